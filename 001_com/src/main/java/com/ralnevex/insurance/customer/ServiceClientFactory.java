/*
 * Factory subclass whose one override builds a ServiceClient from the given context, looper,
 * client configuration, connection listener and failure listener.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends com.google.android.gms.common.api.ud5ud3ua0eaua0b2.ud5ud3ua0eaua0b2_2 {
    @Override
    public final com.google.android.gms.common.api.ud5ud3ua0eaua0b2.ua459u4e6ua669 ˊʼᵔ(Context context, Looper looper, ClientConfig clientConfig, Object options, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        return new ServiceClient(context, looper, clientConfig, connectionListener, failureListener);
    }
}
