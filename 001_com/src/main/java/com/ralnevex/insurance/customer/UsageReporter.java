/*
 * Sends telemetry records about a method invocation through a Play services
 * TelemetryLoggingClient, gated by the time held in lastReportTime. create fixes the API name to
 * mlkit:vision. report is synchronized, so the time check and the log call from concurrent callers
 * do not interleave.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLogging;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class UsageReporter {
    public final TelemetryLoggingClient client;
    public final AtomicLong lastReportTime;

    public static UsageReporter create(Context context) {
        return new UsageReporter(context, "mlkit:vision");
    }

    public UsageReporter(Context context, String apiName) {
        // A value of -1 marks that no report time has been stored, which lets the first report
        // through.
        this.lastReportTime = new AtomicLong(-1L);
        this.client = TelemetryLogging.getClient(context, TelemetryLoggingOptions.builder().setApi(apiName).build());
    }

    public final synchronized void report(int apkId, int method, long duration, long resultSize) {
        long currentTime = SystemClock.elapsedRealtime();
        // report at most once every 30 minutes
        if (lastReportTime.get() == -1 || currentTime - lastReportTime.get() > TimeUnit.MINUTES.toMillis(30)) {
            client.log(new TelemetryData(0, Arrays.asList(new MethodInvocation(apkId, method, 0, duration, resultSize, null, null, 0))))
                    .addOnFailureListener(s -> lastReportTime.set(currentTime));
        }
    }
}
