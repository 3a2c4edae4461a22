package com.ralnevex.insurance.customer;

import android.content.Context;

/**
 * Deprecated; the constructor only passes the context to CacheBase.
 */
@Deprecated
public final class LegacyCache extends CacheBase {
    public LegacyCache(Context context) {
        super(context);
    }
}
