package com.ralnevex.insurance.customer;

import android.content.Context;

public final class TransportFactory {
    /**
     * Each call builds a new Feature; nothing is cached or shared.
     */
    public static TransportComponent create(Context context) {
        return new Feature(context);
    }
}
