/*
 * Builds one reusable MPAndroidChart BarChart for a list of BarEntry values whose data carries an
 * EntryDetail. buildChart is the only entry point. It stores the label offset and sets the axis
 * minimum and x-axis date labels. Then createBarData runs prepareEntries to decide which bars keep
 * a value label, and attaches a formatter that reads those labels back. getDayBoundaries then adds
 * a dashed vertical limit line wherever the weekday changes. The chart is configured once lazily
 * and the same instance is returned on every call, so each call overwrites its data and limit
 * lines.
 */
package app.chart.builder

import android.content.Context
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import app.utils.ChartsUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.MPPointF
import pl.norneto.navbarweather.R
import pl.norneto.navbarweather.navbar.service.NavbarForegroundServiceViewModel.EntryDetail
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class BarChartBuilder(
        private val context: Context,
        private val chartsUtils: ChartsUtils
) {
    /**
     * Added to the 7f base text size of axis and value labels; buildChart sets it before the chart
     * or the data set is built.
     */
    private var labelOffset = 0f

    /**
     * Runs on the first buildChart call only, so the x-axis text size keeps the labelOffset of
     * that first call and is not updated by later calls.
     */
    private val chartLazy = lazy {
        BarChart(context).apply {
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

            // Fixed offsets turn off the library's automatic margin calculation, so these margins
            // stay the same whatever the label sizes.
            setViewPortOffsets(25f, 23f, 25f, 20f)
        }
    }
    private val chart: BarChart by chartLazy

    /**
     * Needs a non-empty list, because prepareEntries reads the max and min with !! and the first
     * entry's data is cast to EntryDetail.
     */
    private fun createBarData(entries: List<BarEntry>): BarData {
        val preparedEntries = prepareEntries(entries)
        return BarDataSet(preparedEntries, null).apply {
            // Index 0 always takes the labelled branch of prepareEntries, since 0 % n is 0 and
            // previousValue starts null. Its data is therefore still set here, and it supplies the
            // colour for the whole set.
            val detail = preparedEntries.first().data as EntryDetail
            color = detail.chartColor
            setGradientColor(0, color)
            valueTextSize = 7f + labelOffset
            valueTypeface = ResourcesCompat.getFont(context, R.font.latobold)
            iconsOffset = MPPointF(5f, 0f)
            valueFormatter = object : ValueFormatter() {
                // Counter kept across calls. The n-th call returns the label of the n-th prepared
                // entry and wraps to 0 after the last one, so labels match bars only when values
                // are requested in entry order. Entries whose data was cleared produce an empty
                // string.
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
            BarData(it).apply {
                setValueTextColor(Color.WHITE)
                // Width is in x units. With x as a timestamp divided by 1,000,000, 10f spans
                // 10,000,000 ms, about 2.8 hours.
                barWidth = 10f
            }
        }
    }

    // Labels every n-th entry (n depends on the number of entries and the label width)
    // plus the extremes, skipping values equal to the last labelled one.
    private fun prepareEntries(entries: List<BarEntry>): List<BarEntry> {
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
            // The step uses the digit count of this entry's own rounded value, so it can differ
            // between entries. With 30 entries, a value of 12 (2 digits) gives step 1 and 150
            // gives step 5; with 40 entries, 150 gives step 2. A minus sign counts as a digit.
            val division = when {
                numberOfValues <= 37 && intPartLengthAtBottom < 3 -> 1
                numberOfValues in 38..47 && intPartLengthAtBottom < 4 -> 2
                else -> 5
            }
            // An entry off the step, or one repeating the last labelled value, keeps a label only
            // if it is the max or min and differs from that value. For example, values 3, 5, 5 at
            // step 1 label 3 and the first 5, then clear the second 5.
            if (index % division != 0 || entry.y == previousValue) {
                if ((entry.y == max || entry.y == min) && entry.y != previousValue) {
                    previousValue = entry.y
                    (entry.data as EntryDetail).formattedValue =
                            if (previousValue!! < 1 && previousValue != 0f) entry.y.toString()
                            else entry.y.roundToInt().toString()
                } else {
                    // With data null, the value formatter returns no text for this bar.
                    entry.data = null
                }
            } else {
                // Non-zero values below 1 keep their decimals: 0.5 shows "0.5" and -3 shows
                // "-3.0". All other values are rounded, so 12.6 shows "13". The extreme branch
                // above formats the same way.
                previousValue = entry.y
                (entry.data as EntryDetail).formattedValue =
                        if (previousValue!! < 1 && previousValue != 0f) previousValue.toString()
                        else previousValue!!.roundToInt().toString()
            }
            // The entries are changed in place and the same objects are returned, so the caller's
            // list sees the new data too.
            entry
        }
    }

    // X values are timestamps divided by 1,000,000; returns the x of each first entry of a new day.
    private fun getDayBoundaries(entries: List<BarEntry>): FloatArray {
        return entries.mapIndexed { index: Int, barEntry: BarEntry ->
            val dayOfTheWeekFormatter = SimpleDateFormat("E", Locale.getDefault())
            val barX = barEntry.x
            val nextBarX = entries.getOrNull(index + 1)?.x
            val barDay = dayOfTheWeekFormatter.format(Date((barX * 1_000_000L).toLong()))
            // The last entry has no successor, so it compares with itself and yields no boundary.
            val nextBarDay = if (nextBarX == null) barDay
                             else dayOfTheWeekFormatter.format(Date((nextBarX * 1_000_000L).toLong()))

            if (barDay != nextBarDay) {
                // The line goes at the later entry: entries at Mon 23:00 and Tue 02:00 give a line
                // at the Tuesday entry's x.
                nextBarX
            } else {
                null
            }
        }.filterNotNull().toFloatArray()
    }

    fun buildChart(entries: List<BarEntry>, labelOffset: Float): BarChart {
        // Must be set before chart is first read below, because the lazy initializer and
        // createBarData both read it.
        this.labelOffset = labelOffset
        chart.apply {
            val allValues = entries.map { it.y }

            // With the hidden axis starting at the lowest value, the smallest bar has zero visible
            // height and bars show differences. The 0f fallback applies only to an empty list.
            axisLeft.axisMinimum = allValues.minOrNull() ?: 0f
            // force=true draws exactly entries.size labels spaced evenly across the axis, not at
            // the entry x positions.
            xAxis.setLabelCount(entries.size, true)
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return chartsUtils.convertXAxisValueToDate(value)
                }
            }

            data = createBarData(entries)
            // The chart is reused, so boundary lines from the previous call are removed before
            // this data's lines are added.
            xAxis.removeAllLimitLines()

            getDayBoundaries(entries).forEach { dayBoundary ->
                LimitLine(dayBoundary, "").apply {
                    lineWidth = 1.5f
                    enableDashedLine(2f, 3f, 10f)
                    lineColor = Color.GREEN
                    xAxis.addLimitLine(this)
                }
            }

            // Makes the chart recalculate its ranges from the new data before drawing.
            notifyDataSetChanged()
            // Zero duration, so the new data appears at once.
            animateX(0, Easing.Linear)
        }

        return chart
    }

}
