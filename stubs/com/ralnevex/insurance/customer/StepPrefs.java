// Stand-in for the step counter library (not in the tree and not served): where its detector keeps today's
// count and the date it belongs to (the app's SharedPreferences).
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.SharedPreferences;

public final class StepPrefs {
    private static final String FILE = "today_step_detector";
    private static final String KEY_STEPS = "steps";
    private static final String KEY_DATE = "date";

    private StepPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long getSteps(Context context) {
        return prefs(context).getLong(KEY_STEPS, 0L);
    }

    public static void putSteps(Context context, long steps) {
        prefs(context).edit().putLong(KEY_STEPS, steps).apply();
    }

    /** The day (yyyy-MM-dd) the saved count belongs to; null before the first save. */
    public static String getDate(Context context) {
        return prefs(context).getString(KEY_DATE, null);
    }

    public static void putDate(Context context, String date) {
        prefs(context).edit().putString(KEY_DATE, date).apply();
    }
}
