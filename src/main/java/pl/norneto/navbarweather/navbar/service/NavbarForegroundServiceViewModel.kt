/*
 * Turns hourly forecasts from one of two weather services into per-field chart entries for a
 * navigation-bar display. weatherForecast picks the service from preferences, maps its LiveData
 * result through toWeatherData into WeatherData rows, and turns that into a Flow that rejects null
 * or empty lists, retries on failure and finally absorbs the error. Callers pass the rows to
 * getChartEntries or getChartDataEntries, which share cycleIndex through nextIndex, so every call
 * charts the next field switched on in preferences. Colors, titles, units and limits are read
 * through sharedPreferencesHandler on each access rather than kept here.
 */
package pl.norneto.navbarweather.navbar.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import core.weather.common.home.HomeButtonDetector
import core.weather.common.lifecycle.livedata.LoadingStates
import core.weather.common.result.Success
import app.prefs.WeatherPreferences
import app.api.DarkSkyApi
import app.api.OpenWeatherMapApi
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import pl.bravenor.data.model.darksky.DarkSkyResult
import pl.bravenor.data.model.openweathermap.OpenWeatherMapResult
import pl.norneto.navbarweather.R
import kotlin.math.roundToInt

/**
 * Keeps no forecast of its own: every collection of weatherForecast starts a new request, and
 * cycleIndex is the only state its methods change.
 */
