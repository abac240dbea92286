/*
 * A LifecycleService that runs in the foreground, adds an overlay window at the bottom of the
 * screen, and fills it with a line or bar chart built from the view model's forecast. onCreate
 * wires things in a fixed order: injection, notification, shared status, view model, overlay, then
 * observers and the forecast collector. lastForecast is shared between the collector and the
 * Home-press callback, and both run showChart on the main thread. onDestroy undoes each step.
 */
package pl.norneto.navbarweather.navbar.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import app.chart.builder.BarChartBuilder
import app.chart.builder.LineChartBuilder
import app.core.common.status.live.StatusHolder
import app.viewmodel.factory.ViewModelFactory
import com.github.mikephil.charting.data.Entry
import dagger.android.AndroidInjection
import kotlinx.coroutines.launch
import pl.norneto.navbarweather.R
import pl.norneto.navbarweather.navbar.service.NavbarForegroundServiceViewModel.EntryDetail
import pl.norneto.navbarweather.navbar.service.NavbarForegroundServiceViewModel.WeatherData

/**
 * Shows the forecast chart in an overlay window over the navigation bar while it runs in the
 * foreground. Each Home press shows the next selected data type from the last forecast.
 */
class NavbarForegroundService : LifecycleService() {
    /**
     * Public and lateinit so the members injector can assign them; reading one before injection
     * throws UninitializedPropertyAccessException.
     */
    lateinit var lineChartBuilder: LineChartBuilder
    lateinit var barChartBuilder: BarChartBuilder
    lateinit var viewModelFactory: ViewModelFactory<NavbarForegroundServiceViewModel>
    private lateinit var viewModel: NavbarForegroundServiceViewModel
    /**
     * A service is not a ViewModelStoreOwner, so it keeps its own store; clearing it in onDestroy
     * calls the view model's onCleared.
     */
    private val viewModelStore = ViewModelStore()
    private lateinit var overlay: View
    private var lastForecast: List<WeatherData>? = null

    override fun onCreate() {
        // Injection comes first because viewModelFactory and the chart builders are read later in
        // this method.
        AndroidInjection.inject(this)
        super.onCreate()
        startForeground(NOTIFICATION_ID, createNotification())
        StatusHolder.setStatus(true)
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(NavbarForegroundServiceViewModel::class.java)
        // The overlay must exist before the observer below, whose callback looks inside it.
        showOverlay()
        viewModel.loadingState.observe(this, Observer { isLoading ->
            overlay.findViewById<ProgressBar>(R.id.progressBar).visibility = if (isLoading) View.VISIBLE else View.GONE
        })
        // Before the first forecast arrives lastForecast is null, so a Home press does nothing.
        viewModel.homeButtonDetector.start { lastForecast?.let { showChart(it) } }
        lifecycleScope.launch {
            viewModel.loadingState.value = true
            // lifecycleScope runs on the main dispatcher, so setting value directly is allowed
            // there.
            viewModel.weatherForecast.collect { forecast ->
                viewModel.loadingState.value = false
                lastForecast = forecast
                showChart(forecast)
            }
            // Reached only when the retries gave up.
            viewModel.loadingState.value = false
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // super lets LifecycleService dispatch its start event. START_NOT_STICKY means the system
        // does not recreate the service after killing it.
        super.onStartCommand(intent, flags, startId)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Home presses stop first, so no callback reaches the overlay after it is removed.
        viewModel.homeButtonDetector.stop()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(overlay)
        viewModelStore.clear()
        StatusHolder.setStatus(false)
        super.onDestroy()
    }

    private fun createNotification(): Notification {
        // Notification channels exist only from API 26; on older versions the channel is not
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.icon_chart)
                .build()
    }

    /** A window of the navigation bar's height at the bottom of the screen that takes no touches. */
    private fun showOverlay() {
        overlay = LayoutInflater.from(this).inflate(R.layout.navbar_overlay, null)
        overlay.setBackgroundColor(viewModel.chartBackgroundColor)
        // Example: 48 dp at density 2.75 gives 132 px, and toInt drops any fraction.
        // FLAG_NOT_TOUCHABLE lets touches pass to the navigation bar beneath.
        val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                (NAVBAR_HEIGHT_DP * resources.displayMetrics.density).toInt(),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.BOTTOM }
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(overlay, params)
    }

    /** Builds the chart of the next data type; the builders reuse one chart view each. */
    private fun showChart(forecast: List<WeatherData>) {
        val entries: List<Entry>
        val chart: View
        // Any chartType other than "bar" draws a line chart.
        if (viewModel.chartType == "bar") {
            val barEntries = viewModel.getChartEntries(forecast)
            entries = barEntries
            chart = barChartBuilder.buildChart(barEntries, viewModel.graphSpacing)
        } else {
            entries = viewModel.getChartDataEntries(forecast)
            chart = lineChartBuilder.buildChart(entries, viewModel.graphSpacing)
        }
        val chartContainer = overlay.findViewById<FrameLayout>(R.id.chartContainer)
        chartContainer.removeAllViews()
        // The old chart is removed first, so the container holds one chart. The title line below
        // needs a non-empty entry list, since first() throws NoSuchElementException on an empty
        // one.
        chartContainer.addView(chart)
        // The first entry always keeps its EntryDetail.
        overlay.findViewById<TextView>(R.id.chartTitle).text = (entries.first().data as EntryDetail).chartTitle
    }

    private companion object {
        const val CHANNEL_ID = "navbar_weather"
        const val NOTIFICATION_ID = 1
        /**
         * Overlay height in dp, turned into pixels in showOverlay.
         */
        const val NAVBAR_HEIGHT_DP = 48
    }
}
