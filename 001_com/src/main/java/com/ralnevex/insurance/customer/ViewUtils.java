package com.ralnevex.insurance.customer;

import android.content.Context;
import android.provider.Settings;

/**
 * Being final, it cannot be extended.
 */
public final class ViewUtils {

    /** The system animator duration scale (0 when animations are turned off); 1 when unknown. */
    public static float getOffset(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
    }
}