class NavbarForegroundServiceViewModel(
        private val openWeatherMapApi: OpenWeatherMapApi,
        private val darkSkyApi: DarkSkyApi,
        val homeButtonDetector: HomeButtonDetector,
        private val sharedPreferencesHandler: WeatherPreferences,
        private val context: Context) : ViewModel() {

    /**
     * One forecast point in a shape shared by both services. For OpenWeatherMap items, every
     * nullable field except tempFeelsLike is always null, and toChartEntry and toChartDataEntry
     * chart those nulls as 0. icon holds a drawable resource id from getIconResource, not the
     * service's code.
     */
    data class WeatherData(
            val time: Float,
            val icon: Int,
            val temp: Float,
            val tempFeelsLike: Float?,
            val pressure: Float,
            val humidity: Float,
            val wind: Float,
            val windDirection: Int,
            val windGust: Float?,
            val clouds: Float,
            val precipitationIntensity: Float,
            val precipitationProbability: Float?,
            val uvIndex: Float?,
            val visibility: Float?,
            val dewPoint: Float?
    )

    /**
     * Carried as the data of every entry built here, pairing the preference color with the
     * localized title of the charted field; every entry built in this class leaves formattedValue
     * null, and being a var it can be set after creation.
     */
    data class EntryDetail(
            var formattedValue: String? = null,
            val chartColor: Int,
            val chartTitle: String
    )

    val loadingState: MutableLiveData<Boolean> = LoadingStates.create()

    /**
     * Position in selectedFields of the next field to chart; nextIndex reads and advances it, and
     * both entry builders share it, so their calls interleave in one cycle.
     */
    private var cycleIndex = 0

    /**
     * Raw units setting; only the value "imperial" picks the imperial titles and Dark Sky's "us"
     * units, and any other value takes the metric path.
     */
    val units: String
        get() = sharedPreferencesHandler.unitsSystem

    /**
     * Each collection, every retry included, sends a new request and checks the weather source at
     * that moment, so a source change takes effect on the next read.
     */
    val weatherForecast: Flow<List<WeatherData>>
        get() = ForecastFlow(flow { emitAll(when (isDarkSkySource()) {
            // asFlow emits each value the mapped LiveData holds, so the null from a non-Success
            // response reaches ForecastFlowCollector and becomes an exception there.
            true -> fetchDarkSkyForecast().asFlow()
            false -> fetchOpenWeatherMapForecast().asFlow()
        }) })
                .retry(5) {
                    // Only Exception subclasses are retried, each after a one-second pause, for at
                    // most five retries, so up to six requests in all. Any other Throwable goes
                    // straight on. Once retries run out, catch prints the message and the flow
                    // completes without emitting; a non-Exception throwable is absorbed without
                    // printing anything.
                    when (it) {
                        is Exception -> {
                            delay(1000)
                            true
                        }
                        else -> false
                    }
                }
                .catch { exception -> if (exception is Exception) println(exception.message) }

    val chartBackgroundColor: Int
        get() = sharedPreferencesHandler.chartBackgroundColor

    val chartType: String
        get() = sharedPreferencesHandler.chartType

    /**
     * Converts the integer font size to Float before dividing, so 15 gives 3.0 and 12 gives 2.4.
     */
    val graphSpacing: Float
        get() = sharedPreferencesHandler.chartLegendFontSize.toFloat() / 5

    /**
     * Rebuilt from the toggles on every access, in a fixed order that sets the cycle order; the
     * six Dark Sky only fields join only while that source is selected. Each name must match a
     * branch of toChartEntry and toChartDataEntry, or it falls through to temperature.
     */
    private val selectedFields: List<String>
        get() {
            val desiredList = mutableListOf<String>()
            if (sharedPreferencesHandler.isTempOn) desiredList.add("temp")
            if (sharedPreferencesHandler.isPressureOn) desiredList.add("pressure")
            if (sharedPreferencesHandler.isHumidityOn) desiredList.add("humidity")
            if (sharedPreferencesHandler.isWindOn) desiredList.add("wind")
            if (sharedPreferencesHandler.isCloudsOn) desiredList.add("clouds")
            if (sharedPreferencesHandler.isPrecipitationIntensityOn) desiredList.add("precipitationIntensity")
            if (isDarkSkySource()) {
                if (sharedPreferencesHandler.isTempFeelsOn) desiredList.add("tempFeelsLike")
                if (sharedPreferencesHandler.isWindGustOn) desiredList.add("windGust")
                if (sharedPreferencesHandler.isUvIndexOn) desiredList.add("uvIndex")
                if (sharedPreferencesHandler.isVisibilityOn) desiredList.add("visibility")
                if (sharedPreferencesHandler.isDewPointOn) desiredList.add("dewPoint")
                if (sharedPreferencesHandler.isPrecipitationProbabilityOn) desiredList.add("precipitationProbability")
            }
            // Falling back to temp keeps the list non-empty, so nextIndex always has at least
            // index 0 to return.
            if (desiredList.isEmpty()) {
                desiredList.add("temp")
            }

            return desiredList
        }

    /**
     * Any value other than "darkSky" selects OpenWeatherMap, both for fetching and for which
     * fields are offered.
     */
    private fun isDarkSkySource(): Boolean =
            sharedPreferencesHandler.weatherSource == "darkSky"

    /**
     * Wraps to 0 once the index has passed the end, then returns the current index and advances
     * it. With three fields, calls return 0, 1, 2, 0 and so on; if the toggles shrink the list to
     * two while cycleIndex is 2, the next call returns 0.
     */
    private fun nextIndex(): Int {
        if (cycleIndex > selectedFields.size - 1) {
            cycleIndex = 0
        }
        return cycleIndex++
    }

    /**
     * Wraps the upstream so a null or empty list becomes a thrown Exception instead of an
     * emission; retry in weatherForecast relies on that to start a new request, and downstream
     * only ever receives non-empty lists.
     */
    class ForecastFlow(private val upstream: Flow<List<WeatherData>?>) : Flow<List<WeatherData>> {

        class ForecastFlowCollector(
                private val downstream: FlowCollector<List<WeatherData>>
        ) : FlowCollector<List<WeatherData>?> {

            override suspend fun emit(value: List<WeatherData>?) {
                // An empty list counts as failure too, including the empty list toWeatherData
                // returns when it meets an item of an unknown type.
                if (value.isNullOrEmpty()) {
                    throw Exception("result is null or empty")
                }

                downstream.emit(value)
            }
        }

        /**
         * Each collection wraps the caller's collector afresh, so every retry gets its own check.
         */
        override suspend fun collect(collector: FlowCollector<List<WeatherData>>) {
            // An Exception thrown from the wrapper's emit surfaces from this collect call, which
            // sits upstream of retry and catch in weatherForecast.
            upstream.collect(
                    ForecastFlowCollector(
                            downstream = collector
                    )
            )
        }
    }

    /**
     * Returns LiveData holding the hourly rows from toWeatherData, or null for any non-Success
     * result, which ForecastFlow turns into a retry.
     */
    private fun fetchDarkSkyForecast(): LiveData<List<WeatherData>?> {
        // "imperial" becomes "us"; every other setting, metric or unknown, becomes "si".
        val units = when (sharedPreferencesHandler.unitsSystem) {
            "imperial" -> {
                "us"
            }
            else -> {
                "si"
            }
        }

        // Mask 113 leaves latitude, longitude and units to the caller; the rest take defaults.
        return Transformations.map(DarkSkyApi.DarkSkyApiDefaults.getWeatherForecast(darkSkyApi, null,
                sharedPreferencesHandler.latitude.toDouble(),
                sharedPreferencesHandler.longitude.toDouble(),
                units, null, null, null, 113, null)) { result ->
            when (result) {
                is Success -> toWeatherData(result.value.hourly.data)
                else -> null
            }
        }
    }


    /**
     * Passes the units setting through unchanged, unlike the Dark Sky path; a non-Success result
     * maps to null and so leads to a retry.
     */
    private fun fetchOpenWeatherMapForecast(): LiveData<List<WeatherData>?> {
        val units = sharedPreferencesHandler.unitsSystem

        // Mask 20 leaves latitude, longitude and units to the caller; the rest take defaults.
        return Transformations.map(OpenWeatherMapApi.OpenWeatherMapApiDefaults.getWeatherForecast(openWeatherMapApi,
                sharedPreferencesHandler.latitude.toDouble(),
                sharedPreferencesHandler.longitude.toDouble(),
                null, units, null, 20, null)) { result ->
            when (result) {
                is Success -> toWeatherData(result.value.list)
                else -> null
            }
        }
    }


    /**
     * Maps the icon codes of both services onto one drawable set. Some codes share a drawable,
     * such as sleet and snow, or 03d and 04d, and any code not listed falls back to
     * weather_icon_n50.
     */
    private fun getIconResource(iconName: String): Int {
        return when (iconName) {
            // darksky
            "clear-day" -> R.drawable.weather_icon_d01
            "clear-night" -> R.drawable.weather_icon_n01
            "partly-cloudy-day" -> R.drawable.weather_icon_d02
            "partly-cloudy-night" -> R.drawable.weather_icon_n02
            "cloudy" -> R.drawable.weather_icon_d03
            "rain" -> R.drawable.weather_icon_d09
            "sleet" -> R.drawable.weather_icon_d13
            "snow" -> R.drawable.weather_icon_d13

            // openweathermap
            "01d" -> R.drawable.weather_icon_d01
            "01n" -> R.drawable.weather_icon_n01
            "02d" -> R.drawable.weather_icon_d02
            "02n" -> R.drawable.weather_icon_n02
            "03d" -> R.drawable.weather_icon_d03
            "03n" -> R.drawable.weather_icon_n03
            "04d" -> R.drawable.weather_icon_d03
            "04n" -> R.drawable.weather_icon_n03
            "09d" -> R.drawable.weather_icon_d09
            "09n" -> R.drawable.weather_icon_n09
            "10d" -> R.drawable.weather_icon_d10
            "10n" -> R.drawable.weather_icon_n10
            "11d" -> R.drawable.weather_icon_d11
            "11n" -> R.drawable.weather_icon_n11
            "13d" -> R.drawable.weather_icon_d13
            "13n" -> R.drawable.weather_icon_n13
            else -> R.drawable.weather_icon_n50
        }
    }

    /**
     * Rotates the arrow bitmap by the wind bearing in degrees; Bitmap.createBitmap with a rotation
     * matrix returns a new bitmap sized to the rotated bounds, with filtering on. A new bitmap is
     * made for every wind entry, and null is returned when the drawable can't be loaded.
     */
    private fun createWindArrow(angle: Float): Drawable? {
        // toBitmap renders the drawable at its intrinsic size; if getDrawable gives null, no
        // rotation happens and the method returns null.
        val windArrowBitmap = context.getDrawable(R.drawable.arrow_wind)?.toBitmap()

        val matrix = Matrix()
        matrix.postRotate(angle)
        return if (windArrowBitmap != null) BitmapDrawable(context.resources, Bitmap.createBitmap(windArrowBitmap, 0, 0, windArrowBitmap.width, windArrowBitmap.height, matrix, true)) else null
    }

    /**
     * Chooses the value, color and title for one field of one row. Nullable values fall back to
     * 0f, titles follow the units setting wherever a field has unit-specific strings, and the else
     * branch serves "temp" as well as any unknown name. Only wind entries also carry an icon, the
     * rotated arrow.
     */
    private fun toChartEntry(field: String, weatherData: WeatherData): BarEntry =
            when (field) {
                "tempFeelsLike" ->
                    BarEntry(
                            weatherData.time,
                            (weatherData.tempFeelsLike
                                    ?: 0f),
                            EntryDetail(
                                    null,
                                    sharedPreferencesHandler.tempFeelsColor,
                                    when (sharedPreferencesHandler.unitsSystem) {
                                        "imperial" -> context.getString(R.string.feels_temperature_imperial)
                                        else -> context.getString(R.string.feels_temperature_metric)
                                    }
                            )
                    )
                "clouds" -> BarEntry(
                        weatherData.time,
                        weatherData.clouds,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.cloudsColor,
                                context.getString(R.string.clouds)
                        )
                )
                "pressure" -> BarEntry(
                        weatherData.time,
                        weatherData.pressure,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.pressureColor,
                                context.getString(R.string.pressure)
                        )
                )
                "windGust" -> BarEntry(
                        weatherData.time,
                        (weatherData.windGust ?: 0f),
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.windGustColor,
                                when (sharedPreferencesHandler.unitsSystem) {
                                    "imperial" -> context.getString(R.string.wind_gust_imperial)
                                    else -> context.getString(R.string.wind_gust_metric)
                                }
                        )
                )
                "uvIndex" -> BarEntry(
                        weatherData.time,
                        (weatherData.uvIndex ?: 0f),
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.uvIndexColor,
                                context.getString(R.string.uv_index)
                        )
                )
                "wind" -> BarEntry(
                        weatherData.time,
                        weatherData.wind,
                        createWindArrow(weatherData.windDirection.toFloat()),
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.windColor,
                                when (sharedPreferencesHandler.unitsSystem) {
                                    "imperial" -> context.getString(R.string.wind_imperial)
                                    else -> context.getString(R.string.wind_metric)
                                }
                        )
                )
                "precipitationProbability" -> BarEntry(
                        weatherData.time,
                        (weatherData.precipitationProbability
                                ?: 0f),
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.precipitationProbabilityColor,
                                context.getString(R.string.precipitation_probability)
                        )
                )
                "humidity" -> BarEntry(
                        weatherData.time,
                        weatherData.humidity,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.humidityColor,
                                context.getString(R.string.humidity)
                        )
                )
                "dewPoint" -> BarEntry(
                        weatherData.time,
                        (weatherData.dewPoint
                                ?: 0f),
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.dewPointColor,
                                when (sharedPreferencesHandler.unitsSystem) {
                                    "imperial" -> context.getString(R.string.dew_point_imperial)
                                    else -> context.getString(R.string.dew_point_metric)
                                }
                        )
                )
                "visibility" -> BarEntry(
                        weatherData.time,
                        (weatherData.visibility ?: 0f),
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.visibilityColor,
                                when (sharedPreferencesHandler.unitsSystem) {
                                    "imperial" -> context.getString(R.string.visibility_imperial)
                                    else -> context.getString(R.string.visibility_metric)
                                }
                        )
                )
                "precipitationIntensity" -> BarEntry(
                        weatherData.time,
                        weatherData.precipitationIntensity,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.precipitationIntensityColor,
                                when (sharedPreferencesHandler.unitsSystem) {
                                    "imperial" -> context.getString(R.string.precipitation_intensity_imperial)
                                    else -> context.getString(R.string.precipitation_intensity_metric)
                                }
                        )
                )
                else ->
                    BarEntry(
                            weatherData.time,
                            weatherData.temp,
                            EntryDetail(
                                    null,
                                    sharedPreferencesHandler.tempColor,
                                    when (sharedPreferencesHandler.unitsSystem) {
                                        "imperial" -> context.getString(R.string.temperature_imperial)
                                        else -> context.getString(R.string.temperature_metric)
                                    }
                            )
                    )
            }

    /**
     * Mirrors toChartEntry field for field but builds Entry, so a change to one mapping needs the
     * same change in the other.
     */
    private fun toChartDataEntry(field: String, weatherData: WeatherData): Entry =
            when (field) {
                "tempFeelsLike" ->
                    Entry(
                            weatherData.time,
                            weatherData.tempFeelsLike ?: 0f,
                            EntryDetail(
                                    null,
                                    sharedPreferencesHandler.tempFeelsColor,
                                    when (sharedPreferencesHandler.unitsSystem) {
                                        "imperial" -> context.getString(R.string.feels_temperature_imperial)
                                        else -> context.getString(R.string.feels_temperature_metric)
                                    }
                            )
                    )
                "clouds" -> Entry(
                        weatherData.time,
                        weatherData.clouds,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.cloudsColor,
                                context.getString(R.string.clouds)
                        )
                )
                "pressure" -> Entry(
                        weatherData.time,
                        weatherData.pressure,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.pressureColor,
                                context.getString(R.string.pressure)
                        )
                )
                "windGust" -> Entry(
                        weatherData.time,
                        weatherData.windGust ?: 0f,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.windGustColor,
                                when (sharedPreferencesHandler.unitsSystem) {
                                    "imperial" -> context.getString(R.string.wind_gust_imperial)
                                    else -> context.getString(R.string.wind_gust_metric)
                                }
                        )
                )
                "uvIndex" -> Entry(
                        weatherData.time,
                        weatherData.uvIndex ?: 0f,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.uvIndexColor,
                                context.getString(R.string.uv_index)
                        )
                )
                "wind" -> Entry(
                        weatherData.time,
                        weatherData.wind,
                        createWindArrow(weatherData.windDirection.toFloat()),
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.windColor,
                                when (sharedPreferencesHandler.unitsSystem) {
                                    "imperial" -> context.getString(R.string.wind_imperial)
                                    else -> context.getString(R.string.wind_metric)
                                }
                        )
                )
                "precipitationProbability" -> Entry(
                        weatherData.time,
                        weatherData.precipitationProbability
                                ?: 0f,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.precipitationProbabilityColor,
                                context.getString(R.string.precipitation_probability)
                        )
                )
                "humidity" -> Entry(
                        weatherData.time,
                        weatherData.humidity,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.humidityColor,
                                context.getString(R.string.humidity)
                        )
                )
                "dewPoint" -> Entry(
                        weatherData.time,
                        weatherData.dewPoint ?: 0f,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.dewPointColor,
                                when (sharedPreferencesHandler.unitsSystem) {
                                    "imperial" -> context.getString(R.string.dew_point_imperial)
                                    else -> context.getString(R.string.dew_point_metric)
                                }
                        )
                )
                "visibility" -> Entry(
                        weatherData.time,
                        weatherData.visibility
                                ?: 0f,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.visibilityColor,
                                when (sharedPreferencesHandler.unitsSystem) {
                                    "imperial" -> context.getString(R.string.visibility_imperial)
                                    else -> context.getString(R.string.visibility_metric)
                                }
                        )
                )
                "precipitationIntensity" -> Entry(
                        weatherData.time,
                        weatherData.precipitationIntensity,
                        EntryDetail(
                                null,
                                sharedPreferencesHandler.precipitationIntensityColor,
                                when (sharedPreferencesHandler.unitsSystem) {
                                    "imperial" -> context.getString(R.string.precipitation_intensity_imperial)
                                    else -> context.getString(R.string.precipitation_intensity_metric)
                                }
                        )
                )
                else ->
                    Entry(
                            weatherData.time,
                            weatherData.temp,
                            EntryDetail(
                                    null,
                                    sharedPreferencesHandler.tempColor,
                                    when (sharedPreferencesHandler.unitsSystem) {
                                        "imperial" -> context.getString(R.string.temperature_imperial)
                                        else -> context.getString(R.string.temperature_metric)
                                    }
                            )
                    )
            }

    /**
     * Converts either service's items into WeatherData, with index being the position in the full
     * list. Precipitation is rounded to one decimal by scaling by 10, rounding and dividing, with
     * a missing rain or snow part counted as 0. For example, OpenWeatherMap rain 0.37 plus snow
     * 0.2 gives 5.7, then 6, then 0.6.
     */
    private fun toWeatherData(list: List<Any>): List<WeatherData> =
            list.mapIndexedNotNull inner@{ index, item ->
                return@inner when (item) {
                    is OpenWeatherMapResult.X -> WeatherData(
                            time = item.dt / 1000f,
                            icon = getIconResource(item.weather.first().icon),
                            temp = item.main.temp.roundToInt().toFloat(),
                            tempFeelsLike = item.main.feels_like.roundToInt().toFloat(),
                            pressure = item.main.pressure.toFloat(),
                            humidity = item.main.humidity.toFloat(),
                            wind = item.wind.speed.roundToInt().toFloat(),
                            windDirection = item.wind.deg,
                            windGust = null,
                            clouds = item.clouds.all.toFloat(),
                            precipitationIntensity = ((((item.rain?.get3h() ?: 0f) + (item.snow?.get3h() ?: 0f)) * 10).roundToInt().toFloat()) / 10,
                            precipitationProbability = null,
                            uvIndex = null,
                            visibility = null,
                            dewPoint = null
                    )
                    // hourly
                    is DarkSkyResult.Hourly.Data -> {
                        val darkSkyResult = item

                        // With the toggle off, indexes 0, 3, 6 and so on are kept, so a 48-item
                        // hourly list yields 16 rows; index 0 is always kept.
                        val desiredHourlySpacing = sharedPreferencesHandler.isWeatherSourceDarkSky1HourOn
                        // without the one-hour spacing only every third hour is kept
                        val shouldSkipValue = !desiredHourlySpacing && (index % 3 != 0)

                        if (!shouldSkipValue) {
                            // Humidity, cloud cover and precipitation probability are multiplied
                            // by 100 without rounding, so humidity 0.65 gives 65.0. Most other
                            // measures are rounded to whole numbers, and precipitation intensity
                            // is rounded to one decimal.
                            WeatherData(
                                    time = darkSkyResult.time / 1000f,
                                    icon = getIconResource(darkSkyResult.icon),
                                    temp = darkSkyResult.temperature.roundToInt().toFloat(),
                                    tempFeelsLike = darkSkyResult.apparentTemperature.roundToInt().toFloat(),
                                    pressure = darkSkyResult.pressure.roundToInt().toFloat(),
                                    humidity = darkSkyResult.humidity * 100,
                                    wind = darkSkyResult.windSpeed.roundToInt().toFloat(),
                                    windDirection = darkSkyResult.windBearing,
                                    windGust = darkSkyResult.windGust.roundToInt().toFloat(),
                                    clouds = darkSkyResult.cloudCover * 100,
                                    precipitationIntensity = ((darkSkyResult.precipIntensity * 10).roundToInt().toFloat()) / 10,
                                    precipitationProbability = darkSkyResult.precipProbability * 100,
                                    uvIndex = darkSkyResult.uvIndex.roundToInt().toFloat(),
                                    visibility = darkSkyResult.visibility.roundToInt().toFloat(),
                                    dewPoint = darkSkyResult.dewPoint.roundToInt().toFloat()
                            )
                        } else {
                            // Null drops the row, since mapIndexedNotNull keeps only non-null
                            // results.
                            null
                        }
                    }
                    else -> {
                        // An item of any other type ends the whole conversion with an empty list,
                        // not just this item, and ForecastFlow then treats that empty result as a
                        // failure.
                        return emptyList()
                    }
                }
            }

    /**
     * Picks the next field in the cycle, builds one entry per row for it and keeps the first
     * dataLimit entries. Each call advances cycleIndex, so with temp and pressure on, repeated
     * calls chart temp, pressure, temp. Every row is mapped before truncation, so wind arrows are
     * built even for dropped rows. A limit of 0 gives an empty list, and take throws
     * IllegalArgumentException for a negative one.
     */
    fun getChartEntries(weatherData: List<WeatherData>): List<BarEntry> {
        // selectedFields is rebuilt once inside nextIndex and again here for the lookup.
        val field = selectedFields[nextIndex()]
        return weatherData.map { item ->
            toChartEntry(field = field, weatherData = item)
        }.take(sharedPreferencesHandler.dataLimit)
    }

    /**
     * Works like getChartEntries but builds Entry entries. It advances the same cycle.
     */
    fun getChartDataEntries(weatherData: List<WeatherData>): List<Entry> {
        // Calling this and getChartEntries in turn moves the cycle by two, so with more than one
        // field on they show different fields.
        val field = selectedFields[nextIndex()]
        return weatherData.map { item ->
            toChartDataEntry(field = field, weatherData = item)
        }.take(sharedPreferencesHandler.dataLimit)
    }
}
