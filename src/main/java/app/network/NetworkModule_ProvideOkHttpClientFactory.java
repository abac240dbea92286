/*
 * Dagger factory that delegates each get() to NetworkModule.provideOkHttpClient; it holds no
 * instance, so each call builds a new client with its own logging interceptor.
 */
package app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module) {
        this.module = module;
    }

    public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module) {
        return new NetworkModule_ProvideOkHttpClientFactory(module);
    }

    public static OkHttpClient proxyProvideOkHttpClient(NetworkModule module) {
        OkHttpClient client = module.provideOkHttpClient();
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }

    @Override
    public OkHttpClient get() {
        return proxyProvideOkHttpClient(module);
    }
}
