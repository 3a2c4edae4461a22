/*
 * Task callback that pairs a Feature with TaskOptions. When invoked with a ServiceClient and a
 * TaskSource, it wraps the feature and task source in a ResponseHolder and passes that holder
 * together with the options to the client's service, cast to zaf, through zae.
 */
package com.ralnevex.insurance.customer;

import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.internal.zaf;

/**
 * 服务回调
 *
 */
public final class ServiceCallback implements TaskCallback {
    public final Feature feature;
    public final TaskOptions options;

    public ServiceCallback(Feature feature, TaskOptions options) {
        this.feature = feature;
        this.options = options;
    }

    @Override
    public final void accept(Object o, Object o1) throws RemoteException {
        Feature feature = this.feature;
        TaskOptions options = this.options;
        // Both arguments arrive untyped and are cast here, so other types throw
        // ClassCastException.
        com.google.android.gms.common.internal.BaseGmsClient client = (ServiceClient) o;
        TaskSource taskSource = (TaskSource) o1;
        ResponseHolder holder = new ResponseHolder(feature, taskSource);
        ((zaf) client.getService()).zae(holder, options);
    }
}
