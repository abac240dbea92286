/*
 * Declares a Retrofit GET request for a forecast at one coordinate pair. The key and coordinates
 * go in the URL path, and units, language, exclude and extend go as query parameters. The reply
 * arrives as LiveData holding an ApiResult. A nested helper fills masked arguments with defaults
 * and then forwards to it.
 */
package app.api;

import androidx.lifecycle.LiveData;

import common.network.ApiResult;

import pl.bravenor.data.model.darksky.DarkSkyResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DarkSkyApi {
    @GET("/forecast/{key}/{latitude},{longitude}")
    LiveData<ApiResult<DarkSkyResult>> getWeatherForecast(@Path("key") String apiKey, @Path("latitude") double latitude, @Path("longitude") double longitude, @Query("units") String units, @Query("lang") String language, @Query("exclude") String exclude, @Query("extend") String extend);

    final class DarkSkyApiDefaults {
        // Each set bit in mask replaces the matching argument with its default value.
        public static LiveData<ApiResult<DarkSkyResult>> getWeatherForecast(DarkSkyApi api, String apiKey, double lat, double lon, String units, String language, String exclude, String extend, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWeatherForecast");
            }
            // Bit values follow argument order, from 1 for the key to 64 for extend; mask 6
            // replaces only latitude and longitude and keeps every other passed argument.
            return api.getWeatherForecast((mask & 1) != 0 ? "YOUR_DARK_SKY_API_KEY" : apiKey, (mask & 2) != 0 ? 53.0224186d : lat, (mask & 4) != 0 ? 18.6070126d : lon, (mask & 8) != 0 ? "auto" : units, (mask & 16) != 0 ? "en" : language, (mask & 32) != 0 ? "daily,alerts,flags,minutely,currently" : exclude, (mask & 64) != 0 ? "hourly" : extend);
        }
    }
}
