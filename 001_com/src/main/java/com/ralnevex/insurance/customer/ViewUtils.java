package com.ralnevex.insurance.customer;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

/**
 * Being final, it cannot be extended.
 */
public final class ViewUtils {

    /** The system animator duration scale (0 when animations are turned off); 1 when unknown. */
    public static float getOffset(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
    }

    /** Takes the view out of its parent; a detached or null view is left as it is. */
    public static void removeSelf(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
