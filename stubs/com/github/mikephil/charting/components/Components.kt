// Stands in for MPAndroidChart's chart components: legend, description, axes, limit lines (not served by any registry).
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
}

/** When enabled, the chart draws each labelled data set's colour and label along its bottom. */
class Legend : ComponentBase()

/** The chart's description; it holds no text here, so nothing is drawn for it. */
class Description : ComponentBase()

open class AxisBase : ComponentBase() {
    internal var axisLineOn = true
    internal var gridLinesOn = true
    internal var labelsOn = true
    var textColor = Color.BLACK
    var textSize = 10f
    var typeface: Typeface? = null
    var yOffset = 5f
    /**
     * The default prints Float.toString, for example 5.0, whereas the library's default axis
     * formatter rounds to the axis's decimal digits.
     */
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}

    fun setDrawAxisLine(enabled: Boolean) {
        axisLineOn = enabled
    }

    fun setDrawGridLines(enabled: Boolean) {
        gridLinesOn = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        labelsOn = enabled
    }
}

class XAxis : AxisBase() {
    /**
     * The library also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE, which this stub lacks.
     */
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
    internal var labelCount = 6
    internal var forceLabels = false
    internal val limitLines = mutableListOf<LimitLine>()

    /** Kept between 2 and 25; with force the labels are spread evenly over the x range, otherwise they sit on every n-th entry. */
    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count.coerceIn(2, 25)
        forceLabels = force
    }

    fun addLimitLine(limitLine: LimitLine) {
        limitLines.add(limitLine)
    }

    fun removeAllLimitLines() {
        limitLines.clear()
    }
}

class YAxis : AxisBase() {
    /** NaN lets the chart take the lower of 0 and the lowest value. */
    var axisMinimum = Float.NaN
}

/** A vertical line across the chart at the x value [limit]. */
class LimitLine(val limit: Float, val label: String) {
    var lineWidth = 1f
    var lineColor = Color.RED
    internal var dash: DashPathEffect? = null

    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dash = DashPathEffect(floatArrayOf(lineLength, spaceLength), phase)
    }
}
