/*
 * Dagger factory that wraps the Context taken from its provider in a new ContextHolder on every
 * get() call; the static create and provideInstance let other code obtain the factory or a holder
 * without it.
 */
package app.inject;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<ContextHolder> {
    private final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static ContextHolder provideInstance(Context context) {
        return new ContextHolder(context);
    }

    @Override
    public ContextHolder get() {
        return provideInstance(contextProvider.get());
    }
}
