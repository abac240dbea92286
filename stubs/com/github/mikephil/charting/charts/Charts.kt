// Stands in for MPAndroidChart's BarChart and LineChart views (not served by any registry).
package com.github.mikephil.charting.charts

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Draws its data sets into the area left by the view-port offsets (pixels), values scaled to
 * that area; text sizes and line widths are in dp.
 */
abstract class Chart<S : DataSet<*>, D : ChartData<S>>(context: Context) : View(context) {
    val legend = Legend()
    val description = Description()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    var data: D? = null
        set(value) {
            field = value
            highlights = emptyArray()
            invalidate()
        }
    protected val content = RectF()
    protected var yMin = 0f
    private var xMin = 0f
    private var xMax = 0f
    private var yMax = 0f
    private var drawBorders = false
    private var noDataText = "No chart data"
    private val offsets = RectF()
    private var highlights = emptyArray<Highlight>()
    private var phaseX = 1f
    private val sharedPaint = Paint()

    fun setDrawBorders(enabled: Boolean) {
        drawBorders = enabled
        invalidate()
    }

    fun setNoDataText(text: String) {
        noDataText = text
        invalidate()
    }

    fun setViewPortOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        offsets.set(left, top, right, bottom)
        invalidate()
    }

    /**
     * This only redraws, unlike the library, which recomputes ranges and offsets here; this stub
     * recomputes them on every onDraw instead.
     */
    fun notifyDataSetChanged() = invalidate()

    /** Reveals the entries from left to right over [durationMillis]. */
    fun animateX(durationMillis: Int, easing: TimeInterpolator) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            interpolator = easing
            addUpdateListener {
                phaseX = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    fun highlightValues(values: Array<Highlight>?) {
        highlights = values ?: emptyArray()
        invalidate()
    }

    /** Half the x span an entry takes beside its x value. */
    protected open val xPadding get() = 0f

    /** Draws one data set's shapes; the chart clips to the content area and draws values and icons. */
    protected abstract fun drawData(canvas: Canvas, dataSet: S, entries: List<Entry>)

    protected fun px(x: Float) =
            content.left + if (xMax > xMin) (x - xMin) / (xMax - xMin) * content.width() else content.width() / 2

    protected fun py(y: Float) = content.bottom - (y - yMin) / (if (yMax > yMin) yMax - yMin else 1f) * content.height()

    protected fun dp(value: Float) = value * resources.displayMetrics.density

    protected fun paint(color: Int, stroke: Float = 0f, effect: PathEffect? = null) = sharedPaint.apply {
        reset()
        isAntiAlias = true
        this.color = color
        style = if (stroke > 0f) Paint.Style.STROKE else Paint.Style.FILL
        strokeWidth = stroke
        pathEffect = effect
    }

    private fun textPaint(color: Int, sizeDp: Float, typeface: Typeface?, align: Paint.Align) = paint(color).apply {
        textSize = dp(sizeDp)
        this.typeface = typeface
        textAlign = align
    }

    override fun onDraw(canvas: Canvas) {
        val dataSets = data?.dataSets.orEmpty()
        val all = dataSets.flatMap { it.entries }
        if (all.isEmpty()) {
            canvas.drawText(noDataText, width / 2f, height / 2f, textPaint(Color.GRAY, 12f, null, Paint.Align.CENTER))
            return
        }
        content.set(offsets.left, offsets.top, width - offsets.right, height - offsets.bottom)
        xMin = all.minOf { it.x } - xPadding
        xMax = all.maxOf { it.x } + xPadding
        // The library's YAxis by default puts the axis 10% of the data range below the lowest
        // value and 10% above the highest. This stub takes the lower of 0 and the lowest value,
        // and puts the top exactly at the highest value.
        yMin = if (axisLeft.axisMinimum.isNaN()) min(0f, all.minOf { it.y }) else axisLeft.axisMinimum
        yMax = max(yMin, all.maxOf { it.y })
        drawXAxis(canvas, all)
        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT)
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT)
        if (drawBorders) canvas.drawRect(content, paint(Color.GRAY, 1f))

        val shown = dataSets.map { it.entries.take(ceil(it.entries.size * phaseX).toInt()) }
        canvas.save()
        canvas.clipRect(content)
        dataSets.forEachIndexed { i, dataSet -> drawData(canvas, dataSet, shown[i]) }
        canvas.restore()

        xAxis.limitLines.forEach { line ->
            val x = px(line.limit)
            canvas.drawLine(x, content.top, x, content.bottom, paint(line.lineColor, dp(line.lineWidth), line.dash))
            if (line.label.isNotEmpty()) {
                canvas.drawText(line.label, x + dp(2f), content.top + dp(10f), textPaint(line.lineColor, 10f, null, Paint.Align.LEFT))
            }
        }
        // Every highlight is drawn as lines, bars included, whereas the library's bar chart
        // redraws the highlighted bar in the highlight colour.
        highlights.forEach { highlight ->
            val dataSet = dataSets.getOrNull(highlight.dataSetIndex) ?: return@forEach
            val linePaint = paint(dataSet.highLightColor, dp(dataSet.highlightLineWidth), dataSet.highlightDash)
            val x = px(highlight.x)
            canvas.drawLine(x, content.top, x, content.bottom, linePaint)
            val entry = dataSet.entries.firstOrNull { it.x == highlight.x }
            if (dataSet.horizontalHighlight && entry != null) {
                canvas.drawLine(content.left, py(entry.y), content.right, py(entry.y), linePaint)
            }
        }
        dataSets.forEachIndexed { i, dataSet ->
            // One formatter call per entry, in entry order.
            shown[i].forEach { entry ->
                val text = dataSet.valueFormatter.getFormattedValue(entry.y)
                val x = px(entry.x)
                val y = py(entry.y)
                canvas.drawText(text, x, y - dp(3f),
                        textPaint(dataSet.valueTextColor, dataSet.valueTextSize, dataSet.valueTypeface, Paint.Align.CENTER))
                entry.icon?.let { icon ->
                    val cx = (x + dp(dataSet.iconsOffset.x)).toInt()
                    val cy = (y + dp(dataSet.iconsOffset.y)).toInt()
                    icon.setBounds(cx - icon.intrinsicWidth / 2, cy - icon.intrinsicHeight / 2,
                            cx + (icon.intrinsicWidth + 1) / 2, cy + (icon.intrinsicHeight + 1) / 2)
                    icon.draw(canvas)
                }
            }
        }
        if (legend.isEnabled) {
            var left = dp(4f)
            dataSets.filter { it.label != null }.forEach { dataSet ->
                canvas.drawRect(left, height - dp(10f), left + dp(8f), height - dp(2f), paint(dataSet.color))
                val text = textPaint(Color.BLACK, 10f, null, Paint.Align.LEFT)
                canvas.drawText(dataSet.label!!, left + dp(10f), height - dp(2f), text)
                left += dp(18f) + text.measureText(dataSet.label)
            }
        }
    }

    private fun drawXAxis(canvas: Canvas, all: List<Entry>) {
        if (!xAxis.isEnabled) return
        val edge = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) content.bottom else content.top
        if (xAxis.axisLineOn) canvas.drawLine(content.left, edge, content.right, edge, paint(Color.GRAY, 1f))
        val count = max(1, xAxis.labelCount)
        val positions = if (xAxis.forceLabels) {
            val first = xMin + xPadding
            val step = if (count > 1) (xMax - xPadding - first) / (count - 1) else 0f
            List(count) { first + it * step }
        } else {
            val xs = all.map { it.x }.distinct().sorted()
            // Labels fall on every n-th distinct entry x. The library instead picks evenly rounded
            // steps over the x range, wherever the entries sit.
            xs.filterIndexed { i, _ -> i % ceil(xs.size / count.toFloat()).toInt() == 0 }
        }
        positions.forEach { value ->
            val x = px(value)
            if (xAxis.gridLinesOn) canvas.drawLine(x, content.top, x, content.bottom, paint(Color.LTGRAY, 1f))
            if (xAxis.labelsOn) {
                val text = textPaint(xAxis.textColor, xAxis.textSize, xAxis.typeface, Paint.Align.CENTER)
                val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) edge + dp(xAxis.yOffset) + text.textSize
                        else edge - dp(xAxis.yOffset)
                canvas.drawText(xAxis.valueFormatter.getFormattedValue(value), x, y, text)
            }
        }
    }

    private fun drawYAxis(canvas: Canvas, axis: AxisBase, x: Float, align: Paint.Align) {
        if (!axis.isEnabled) return
        if (axis.axisLineOn) canvas.drawLine(x, content.top, x, content.bottom, paint(Color.GRAY, 1f))
        // Only the axis's two ends get a grid line and a label, unlike the library, which spreads
        // its label count (six by default) over the axis.
        listOf(yMin, yMax).forEach { value ->
            if (axis.gridLinesOn) canvas.drawLine(content.left, py(value), content.right, py(value), paint(Color.LTGRAY, 1f))
            if (axis.labelsOn) {
                val gap = if (align == Paint.Align.RIGHT) -dp(2f) else dp(2f)
                canvas.drawText(axis.valueFormatter.getFormattedValue(value), x + gap, py(value),
                        textPaint(axis.textColor, axis.textSize, axis.typeface, align))
            }
        }
    }
}

