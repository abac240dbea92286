/*
 * Holds an hourly weather forecast as nested immutable data classes: a result wraps one hourly
 * block, whose list of per-hour readings sits beside a shared summary and icon.
 */
package pl.bravenor.data.model.darksky

data class DarkSkyResult(
        val hourly: Hourly
) {
    data class Hourly(
            val data: List<Data>,
            val icon: String,
            val summary: String
    ) {
        /**
         * Every property is a non-nullable type, so each hourly entry must carry all eighteen
         * values, including a text precipitation type.
         */
        data class Data(
                val apparentTemperature: Float,
                val cloudCover: Float,
                val dewPoint: Float,
                val humidity: Float,
                val icon: String,
                val ozone: Float,
                val precipIntensity: Float,
                val precipProbability: Float,
                val precipType: String,
                val pressure: Float,
                val summary: String,
                val temperature: Float,
                val time: Int,
                val uvIndex: Float,
                val visibility: Float,
                val windBearing: Int,
                val windGust: Float,
                val windSpeed: Float
        )
    }
}
