/*
 * Supplies a Scheduler by pulling a Context, TransportContext, SchedulerConfig and Injectable from
 * four provider handles and passing them to SchedulerFactory.create.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class SchedulerFactory3 implements Provider<Scheduler> {
    public final ProviderHandle<Context> contextProvider;
    public final ProviderHandle<TransportContext> clockProvider;
    public final ProviderHandle<SchedulerConfig> configProvider;
    public final ProviderHandle<Injectable> storeProvider;

    public SchedulerFactory3(ProviderHandle<Context> providerHandle, ProviderHandle<TransportContext> providerHandle2, ProviderHandle<SchedulerConfig> providerHandle3, ProviderHandle<Injectable> providerHandle4) {
        this.contextProvider = providerHandle;
        this.clockProvider = providerHandle2;
        this.configProvider = providerHandle3;
        this.storeProvider = providerHandle4;
    }

    /**
     * Static factory equivalent to the constructor, taking the handles in the same order.
     */
    public static SchedulerFactory3 create(ProviderHandle<Context> providerHandle, ProviderHandle<TransportContext> providerHandle2, ProviderHandle<SchedulerConfig> providerHandle3, ProviderHandle<Injectable> providerHandle4) {
        return new SchedulerFactory3(providerHandle, providerHandle2, providerHandle3, providerHandle4);
    }

    public static Scheduler provideScheduler(Context context, TransportContext transportContext, SchedulerConfig schedulerConfig, Injectable injectable) {
        return Preconditions.checkNotNull(SchedulerFactory.create(context, transportContext, schedulerConfig, injectable), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call reads all four handles again and calls provideScheduler again.
     */
    @Override
    public Scheduler get() {
        return provideScheduler(this.contextProvider.get(), this.clockProvider.get(), this.configProvider.get(), this.storeProvider.get());
    }
}
