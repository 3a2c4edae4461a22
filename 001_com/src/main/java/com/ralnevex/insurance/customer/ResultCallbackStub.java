package com.ralnevex.insurance.customer;

import android.os.RemoteException;

/**
 * A TaskCall that delegates result handling to the remote call held by the builder given at
 * construction.
 */
public final class ResultCallbackStub extends TaskCall {
    public final TaskCall.Builder holder;

    public ResultCallbackStub(TaskCall.Builder builder, ApiFeature[] features, boolean autoResolveMissing, int methodKey) {
        super(features, autoResolveMissing, methodKey);
        this.holder = builder;
    }

    // Hands the client and the task source to the call registered on the builder.
    @Override
    public final void onResult(com.google.android.gms.common.api.ud5ud3ua0eaua0b2.ua459u4e6ua026 client, TaskSource taskSource) throws RemoteException {
        // The builder stays reachable through holder, so the lookup happens on each result.
        TaskCall.Builder.remoteCall(this.holder).accept(client, taskSource);
    }
}
