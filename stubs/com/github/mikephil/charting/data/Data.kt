// Stands in for MPAndroidChart's entries, data sets and chart data (not served by any registry).
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF

open class Entry(var x: Float, var y: Float, var icon: Drawable?, var data: Any?) {
    constructor(x: Float, y: Float, data: Any?) : this(x, y, null, data)
}

class BarEntry(x: Float, y: Float, icon: Drawable?, data: Any?) : Entry(x, y, icon, data) {
    constructor(x: Float, y: Float, data: Any?) : this(x, y, null, data)
}

abstract class DataSet<T : Entry>(val entries: List<T>, val label: String?) {
    var color = Color.DKGRAY
    var valueTextColor = Color.BLACK
    /**
     * The library's data sets default to a value text size of 17, not 9.
     */
    var valueTextSize = 9f
    var valueTypeface: Typeface? = null
    var iconsOffset = MPPointF(0f, 0f)
    /**
     * Values print as Float.toString, so 21.5f reads 21.5 and 21f reads 21.0, whereas the
     * library's default value formatter rounds to a computed number of decimals.
     */
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    var highLightColor = Color.DKGRAY
    var highlightLineWidth = 1f
    internal var highlightDash: DashPathEffect? = null
    internal var horizontalHighlight = true

    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {
        horizontalHighlight = enabled
    }

    fun enableDashedHighlightLine(lineLength: Float, spaceLength: Float, phase: Float) {
        highlightDash = DashPathEffect(floatArrayOf(lineLength, spaceLength), phase)
    }
}

class BarDataSet(entries: List<BarEntry>, label: String?) : DataSet<BarEntry>(entries, label) {
    internal var gradient: Pair<Int, Int>? = null

    /** Bars shade from [startColor] at the bottom of the chart to [endColor] at its top. */
    fun setGradientColor(startColor: Int, endColor: Int) {
        gradient = startColor to endColor
    }
}

class LineDataSet(entries: List<Entry>, label: String?) : DataSet<Entry>(entries, label), ILineDataSet {
    enum class Mode { LINEAR, HORIZONTAL_BEZIER }

    var mode = Mode.LINEAR
    var lineWidth = 1f
    var fillColor = Color.DKGRAY
    var fillFormatter: IFillFormatter? = null
    var fillDrawable: Drawable? = null
    internal var filled = false
    override val yMin: Float
        get() = entries.minOfOrNull { it.y } ?: 0f

    fun setDrawFilled(enabled: Boolean) {
        filled = enabled
    }
}

open class ChartData<S : DataSet<*>>(val dataSets: List<S>) {
    fun setValueTextColor(color: Int) {
        dataSets.forEach { it.valueTextColor = color }
    }
}

class BarData(dataSet: BarDataSet) : ChartData<BarDataSet>(listOf(dataSet)) {
    /** In x units. */
    var barWidth = 0.85f
}

class LineData(dataSet: LineDataSet) : ChartData<LineDataSet>(listOf(dataSet))
