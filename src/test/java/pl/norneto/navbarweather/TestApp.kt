/*
 * Launches MainActivity under Robolectric against one local WeatherServer, which is started lazily
 * and published through system properties. Tests can then advance the main looper with idle, read
 * the navigation fragment being shown, or save a PNG of the window.
 */
package pl.norneto.navbarweather

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import pl.norneto.navbarweather.main.MainActivity
import weather.server.WeatherServer
import java.io.File
import java.time.Duration

/** Starts the app as its launcher does, with the weather stand-in behind it. */
object TestApp {
    val server: WeatherServer by lazy {
        WeatherServer().start().also {
            System.setProperty("navbarweather.darksky.url", it.url)
            System.setProperty("navbarweather.openweathermap.url", it.url)
        }
    }

    fun launch(canDrawOverlays: Boolean = true): MainActivity {
        // Reading the lazy server starts it, so both URL properties are set before the activity is
        // built.
        server
        ShadowSettings.setCanDrawOverlays(canDrawOverlays)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Launches and lets the splash screen pass to the main screen. */
    fun launchMain(): MainActivity = launch().also { idle(1600) }

    /**
     * Moves the paused main looper's clock forward by millis and runs whatever falls due; 0 runs
     * only the tasks that are already due.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun currentFragment(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        root.jumpDrawablesToCurrentState()
        // Throws if the window has not been laid out yet, because a zero width or height is
        // rejected.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
