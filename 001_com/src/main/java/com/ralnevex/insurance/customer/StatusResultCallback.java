/*
 * Passes a Play services status callback on to a task source. Each onResult call sends the Status
 * and Boolean.TRUE to TaskUtil.setResultOrApiException for the stored completionSource.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusResultCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource completionSource;

    public StatusResultCallback(zay feature, TaskCompletionSource taskSource) {
        super();
        this.completionSource = taskSource;
    }

    @Override
    public final void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, Boolean.TRUE, this.completionSource);
    }
}
