/*
 * Gson target for an OpenWeatherMap forecast response. Property names match the JSON keys, which
 * is why feels_like keeps its underscore, and keys not declared here are skipped.
 */
package pl.bravenor.data.model.openweathermap

import com.google.gson.annotations.SerializedName

/**
 * Holds only the list of 3-hour steps of an OpenWeatherMap 5-day forecast, with the fields read
 * from each step.
 */
data class OpenWeatherMapResult(
        val list: List<X>
) {
    /**
     * dt is the step's time in Unix seconds. rain and snow are nullable because a step without
     * precipitation has no such object.
     */
    data class X(
            val dt: Long,
            val weather: List<Weather>,
            val main: Main,
            val wind: Wind,
            val clouds: Clouds,
            val rain: Precipitation?,
            val snow: Precipitation?
    )

    data class Weather(
            val icon: String
    )

    data class Main(
            val temp: Float,
            val feels_like: Float,
            val pressure: Int,
            val humidity: Int
    )

    data class Wind(
            val speed: Float,
            val deg: Int
    )

    data class Clouds(
            val all: Int
    )

    /**
     * Rain or snow volume of the last 3 hours; "3h" is no valid Kotlin name, so it is read
     * through get3h().
     */
    data class Precipitation(
            @SerializedName("3h")
            private val volume: Float
    ) {
        fun get3h(): Float = volume
    }
}
