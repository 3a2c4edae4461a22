// Stand-in for com.lzx.starrysky.utils.KtPreferences of StarrySky (not served by Maven Central): the shared
// preferences the player keeps its settings in. The code reaches the companion by its shrunk name ˊʼᵔ.
package com.lzx.starrysky.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class KtPreferences {
    public static final class Companion {
        private SharedPreferences preferences;

        private Companion() {
        }

        /** Opens the player's preferences. */
        public void init(Context context) {
            preferences = context.getApplicationContext().getSharedPreferences("StarrySkyPreferences", Context.MODE_PRIVATE);
        }

        public SharedPreferences getPreferences() {
            return preferences;
        }
    }

    /** The companion (shrunk name). */
    public static final Companion ˊʼᵔ = new Companion();
}
