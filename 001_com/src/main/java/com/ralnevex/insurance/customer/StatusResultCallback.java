/*
 * Passes a Play services status callback on to a task source. Each onResult call sends the Status
 * and Boolean.TRUE to TaskUtils.setResult for the stored completionSource.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;

public final class StatusResultCallback extends IStatusCallback.Stub {
    public final TaskSource completionSource;

    public StatusResultCallback(Feature feature, TaskSource taskSource) {
        super();
        this.completionSource = taskSource;
    }

    @Override
    public final void onResult(Status status) {
        TaskUtils.setResult(status, Boolean.TRUE, this.completionSource);
    }
}
