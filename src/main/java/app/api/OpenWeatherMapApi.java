/*
 * Declares a Retrofit GET request to the forecast path, with latitude, longitude, language, units
 * and key all sent as query parameters, returning LiveData that holds an ApiResult. A nested
 * helper substitutes defaults for masked arguments before calling it.
 */
package app.api;

import androidx.lifecycle.LiveData;

import common.network.ApiResult;

import pl.bravenor.data.model.openweathermap.OpenWeatherMapResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OpenWeatherMapApi {
    @GET("/data/2.5/forecast")
    LiveData<ApiResult<OpenWeatherMapResult>> getWeatherForecast(@Query("lat") double latitude, @Query("lon") double longitude, @Query("lang") String language, @Query("units") String units, @Query("appid") String apiKey);

    final class OpenWeatherMapApiDefaults {
        // Each set bit in mask replaces the matching argument with its default value.
        public static LiveData<ApiResult<OpenWeatherMapResult>> getWeatherForecast(OpenWeatherMapApi api, double lat, double lon, String language, String units, String apiKey, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWeatherForecast");
            }
            // Here bit 1 is latitude and 16 is the key, unlike the other forecast helper's order;
            // mask 8 keeps the caller's values except units, which becomes metric.
            return api.getWeatherForecast((mask & 1) != 0 ? 53.0204033d : lat, (mask & 2) != 0 ? 18.6139333d : lon, (mask & 4) != 0 ? "en" : language, (mask & 8) != 0 ? "metric" : units, (mask & 16) != 0 ? "YOUR_OPENWEATHERMAP_APP_ID" : apiKey);
        }
    }
}
