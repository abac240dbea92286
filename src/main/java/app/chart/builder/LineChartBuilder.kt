/*
 * Builds one reusable MPAndroidChart LineChart for Entry values whose data carries an EntryDetail.
 * buildChart stores the label offset and sets the axis minimum and x-axis date labels. Then
 * createLineData runs prepareEntries to choose which points keep a value label, and wraps them in
 * a smoothed, gradient-filled data set whose formatter reads those labels back.
 * createCircleEntries marks the first point of each new weekday, and highlightValues draws a
 * dashed vertical line there. The chart is created once lazily and the same instance is returned
 * on every call.
 */
package app.chart.builder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.res.ResourcesCompat
import app.utils.ChartsUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF
import pl.norneto.navbarweather.R
import pl.norneto.navbarweather.navbar.service.NavbarForegroundServiceViewModel.EntryDetail
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class LineChartBuilder(
        private val context: Context,
        private val chartsUtils: ChartsUtils
) {
    /**
     * The block runs on the first buildChart call, after labelOffset has been set, so the
     * declaration order below does not matter. Later calls keep the first x-axis text size.
     */
    private val chartLazy = lazy {
        LineChart(context).apply {
            legend.isEnabled = false
            description.isEnabled = false
            setDrawBorders(false)
            setNoDataText("...")

            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(false)
            xAxis.textColor = Color.WHITE
            xAxis.textSize = 7f + labelOffset
            xAxis.typeface = ResourcesCompat.getFont(context, R.font.latoregular)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.yOffset = -1f

            axisLeft.setDrawLabels(false)
            axisLeft.setDrawAxisLine(false)
            axisLeft.setDrawGridLines(false)

            axisRight.setDrawLabels(false)
            axisRight.setDrawAxisLine(false)
            axisRight.setDrawGridLines(false)
            axisRight.isEnabled = false

            setViewPortOffsets(25f, 23f, 25f, 20f)
        }
    }
    private val chart: LineChart by chartLazy
    /**
     * Extra size added to the 7f base of axis and value label text.
     */
    private var labelOffset = 0f

    // Fills the area between the line and the lowest value of the data set.
    private object FillFormatter : IFillFormatter {
        /**
         * Returning the set's yMin makes the fill stop at the lowest point instead of zero.
         * Because the axis minimum is also set to that value, the fill reaches the bottom of the
         * plot. The !! throws if the library passes a null data set.
         */
        override fun getFillLinePosition(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float {
            return dataSet!!.yMin
        }
    }

    // Labels every n-th entry (n depends on the number of entries and the label width)
    // plus the extremes, skipping values equal to the last labelled one.
    private fun prepareEntries(entries: List<Entry>): List<Entry> {
        val numberOfValues = entries.size
        val allValues = entries.map { it.y }
        val max = allValues.maxOrNull()!!
        val min = allValues.minOrNull()!!
        var previousValue: Float? = null

        return entries.mapIndexed { index, entry ->
            val intPartLengthAtBottom = entry.y
                    .roundToInt()
                    .toString()
                    .count()
            // The step is chosen per entry from its rounded digit count: 45 entries with value 8
            // get step 2, and 50 entries always get step 5.
            val division = when {
                numberOfValues <= 37 && intPartLengthAtBottom < 3 -> 1
                numberOfValues in 38..47 && intPartLengthAtBottom < 4 -> 2
                else -> 5
            }
            // With step 2 and values 1, 4, 9, 2, only 1 and 9 keep labels. A 9 at an odd index
            // would still keep one as the maximum.
            if (index % division != 0 || entry.y == previousValue) {
                if ((entry.y == max || entry.y == min) && entry.y != previousValue) {
                    previousValue = entry.y
                    (entry.data as EntryDetail).formattedValue =
                            if (previousValue!! < 1 && previousValue != 0f) entry.y.toString()
                            else entry.y.roundToInt().toString()
                } else {
                    // With no data, the value formatter returns no text for this point.
                    entry.data = null
                }
            } else {
                // Non-zero values under 1 are printed unrounded (0.25 as "0.25"). Anything else is
                // rounded, so 7.4 becomes "7".
                previousValue = entry.y
                (entry.data as EntryDetail).formattedValue =
                        if (previousValue!! < 1 && previousValue != 0f) previousValue.toString()
                        else previousValue!!.roundToInt().toString()
            }
            // The entry objects themselves are changed and returned.
            entry
        }
    }

    /**
     * Needs at least one entry. Index 0 always keeps its EntryDetail, which provides the line and
     * fill colour.
     */
    private fun createLineData(entries: List<Entry>): LineData {
        val preparedEntries = prepareEntries(entries)
        return LineDataSet(preparedEntries, null).apply {
            val detail = preparedEntries.first().data as EntryDetail
            color = detail.chartColor
            // fillColor matches the line colour, but the gradient drawable assigned below is what
            // the library draws for the fill.
            fillColor = color
            lineWidth = 1.5f
            // Horizontal Bezier smooths the line between points.
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            setDrawFilled(true)
            fillFormatter = FillFormatter
            // The gradient runs from the line colour at the top to fully transparent at the bottom
            // of the fill.
            val fillGd = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(color, Color.TRANSPARENT)
            )
            fillDrawable = fillGd
            valueTextSize = 7f + labelOffset
            valueTypeface = ResourcesCompat.getFont(context, R.font.latobold)
            // Only the vertical highlight line is drawn, so the highlights from
            // createCircleEntries appear as green dashed vertical day separators.
            setDrawHorizontalHighlightIndicator(false)
            highlightLineWidth = 1.5f
            enableDashedHighlightLine(2f, 5f, 10f)
            highLightColor = Color.GREEN
            iconsOffset = MPPointF(5f, -5f)
            valueFormatter = object : ValueFormatter() {
                // Counter kept across calls. The n-th call reads the n-th prepared entry and wraps
                // to 0 past the end, so labels match points only when values are requested in
                // entry order. Cleared entries give empty text.
                private var index = 0

                override fun getFormattedValue(value: Float): String {
                    if (index > preparedEntries.size - 1) {
                        index = 0
                    }
                    val detail = preparedEntries[index++].data as EntryDetail?
                    return detail?.formattedValue ?: ""
                }
            }
        }.let {
            LineData(it)
        }.apply {
            setValueTextColor(Color.WHITE)
        }
    }

    // X values are timestamps divided by 1,000,000; highlights the first entry of each new day.
    private fun createCircleEntries(entries: List<Entry>): Array<Highlight> {
        return entries.mapIndexed { index: Int, barEntry: Entry ->
            val dayOfTheWeekFormatter = SimpleDateFormat("E", Locale.getDefault())
            val barX = barEntry.x
            val nextBarX = entries.getOrNull(index + 1)?.x
            val barDay = dayOfTheWeekFormatter.format(Date((barX * 1_000_000L).toLong()))
            val nextBarDay = if (nextBarX == null) barDay
            else dayOfTheWeekFormatter.format(Date((nextBarX * 1_000_000L).toLong()))

            // nextBarX is never null here: for the last entry nextBarDay equals barDay, so this
            // branch is not taken.
            if (barDay != nextBarDay) {
                // Marks the first x of the new day on data set 0, with stack index 0.
                Highlight(nextBarX!!, 0, 0)
            } else {
                null
            }
        }.filterNotNull().toTypedArray()
    }

    fun buildChart(entries: List<Entry>, labelOffset: Float): LineChart {
        // Set before chart is first read, since its lazy initializer and createLineData use it.
        this.labelOffset = labelOffset
        chart.apply {
            val allValues = entries.map { it.y }

            // Starting the hidden axis at the lowest value lets the line use the full height. The
            // 0f fallback applies only to an empty list.
            axisLeft.axisMinimum = allValues.minOrNull() ?: 0f
            // Forces exactly entries.size labels, spaced evenly across the axis.
            xAxis.setLabelCount(entries.size, true)
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return chartsUtils.convertXAxisValueToDate(value)
                }
            }

            data = createLineData(entries)

            // highlightValues replaces any earlier highlights, so day markers from a previous call
            // do not accumulate.
            highlightValues(createCircleEntries(entries))

            notifyDataSetChanged()
            // Zero duration, so the new data appears at once.
            animateX(0, Easing.Linear)
        }

        return chart
    }

}
