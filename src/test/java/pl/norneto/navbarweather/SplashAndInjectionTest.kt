/*
 * Checks what the splash screen does before the main screen appears. This covers the
 * overlay-permission dialog that sends the user to system settings, the no-network dialog whose
 * retry continues once Wi-Fi is back, and the version and rights text. It also checks that one
 * dependency graph injects the activity, both fragments and NavbarForegroundService, and that the
 * main screen's billing client disconnects and clears its state when the screen stops. Dialogs are
 * read through the Material Dialogs title and positive-button ids.
 */
package pl.norneto.navbarweather

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.afollestad.materialdialogs.R as MdR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import pl.norneto.navbarweather.main.MainActivity
import pl.norneto.navbarweather.main.mainview.MainFragment
import pl.norneto.navbarweather.main.mainview.MainFragmentViewModel
import pl.norneto.navbarweather.main.splash.SplashFragment
import pl.norneto.navbarweather.navbar.service.NavbarForegroundService
import java.util.Calendar

/** Splash checks (overlay permission, network), injection through the app's start, billing on stop. */
@RunWith(RobolectricTestRunner::class)
class SplashAndInjectionTest {
    private fun dialogTitle() = ShadowDialog.getLatestDialog().findViewById<TextView>(MdR.id.md_text_title).text.toString()

    private fun clickPositive() = ShadowDialog.getLatestDialog().findViewById<TextView>(MdR.id.md_button_positive).performClick()

    /** Gives the active network only the given transports. */
    private fun setTransports(vararg transports: Int) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A new capabilities object gets only the passed transports and replaces what the active
        // network reported.
        val caps = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(caps).addTransportType(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun withoutOverlayPermissionDialogOpensOverlaySettings() {
        val activity = TestApp.launch(canDrawOverlays = false)
        val splash = TestApp.currentFragment(activity).requireView()
        assertEquals("Version 2.1.0", splash.findViewById<TextView>(R.id.versionTextView).text.toString())
        // The rights line carries the current year, read from the clock when the test runs.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("© $year Navbar Weather", splash.findViewById<TextView>(R.id.rightsTextView).text.toString())
        assertEquals(activity.getString(R.string.overlay_permission_dialog_title), dialogTitle())

        clickPositive()
        // The positive button opens the overlay permission settings for this package, passed as a
        // package: URI.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.action)
        assertEquals("package:pl.norneto.navbarweather", intent.dataString)
        // The internet check, and so navigation, waits for the permission.
        TestApp.idle(1600)
        assertEquals(SplashFragment::class.java, TestApp.currentFragment(activity).javaClass)
    }

    @Test
    fun withoutCellularOrWifiDialogRetriesOnceNetworkIsBack() {
        // Bluetooth alone counts as no internet, so the splash screen stays and shows the
        // no-internet dialog.
        setTransports(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        val activity = TestApp.launch()
        assertEquals(activity.getString(R.string.no_internet_dialog_title), dialogTitle())
        TestApp.idle(1600)
        assertEquals(SplashFragment::class.java, TestApp.currentFragment(activity).javaClass)

        setTransports(NetworkCapabilities.TRANSPORT_WIFI)
        // Wi-Fi is set before the retry, so the check passes and the main screen follows.
        clickPositive()
        TestApp.idle(1600)
        assertEquals(MainFragment::class.java, TestApp.currentFragment(activity).javaClass)
    }

    @Test
    fun appStartInjectsActivityFragmentsAndServiceFromOneGraph() {
        val activity = TestApp.launch()
        val splash = TestApp.currentFragment(activity) as SplashFragment
        assertNotNull(splash.viewModelFactory)
        assertNotNull(activity.activityViewModelFactory)
        TestApp.idle(1600)
        val main = TestApp.currentFragment(activity) as MainFragment
        assertNotNull(main.viewModelFactory)
        // The activity and the main screen's view model share the graph's one location builder.
        val viewModel = ViewModelProvider(main).get(MainFragmentViewModel::class.java)
        // The field is private, so reflection reads it; assertSame proves a single instance rather
        // than two equal ones.
        val builderField = MainFragmentViewModel::class.java.getDeclaredField("locationManagerBuilder")
        builderField.isAccessible = true
        assertSame(activity.locationManagerBuilder, builderField.get(viewModel))

        // A service created directly still receives its chart builders and view model factory
        // during create.
        val controller = Robolectric.buildService(NavbarForegroundService::class.java).create()
        val service = controller.get()
        assertNotNull(service.lineChartBuilder)
        assertNotNull(service.barChartBuilder)
        assertNotNull(service.viewModelFactory)
        controller.destroy()
    }

    @Test
    fun billingStaysUnpaidAndDisconnectsWhenMainScreenStops() {
        // Evaluated only for its side effect. Overlay drawing is allowed so the splash screen
        // hands over to the main screen.
        TestApp.server
        ShadowSettings.setCanDrawOverlays(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestApp.idle(1600)
        val main = TestApp.currentFragment(controller.get()) as MainFragment
        // ViewModelProvider on the fragment returns the instance kept in the fragment's
        // ViewModelStore under this class.
        val viewModel = ViewModelProvider(main).get(MainFragmentViewModel::class.java)
        // purchaseState destructures into the purchase flow parameters and the billing client.
        val (flowParams, client) = viewModel.purchaseState
        // While the screen runs, the client must not be in the closed state.
        assertNotEquals(BillingClient.ConnectionState.CLOSED, client.connectionState)

        // Stopping the screen ends billing: no purchases, no flow parameters, and a client that is
        // closed and not ready.
        controller.pause().stop()
        TestApp.idle()
        assertTrue(viewModel.purchaseHistory.value!!.isEmpty())
        assertNull(flowParams.value)
        assertFalse(client.isReady)
        assertEquals(BillingClient.ConnectionState.CLOSED, client.connectionState)
    }
}
