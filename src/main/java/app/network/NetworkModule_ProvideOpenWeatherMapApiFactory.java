/*
 * Dagger factory that, on every get(), fetches an OkHttpClient from its provider and hands it with
 * the stored module to provideOpenWeatherMapApi. It keeps no result itself, so each call yields a
 * new Retrofit service.
 */
package app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.api.OpenWeatherMapApi;

public final class NetworkModule_ProvideOpenWeatherMapApiFactory implements Factory<OpenWeatherMapApi> {
    private final Provider<OkHttpClient> clientProvider;

    private final NetworkModule module;

    public NetworkModule_ProvideOpenWeatherMapApiFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static NetworkModule_ProvideOpenWeatherMapApiFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider) {
        return new NetworkModule_ProvideOpenWeatherMapApiFactory(module, clientProvider);
    }

    public static OpenWeatherMapApi proxyProvideOpenWeatherMapApi(NetworkModule module, OkHttpClient client) {
        OpenWeatherMapApi api = module.provideOpenWeatherMapApi(client);
        // A null from the module throws NullPointerException here with this message, so no
        // injection site receives a null service from this factory.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    @Override
    public OpenWeatherMapApi get() {
        return proxyProvideOpenWeatherMapApi(module, clientProvider.get());
    }
}
