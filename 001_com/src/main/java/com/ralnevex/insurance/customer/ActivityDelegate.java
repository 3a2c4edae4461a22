/*
 * Adapts an Activity to the permission library's Source, so that permission checks and activity
 * launches run on the wrapped activity. Each override forwards straight to that activity.
 */
package com.ralnevex.insurance.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.yanzhenjie.permission.source.Source;

/**
 * ActivityDelegate - Delegate class for wrapping an activity.
 *
 */
public class ActivityDelegate extends Source {
    public Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Below API level 23 (M) this returns false without calling
        // shouldShowRequestPermissionRationale, because && skips the second call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
