/*
 * Checks the main screen against Robolectric shadows: the location-permission dialog, and the
 * start button that waits for a location, names it through a geocoder, stores it, and then starts
 * or stops NavbarForegroundService. It also covers refreshing a stored place and the rate prompt
 * driven by counters in the preferences. Each test opens the screen through TestApp, feeds in
 * shadow state such as a granted permission, a geocoder result, a simulated location or preference
 * values, and asserts on views, preferences and the intents the shadow application recorded.
 * StatusHolder is global, so it is reset after every test.
 */
package pl.norneto.navbarweather

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.core.common.status.live.StatusHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import pl.norneto.navbarweather.main.MainActivity
import pl.norneto.navbarweather.navbar.service.NavbarForegroundService
import java.util.Locale

/** The main screen: location permission, start/stop, place names, rate prompt. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the same preferences file the app writes to. Tests seed it before launch and read
     * stored coordinates and rate counters back from it.
     */
    private val prefs = app.getSharedPreferences("WhoHasDiedRecentlyPrefs", Context.MODE_PRIVATE)
    /**
     * Shadow of the location manager, used to enable the GPS provider, deliver simulated locations
     * and set the last known one.
     */
    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))

    /**
     * StatusHolder is called through its type rather than an instance, so a status set true in one
     * test would otherwise carry into the next.
     */
    @After
    fun resetStatus() = StatusHolder.setStatus(false)

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun fix(lat: Double, lng: Double) =
        Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng }

    /** Points the main screen's geocoder (its ViewModel's LocationNaming) at one locality. */
    private fun geocodes(activity: MainActivity, locality: String) {
        // Reads private fields by name, so it works only once the main fragment is shown, and it
        // must run before the action that triggers naming. Renaming viewModel, locationNaming or
        // geocoder breaks it.
        val viewModel = ReflectionHelpers.getField<Any>(TestApp.currentFragment(activity), "viewModel")
        val geocoder = ReflectionHelpers.getField<Geocoder>(
            ReflectionHelpers.getField<Any>(viewModel, "locationNaming"), "geocoder")
        // Every reverse lookup then answers with this single address, whatever the coordinates.
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.US).apply { this.locality = locality }))
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Colour at the middle of the start button's background. */
    private fun tint(button: View): Int {
        // Bitmap.createBitmap throws for a zero width or height, so the button must already be
        // laid out. Native graphics mode makes the drawn pixels real.
        val bitmap = Bitmap.createBitmap(button.width, button.height, Bitmap.Config.ARGB_8888)
        button.background.apply { setBounds(0, 0, button.width, button.height) }.draw(Canvas(bitmap))
        return bitmap.getPixel(button.width / 2, button.height / 2)
    }

    /**
     * Null when no dialog has been shown; the cast throws if the latest dialog is of another type.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog?

    @Test
    fun withoutPermissionItsDialogRequestsIt() {
        val activity = TestApp.launchMain()
        val dialog = dialog()!!
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.no_location_permission_dialog_negative_button),
            dialog.getActionButton(WhichButton.NEGATIVE).text.toString())
        // The positive action leads to the runtime permission request. single() fails if more than
        // one permission was asked for.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        TestApp.idle()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
            shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun startTakesFixNamesItAndStartsServiceThenStopsIt() {
        grant()
        val activity = TestApp.launchMain()
        // With the permission granted before launch, no permission dialog may be showing; having
        // no dialog at all also passes.
        assertFalse(dialog()?.isShowing == true)
        val start = activity.findViewById<View>(R.id.startButton)
        // The background is red while StatusHolder reports the service as off.
        assertEquals(Color.RED, tint(start))
        geocodes(activity, "Warsaw")
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        start.performClick()
        // Clicking start alone starts nothing: the service waits until a location arrives.
        assertEquals(null, shadowOf(app).peekNextStartedService())
        locations.simulateLocation(fix(52.23, 21.01))
        TestApp.idle()
        // The simulated 52.23, 21.01 comes back as 52.23f and 21.01f, so coordinates are stored as
        // floats.
        assertEquals(52.23f, prefs.getFloat("latitude", 0f))
        assertEquals(21.01f, prefs.getFloat("longitude", 0f))
        assertEquals("Warsaw", text(activity, R.id.locationName))
        assertEquals(NavbarForegroundService::class.java.name,
            shadowOf(app).nextStartedService.component!!.className)

        // The status is set directly, without a running service. The button turns green, and its
        // click now stops the service.
        StatusHolder.setStatus(true)
        assertEquals(Color.GREEN, tint(start))
        start.performClick()
        assertEquals(NavbarForegroundService::class.java.name,
            shadowOf(app).nextStoppedService.component!!.className)
        // nextStartedService already took the earlier start off the shadow's queue, so any entry
        // found here would be a new start caused by the stop click.
        assertEquals(null, shadowOf(app).peekNextStartedService())
    }

    @Test
    fun storedPlaceNamedOnOpenAndRefreshTakesNewOne() {
        grant()
        prefs.edit().putFloat("latitude", 52.23f).putFloat("longitude", 21.01f).commit()
        val activity = TestApp.launchMain()
        // The geocoder has no result yet, so the place is named by its coordinates.
        assertEquals("52.2300, 21.0100", text(activity, R.id.locationName))
        val refresh = activity.findViewById<View>(R.id.locationRefreshButton)
        // With a place already stored, the refresh button is shown.
        assertEquals(View.VISIBLE, refresh.visibility)

        geocodes(activity, "Krakow")
        // Refresh reads the last known GPS location, so no simulated update is needed; 50.06
        // replaces the stored 52.23.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(50.06, 19.94))
        refresh.performClick()
        TestApp.idle()
        assertEquals("Krakow", text(activity, R.id.locationName))
        assertEquals(50.06f, prefs.getFloat("latitude", 0f))
        assertEquals(app.getString(R.string.toast_location_refreshed), ShadowToast.getTextOfLatestToast())
    }

    /** Opens the main screen with its own controller, so it can be paused. */
    private fun open(): ActivityController<MainActivity> {
        // Evaluated only for its side effect, before the activity is built.
        TestApp.server
        // Allowing overlay drawing keeps the splash screen's permission dialog from blocking the
        // way to the main screen. The 1600 ms idle then lets the splash hand over.
        ShadowSettings.setCanDrawOverlays(true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { TestApp.idle(1600) }
    }

    /**
     * Opens another main screen and waits 5 s, past the moment the rate prompt appears, then
     * returns the dialog, which must be showing.
     */
    private fun prompt(): MaterialDialog {
        open()
        TestApp.idle(5000)
        return dialog()!!.also { assertTrue(it.isShowing) }
    }

    @Test
    fun ratePromptAtRemindLevelAndItsButtons() {
        grant()
        // A counter of 4 brings no prompt. Pausing the screen raises it to 5, which is enough for
        // the next open to prompt.
        prefs.edit().putInt("rateAppCounter", 4).commit()
        val first = open()
        TestApp.idle(5000)
        assertEquals(null, dialog())
        first.pause()
        assertEquals(5, prefs.getInt("rateAppCounter", 0))

        open()
        TestApp.idle(4800) // 4.9 s after the main screen opened
        assertEquals(null, dialog())
        TestApp.idle(200)
        // The prompt appears between 4.9 s and 5.1 s after the screen opens. Its neutral button
        // raises rateAppRemindLevel to 10 and leaves the prompt enabled.
        dialog()!!.getActionButton(WhichButton.NEUTRAL).performClick()
        assertEquals(10, prefs.getInt("rateAppRemindLevel", 0))
        assertFalse(prefs.getBoolean("rateAppDoNotShow", false))

        // With the level at 10, the counter is set to 10 so the next open prompts again; the
        // negative button then sets rateAppDoNotShow.
        prefs.edit().putInt("rateAppCounter", 10).commit()
        prompt().getActionButton(WhichButton.NEGATIVE).performClick()
        assertTrue(prefs.getBoolean("rateAppDoNotShow", false))

        // Clearing rateAppDoNotShow lets the prompt come back. The positive button also sets the
        // flag, and it opens the store listing through its market URI.
        prefs.edit().putBoolean("rateAppDoNotShow", false).commit()
        prompt().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(prefs.getBoolean("rateAppDoNotShow", false))
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(app).nextStartedActivity.data)

        // No store app: the web listing opens in a browser instead.
        val web = Uri.parse("http://play.google.com/store/apps/details?id=${app.packageName}")
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // With activity checking on, starting an intent that no activity resolves throws. Only the
        // web URI resolves, so the market intent fails and the web listing is started.
        shadowOf(app).checkActivities(true)
        prefs.edit().putBoolean("rateAppDoNotShow", false).commit()
        prompt().getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(web, shadowOf(app).nextStartedActivity.data)
    }
}
