/*
 * Builds a ConfigHolder on demand from three provider handles, one each for a Context, a name and
 * a code. The handles are read afresh on each get().
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

/**
 * Factory for {@link ConfigHolder}.
 */
public final class ConfigProviderFactory implements Provider<ConfigHolder> {
    public final ProviderHandle<Context> contextProvider;
    public final ProviderHandle<String> nameProvider;
    public final ProviderHandle<Integer> codeProvider;

    public ConfigProviderFactory(ProviderHandle<Context> contextProvider, ProviderHandle<String> nameProvider, ProviderHandle<Integer> codeProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.codeProvider = codeProvider;
    }

    @Override
    public ConfigHolder get() {
        // The Integer from codeProvider is unboxed for create's int parameter, so a null code
        // throws NullPointerException.
        return create(contextProvider.get(), nameProvider.get(), codeProvider.get());
    }

    public static ConfigProviderFactory newInstance(ProviderHandle<Context> contextProvider, ProviderHandle<String> nameProvider, ProviderHandle<Integer> codeProvider) {
        return new ConfigProviderFactory(contextProvider, nameProvider, codeProvider);
    }

    /**
     * Static path for callers that already hold the three values; get() also goes through it.
     */
    public static ConfigHolder create(Context context, String name, int code) {
        return new ConfigHolder(context, name, code);
    }
}
