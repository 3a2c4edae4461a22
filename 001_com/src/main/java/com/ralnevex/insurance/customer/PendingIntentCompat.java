/*
 * Holds the PendingIntent mutability flag, which is FLAG_MUTABLE on API 31 (S) and later and 0 on
 * older releases.
 */
package com.ralnevex.insurance.customer;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentCompat {
    public static final int MUTABLE_FLAG_COMPAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
}
