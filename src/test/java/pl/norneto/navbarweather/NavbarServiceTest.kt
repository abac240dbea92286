/*
 * Runs NavbarForegroundService under Robolectric and inspects what it produces: the foreground
 * notification, the StatusHolder flag, the overlay view added to the window manager with its
 * colour and layout parameters, and the chart built inside that overlay. start stores a place and
 * issues one start command, chartOf polls until the chart appears, and assertChart checks its
 * entries and formatters. A Home broadcast switches the overlay to the next selected data type,
 * and destroying the service removes the overlay and clears the status.
 */
package pl.norneto.navbarweather

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import app.core.common.status.live.StatusHolder
import app.prefs.WeatherPreferences
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import pl.norneto.navbarweather.navbar.service.NavbarForegroundService

/**
 * The navbar service as MainFragment starts it (an intent for NavbarForegroundService once a fix
 * is stored): foreground, overlay, chart from the weather stand-in, Home presses, stop.
 */
@RunWith(RobolectricTestRunner::class)
class NavbarServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Wraps the same preferences file the service reads; mode 0 is Context.MODE_PRIVATE.
     */
    private val prefs = WeatherPreferences(app.getSharedPreferences("WhoHasDiedRecentlyPrefs", 0))

    /** Stores a place far north (the stand-in answers -10..6 °C / 14..43 °F there) and starts the service. */
    private fun start(): ServiceController<NavbarForegroundService> {
        TestApp.server
        prefs.setLatitude(80f)
        prefs.setLongitude(20f)
        // create() runs onCreate, then startCommand(0, 1) delivers the intent with no flags and
        // start id 1.
        return Robolectric.buildService(NavbarForegroundService::class.java,
                Intent(app, NavbarForegroundService::class.java)).create().startCommand(0, 1)
    }

    private fun windowViews(service: NavbarForegroundService): List<View> =
            Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE)).views

    private fun chartOf(overlay: View): Chart<*, *> {
        val container = overlay.findViewById<FrameLayout>(R.id.chartContainer)
        // Each try sleeps 50 ms of real time and runs the main looper, for at most 100 tries,
        // about 5 s. Once a child exists, return@repeat ends each remaining pass at once. If none
        // ever appears, getChildAt(0) is null and the cast throws.
        repeat(100) { if (container.childCount > 0) return@repeat; Thread.sleep(50); TestApp.idle() }
        return container.getChildAt(0) as Chart<*, *>
    }

    private fun title(overlay: View) = overlay.findViewById<TextView>(R.id.chartTitle).text.toString()

    /** Checks the chart's entries lie in [range], are cut to the default data limit 24, and have value and time labels. */
    private fun assertChart(chart: Chart<*, *>, range: ClosedFloatingPointRange<Float>) {
        val dataSet = chart.data!!.dataSets.single()
        val entries = dataSet.entries
        assertEquals(24, entries.size)
        // The failure message lists every value, so a value out of range shows what the chart
        // held.
        assertTrue(entries.map { it.y }.toString(), entries.all { it.y in range })
        val labels = entries.map { dataSet.valueFormatter.getFormattedValue(it.y) }
        // The first entry must carry its own value as a label. This holds for pressure too,
        // because index 0 is among the every-fifth entries that get labels.
        assertTrue(labels.toString(), labels.any { it.toFloatOrNull() == entries.first().y })
        val time = chart.xAxis.valueFormatter.getFormattedValue(entries.first().x)
        // Accepts 24-hour labels such as 14:00 and 12-hour ones such as 2 PM.
        assertTrue(time, time.matches(Regex("\\d{1,2}(:\\d{2}| [AP]M)")))
    }

    @Test
    fun lineChartRunsCyclesOnHomeAndStops() {
        prefs.setUnitsSystem("metric")
        prefs.setChartBackgroundColor(0xFF123456.toInt())
        val controller = start()
        val service = controller.get()

        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertEquals(true, StatusHolder.getStatus().value)
        // single fails unless exactly one added view holds the chart container.
        val overlay = windowViews(service).single { it.findViewById<View>(R.id.chartContainer) != null }
        assertEquals(0xFF123456.toInt(), (overlay.background as ColorDrawable).color)
        val params = overlay.layoutParams as WindowManager.LayoutParams
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type)
        assertEquals(Gravity.BOTTOM, params.gravity)

        val chart = chartOf(overlay)
        assertTrue(chart is LineChart)
        assertEquals(app.getString(R.string.temperature_metric), title(overlay))
        // The range -11..7 widens the -10..6 °C answered at latitude 80 by one degree on each
        // side.
        assertChart(chart, -11f..7f)

        // Temperature, pressure, humidity, ... are selected by default: Home shows the next one.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        TestApp.idle()
        assertEquals(app.getString(R.string.pressure), title(overlay))
        // Four-digit values label every fifth entry and the extremes; the rest have no label.
        assertChart(chartOf(overlay) as LineChart, 1000f..1025f)

        controller.destroy()
        // Destroying the service removes the overlay from the window manager and reports the
        // status as off.
        assertFalse(overlay in windowViews(service))
        assertEquals(false, StatusHolder.getStatus().value)
    }

    @Test
    fun barChartTypeShowsBarsInStoredUnits() {
        // Units are not set here; the Fahrenheit title and the 13..44 range show the imperial
        // reading.
        prefs.setChartType("bar")
        val controller = start()
        val overlay = windowViews(controller.get()).single { it.findViewById<View>(R.id.chartContainer) != null }

        val chart = chartOf(overlay)
        assertTrue(chart is BarChart)
        assertEquals(app.getString(R.string.temperature_imperial), title(overlay))
        assertChart(chart, 13f..44f)
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        TestApp.idle()
        assertChart(chartOf(overlay) as BarChart, 1000f..1025f)
        controller.destroy()
    }
}
