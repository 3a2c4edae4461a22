package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Starts an installed app for the OpenExe voice command (ExeLauncher): by its launcher label, or
 * by its package name.
 */
public class LaunchHelper {

    /**
     * byLabel: name is the app's launcher label (the first launcher activity whose label equals it
     * is started); otherwise name is a package name. False when nothing matched or it failed.
     */
    public static boolean launchExe(Context context, boolean byLabel, String name) {
        if (!byLabel) {
            return launchFixedExe(context, name);
        }
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = PackageManagerHelper.queryActivities(context, main);
        for (ResolveInfo info : activities) {
            CharSequence label = PackageManagerHelper.getAppLabel(context, info.activityInfo.applicationInfo);
            if (label != null && name.equals(label.toString())) {
                return launchFixedExe(context, info.activityInfo.packageName);
            }
        }
        return false;
    }

    /** Starts the launch activity of the package; false when it has none or starting failed. */
    public static boolean launchFixedExe(Context context, String packageName) {
        Intent intent = PackageManagerHelper.getLaunchIntent(context, packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
