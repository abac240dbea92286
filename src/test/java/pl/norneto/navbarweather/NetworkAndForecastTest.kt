/*
 * Tests a Gson response converter on its own, then the forecast flow of
 * NavbarForegroundServiceViewModel for each weather source. setUp stores a place and metric units,
 * injects a service that was built but not created, and takes the view model from that service's
 * factory, so the flow runs with the app's own bindings against TestApp.server. fetch collects one
 * forecast while stepping the main looper. tearDown resets the server's request failures so they
 * do not reach the next test.
 */
package pl.norneto.navbarweather

import app.prefs.PreferencesModule
import app.prefs.WeatherPreferences
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.stream.MalformedJsonException
import converter.gson.GsonConverterFactory
import dagger.android.AndroidInjection
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norneto.navbarweather.navbar.service.NavbarForegroundService
import pl.norneto.navbarweather.navbar.service.NavbarForegroundServiceViewModel
import pl.norneto.navbarweather.navbar.service.NavbarForegroundServiceViewModel.WeatherData
import retrofit2.Retrofit

/** Job 13 (Gson converter) and the service's forecast from each source through the weather stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkAndForecastTest {
    private lateinit var prefs: WeatherPreferences
    private lateinit var viewModel: NavbarForegroundServiceViewModel

    @Before
    fun setUp() {
        TestApp.server
        val app = RuntimeEnvironment.getApplication()
        prefs = PreferencesModule().providePreferences(app)
        prefs.setLatitude(52.23f)
        prefs.setLongitude(21.01f)
        prefs.setUnitsSystem("metric")
        // The view model as the service gets it: the app's graph injects the service's factory.
        val service = Robolectric.buildService(NavbarForegroundService::class.java).get()
        AndroidInjection.inject(service)
        viewModel = service.viewModelFactory.create(NavbarForegroundServiceViewModel::class.java)
    }

    @After
    fun tearDown() = TestApp.server.failRequests(0)

    @Test
    fun gsonConverterReadsOneValueAndRejectsTrailingData() {
        // Builds the converter Retrofit would use for a JsonObject body and runs it on a body
        // holding the given text.
        fun convert(factory: GsonConverterFactory, json: String) = Retrofit.Builder().baseUrl(TestApp.server.url)
            .addConverterFactory(factory).build().responseBodyConverter<JsonObject>(JsonObject::class.java, arrayOf())
            .convert(ResponseBody.create(MediaType.get("application/json"), json))
        val app = GsonConverterFactory.createWithDefaultGson()
        // A trailing newline is only whitespace, so a single object reads.
        assertEquals(1, convert(app, "{\"a\":1}\n")!!.get("a").asInt)
        // A second value after the first makes the strict reader throw.
        assertThrows(MalformedJsonException::class.java) { convert(app, "{\"a\":1} {\"b\":2}") }
        // A lenient Gson lets the reader go on; the converter's own check then rejects the rest.
        val lenient = GsonConverterFactory.create(GsonBuilder().setLenient().create())
        assertThrows(JsonIOException::class.java) { convert(lenient, "{\"a\":1} {\"b\":2}") }
    }

    @Test
    fun openWeatherMapForecastAtStoredPlace() {
        prefs.setWeatherSource("openWeatherMap")
        val forecast = fetch()!!
        assertEquals(40, forecast.size)
        assertTrue(forecast.all { it.windGust == null && it.humidity in 0f..100f })
    }

    @Test
    fun darkSkyKeepsEveryThirdHourUnlessOneHourSpacingAndAsksUsUnitsForImperial() {
        prefs.setWeatherSource("darkSky")
        prefs.setWeatherSourceDarkSky1HourOn(false)
        val metric = fetch()!!
        // Keeping every third of 169 hourly entries gives 57: indices 0, 3 and so on up to 168.
        assertEquals(57, metric.size)
        prefs.setWeatherSourceDarkSky1HourOn(true)
        prefs.setUnitsSystem("imperial")
        val imperial = fetch()!!
        // One-hour spacing keeps all 169 entries.
        assertEquals(169, imperial.size)
        // The first hour is the same in both: imperial asks DarkSky for "us" units (Fahrenheit).
        assertEquals(metric[0].temp * 9 / 5 + 32, imperial[0].temp, 1.5f)
    }

    @Test
    fun failedFetchIsRetriedThenGivenUpWithoutCrash() {
        // The first five answers fail; each retry asks anew, so the fifth retry brings the forecast.
        TestApp.server.failRequests(5)
        assertEquals(40, fetch()?.size)
        // -1 makes every request fail, so the flow ends without a forecast and fetch returns null.
        TestApp.server.failRequests(-1)
        assertEquals(null, fetch())
    }

    /**
     * Collects a fresh weatherForecast on the main looper, letting each retry's 1 s delay pass;
     * the first list, or null once the flow ended without one.
     */
    private fun fetch(): List<WeatherData>? {
        var result: List<WeatherData>? = null
        // MainScope runs on the main dispatcher, which under Robolectric is the main looper that
        // TestApp.idle advances.
        val job = MainScope().launch { viewModel.weatherForecast.collect { result = it } }
        for (i in 0 until 60) {
            repeat(5) { Thread.sleep(40); TestApp.idle() } // real time for the stand-in to answer
            if (result != null || job.isCompleted) break
            // Skips ahead past one retry's 1 s delay; the 60 rounds bound the total wait.
            TestApp.idle(1000)
        }
        assertTrue("forecast neither came nor was given up", result != null || job.isCompleted)
        // Cancelling stops the collection so the flow does not outlive the test.
        job.cancel()
        return result
    }
}
