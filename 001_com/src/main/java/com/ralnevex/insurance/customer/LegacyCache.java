package com.ralnevex.insurance.customer;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;

/**
 * Deprecated; the constructor only passes the context to StandaloneDatabaseProvider.
 */
@Deprecated
public final class LegacyCache extends StandaloneDatabaseProvider {
    public LegacyCache(Context context) {
        super(context);
    }
}
