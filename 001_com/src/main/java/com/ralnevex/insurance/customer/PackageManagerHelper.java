/*
 * Static wrappers that each get the context's PackageManager and make one call on it. Every call
 * runs inside a lock on the class object, so calls made through this helper run one at a time
 * across threads. Results and exceptions from the manager pass back unchanged.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class PackageManagerHelper {
    /**
     * Returns null when the package has no launcher activity or is not installed, so callers must
     * check before starting it.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        synchronized (PackageManagerHelper.class) {
            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
    }

    /**
     * Reads package details from an archive file on disk rather than from an installed app; the
     * result is null if the file cannot be parsed.
     */
    public static PackageInfo getArchiveInfo(Context context, String archiveFilePath, int flag) {
        synchronized (PackageManagerHelper.class) {
            return context.getPackageManager().getPackageArchiveInfo(archiveFilePath, flag);
        }
    }

    public static CharSequence getAppLabel(Context context, ApplicationInfo info) {
        synchronized (PackageManagerHelper.class) {
            return context.getPackageManager().getApplicationLabel(info);
        }
    }

    /**
     * Passes 0 as the flags, so no extra match filtering or metadata is requested.
     */
    public static List<ResolveInfo> queryActivities(Context context, Intent intent) {
        synchronized (PackageManagerHelper.class) {
            return context.getPackageManager().queryIntentActivities(intent, 0);
        }
    }


    public static List<PackageInfo> getInstalledPackages2(Context context, int flags) {
        synchronized (PackageManagerHelper.class) {
            return context.getPackageManager().getInstalledPackages(flags);
        }
    }

    /**
     * Throws NameNotFoundException when no installed package has this name.
     */
    public static PackageInfo getPackageInfo2(Context context, String packageName, int flags) throws PackageManager.NameNotFoundException {
        synchronized (PackageManagerHelper.class) {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        }
    }

    /**
     * Only fetching the manager is locked; calls a caller later makes on the returned object run
     * outside this lock.
     */
    public static PackageManager getPackageManager(Context context) {
        synchronized (PackageManagerHelper.class) {
            return context.getPackageManager();
        }
    }

    public static ApplicationInfo getApplicationInfo2(Context context, String packageName, int flags) throws PackageManager.NameNotFoundException {
        synchronized (PackageManagerHelper.class) {
            return context.getPackageManager().getApplicationInfo(packageName, flags);
        }
    }
}