class BarChart(context: Context) : Chart<BarDataSet, BarData>(context) {
    override val xPadding get() = (data?.barWidth ?: 0f) / 2

    /** Each bar spans the bar width around its x, from 0 to its y. */
    override fun drawData(canvas: Canvas, dataSet: BarDataSet, entries: List<Entry>) {
        val barPaint = paint(dataSet.color)
        dataSet.gradient?.let { (start, end) ->
            barPaint.shader = LinearGradient(0f, content.bottom, 0f, content.top, start, end, Shader.TileMode.CLAMP)
        }
        entries.forEach {
            canvas.drawRect(px(it.x - xPadding), py(max(it.y, 0f)), px(it.x + xPadding), py(min(it.y, 0f)), barPaint)
        }
    }
}

class LineChart(context: Context) : Chart<LineDataSet, LineData>(context), LineDataProvider {
    /** Joins the entries (straight or as horizontal curves) and fills below down to the fill formatter's y. */
    override fun drawData(canvas: Canvas, dataSet: LineDataSet, entries: List<Entry>) {
        if (entries.isEmpty()) return
        val line = Path()
        entries.forEachIndexed { i, entry ->
            val x = px(entry.x)
            val y = py(entry.y)
            if (i == 0) {
                line.moveTo(x, y)
            } else if (dataSet.mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                val previous = entries[i - 1]
                val middle = (px(previous.x) + x) / 2
                line.cubicTo(middle, py(previous.y), middle, y, x, y)
            } else {
                line.lineTo(x, y)
            }
        }
        if (dataSet.filled) {
            val bottom = py(dataSet.fillFormatter?.getFillLinePosition(dataSet, this) ?: yMin)
            val fill = Path(line).apply {
                lineTo(px(entries.last().x), bottom)
                lineTo(px(entries.first().x), bottom)
                close()
            }
            val drawable = dataSet.fillDrawable
            if (drawable == null) {
                // The fill uses the fill colour as given, whereas the library's LineDataSet
                // applies its own fill alpha over it, 85 by default.
                canvas.drawPath(fill, paint(dataSet.fillColor))
            } else {
                val bounds = RectF().also { fill.computeBounds(it, true) }
                canvas.save()
                canvas.clipPath(fill)
                drawable.setBounds(bounds.left.toInt(), bounds.top.toInt(), ceil(bounds.right).toInt(), ceil(bounds.bottom).toInt())
                drawable.draw(canvas)
                canvas.restore()
            }
        }
        canvas.drawPath(line, paint(dataSet.color, dp(dataSet.lineWidth)))
    }
}
