/*
 * Dagger factory that asks the client provider for an OkHttpClient on each get() and passes it
 * with the stored module to provideDarkSkyApi. The static proxy method serves callers that already
 * hold a module and client.
 */
package app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.api.DarkSkyApi;

public final class NetworkModule_ProvideDarkSkyApiFactory implements Factory<DarkSkyApi> {
    private final Provider<OkHttpClient> clientProvider;

    private final NetworkModule module;

    public NetworkModule_ProvideDarkSkyApiFactory(NetworkModule module, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static NetworkModule_ProvideDarkSkyApiFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider) {
        return new NetworkModule_ProvideDarkSkyApiFactory(module, clientProvider);
    }

    public static DarkSkyApi proxyProvideDarkSkyApi(NetworkModule module, OkHttpClient client) {
        DarkSkyApi api = module.provideDarkSkyApi(client);
        // A null service from the module fails here with a NullPointerException carrying this
        // message instead of reaching an injection site.
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    @Override
    public DarkSkyApi get() {
        return proxyProvideDarkSkyApi(module, clientProvider.get());
    }
}
