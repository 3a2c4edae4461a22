package com.ralnevex.insurance.customer;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

/**
 * Captures the service and job parameters so the static call can run later on any thread or
 * executor.
 */
public final class JobRunnable implements Runnable {
    public final JobInfoSchedulerService service;
    public final JobParameters parameters;

    public JobRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.service = jobInfoSchedulerService;
        this.parameters = jobParameters;
    }

    /**
     * Static factory returning the same wrapper as the constructor.
     */
    public static Runnable create(JobInfoSchedulerService service, JobParameters jobParameters) {
        return new JobRunnable(service, jobParameters);
    }

    @Override
    public void run() {
        this.service.jobFinished(this.parameters, false);
    }
}
