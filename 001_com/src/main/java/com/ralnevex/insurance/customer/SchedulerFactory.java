/*
 * Creates Scheduler instances; create always builds a JobSchedulerImpl from the given context,
 * transport context and scheduler config.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

/**
 * Factory for creating {@link Scheduler} instances.
 */
public abstract class SchedulerFactory {
    public static Scheduler create(Context context, TransportContext transportContext,
                                   SchedulerConfig config, ModelFactory modelFactory) {
        return new JobSchedulerImpl(context, transportContext, config);
    }
}
