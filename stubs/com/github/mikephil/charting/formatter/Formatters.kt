// Stands in for MPAndroidChart's ValueFormatter and IFillFormatter (not served by any registry).
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/** Turns a value (an entry's y, or an axis position) into the text the chart draws. */
abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}

/** Gives the y value down to which a filled line is filled. */
interface IFillFormatter {
    fun getFillLinePosition(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float
}
