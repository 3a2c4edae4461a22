/*
 * Client for ClientTelemetry.API that submits telemetry records through GoogleApi. logTelemetry
 * wraps the record in a LogTelemetryAction inside an ApiCall with FeatureSet.FEATURES and
 * auto-resolve off. It then hands the built call to an inherited GoogleApi method and returns that
 * method's result. The static block creates the client key, client builder and Api descriptor that
 * the constructor passes to GoogleApi.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class TelemetryClient
        extends GoogleApi implements TelemetryLogger {

    @Override
    public final TaskResult<Void> logTelemetry(TelemetryRecord traceResponse) {
        ApiCall.Builder builder = ApiCall.builder();
        builder.setFeatures(FeatureSet.FEATURES);
        builder.setAutoResolve(false);
        builder.run(new LogTelemetryAction(traceResponse));
        return this.ʻᵔˏי(builder.build());
    }

    public TelemetryClient(Context context, ApiScope apiScope) {
        super(context, API, apiScope, GoogleApi.Settings.ˑᵔٴ);
    }

    public static final Api.AbstractClientBuilder CLIENT_BUILDER;
    public static final Api.ClientKey CLIENT_KEY;
    public static final Api API;

    static {
        CLIENT_KEY = new Api.ClientKey<>();
        CLIENT_BUILDER = new TelemetryClientBuilder();
        API = new Api<>("ClientTelemetry.API", TelemetryClient.CLIENT_BUILDER, CLIENT_KEY);
    }
}
