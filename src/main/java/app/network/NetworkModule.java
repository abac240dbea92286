/*
 * Builds the network layer: one OkHttpClient with a logging interceptor, and two Retrofit service
 * proxies that each take that client as an argument, decode JSON with Gson and use a call adapter
 * for the LiveData result type. Each provide method builds fresh objects on every call, and this
 * class caches nothing.
 */
package app.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import common.network.ResultCallAdapterFactory;

import converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

import app.api.DarkSkyApi;
import app.api.OpenWeatherMapApi;

/**
 * Base URLs are host-only because every endpoint path starts with "/". Retrofit resolves such
 * paths from the host root. The system properties navbarweather.darksky.url and
 * navbarweather.openweathermap.url replace the hosts, for example with a local server.
 */
public final class NetworkModule {
    public final DarkSkyApi provideDarkSkyApi(OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("navbarweather.darksky.url", "https://api.darksky.net"));
        // Without this adapter Retrofit has no adapter for the LiveData<ApiResult<...>> return
        // type, and calls on the service would fail when invoked.
        builder.addCallAdapterFactory(new ResultCallAdapterFactory());
        builder.addConverterFactory(GsonConverterFactory.createWithDefaultGson());
        builder.client(client);
        DarkSkyApi api = builder.build().create(DarkSkyApi.class);
        return api;
    }

    public final OkHttpClient provideOkHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and full bodies for every call made
        // with this client.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

    public final OpenWeatherMapApi provideOpenWeatherMapApi(OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("navbarweather.openweathermap.url", "https://api.openweathermap.org"));
        builder.addCallAdapterFactory(new ResultCallAdapterFactory());
        builder.addConverterFactory(GsonConverterFactory.createWithDefaultGson());
        builder.client(client);
        OpenWeatherMapApi api = builder.build().create(OpenWeatherMapApi.class);
        return api;
    }
}
