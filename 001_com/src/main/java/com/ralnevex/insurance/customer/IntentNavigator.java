/*
 * A permission library Source backed by a plain Context. It starts activities in a new task, does
 * not support starting for a result, and asks the PackageManager by reflection whether to show a
 * permission rationale.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.yanzhenjie.permission.source.Source;

import java.lang.reflect.Method;

public class IntentNavigator extends Source {
    public Context context;

    public IntentNavigator(Context wrap) {
        this.context = wrap;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void startActivity(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Any caller that goes through this source must use startActivity, because this method
        // always throws.
        throw new UnsupportedOperationException("Unsupported operation.");
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Below API 23 this returns false and makes no reflective call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PackageManager manager = this.context.getPackageManager();
        String methodName = "shouldShowRequestPermissionRationale";
        Class clz = manager.getClass();
        try {
            // getMethod finds only public methods. Any failure, such as a missing method, an error
            // during the call or a result that is not a Boolean, ends in the catch block and
            // returns false.
            Method method = clz.getMethod(methodName, String.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            Object invoke = method.invoke(manager, permission);
            return ((Boolean) invoke).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }
}
