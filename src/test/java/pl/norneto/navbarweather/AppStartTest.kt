/*
 * Drives one launch from the launcher activity through the splash screen to the main screen,
 * asserting which fragment is shown at each stage and saving a screenshot of each. The fixed
 * screen qualifiers and native graphics keep both captures rendered at the same size.
 */
package pl.norneto.navbarweather

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.norneto.navbarweather.main.mainview.MainFragment
import pl.norneto.navbarweather.main.splash.SplashFragment

/** The start: launcher activity, splash screen, then the main screen; screenshots go to target/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    @Test
    fun startsThroughSplashToMainScreen() {
        val activity = TestApp.launch()
        assertNotNull(activity.activityViewModelFactory)
        assertEquals(SplashFragment::class.java, TestApp.currentFragment(activity).javaClass)
        TestApp.screenshot(activity, "splash")
        // Idling 1600 ms lets the splash screen hand over to MainFragment, which the next
        // assertion checks.
        TestApp.idle(1600)
        assertEquals(MainFragment::class.java, TestApp.currentFragment(activity).javaClass)
        TestApp.screenshot(activity, "main")
    }
}
