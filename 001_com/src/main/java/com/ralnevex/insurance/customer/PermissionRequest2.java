/*
 * Shared base for permission requests built fluently: the with and enable methods store listeners
 * and flags and return this for chaining. requestPermissions copies the alwaysRequest flag into
 * the resultHolder when it is a MutableResultHolder, then asks the holder to request the
 * permissions for the ActionConfig's source. Subclasses report outcomes through notifySucceeded
 * and notifyFailed, which forward to whichever listener is set. The static helpers filter
 * permission lists against an ActionConfig or the running API level.
 */
package com.ralnevex.insurance.customer;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * <p>
 * 权限请求公共父类
 * <p/>
 */
public abstract class PermissionRequest2 implements PermissionRequestBuilder {
    /**
     * Read only inside requestPermissions, so enableAlwaysRequest must be called before that for
     * the flag to take effect.
     */
    public boolean alwaysRequest;

    public ActionConfig permissionHelper;

    public PermissionRequest2(ActionConfig permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    public ResultHolder<List<String>> resultHolder
            = new MutableResultHolder(false);
    public ResultCallback6<List<String>> successListener;
    public ResultCallback6<List<String>> failureListener;

    public static List<String> filterNeedingRationale(RationaleMatcher matcher, ActionConfig config,
                                                      List<String> permissions) {
        // When the config has no source, nothing is added and the result is empty; otherwise only
        // permissions the matcher rejects for that source are kept.
        List<String> result = new ArrayList<String>(1);

        for (String permission : permissions) {
            if (config.getSource() != null) {
                if (!matcher.matches(config.getSource(), permission)) {
                    result.add(permission);
                }
            }
        }

        return result;
    }

    public static List<String> filterGranted(ActionConfig config, List<String> permissions) {
        List<String> granted = new ArrayList<String>(1);
        for (String permission : permissions) {
            if (config.isGranted(permission)) {
                granted.add(permission);
            }
        }

        return granted;
    }

    /**
     * 移除版本支持之外的权限
     */
    public static List<String> removeUnsupported(List<String> permissions) {
        // Copying through a HashSet removes duplicates but does not keep input order; for example
        // on API 28, [CAMERA, CAMERA, ACTIVITY_RECOGNITION] becomes [CAMERA].
        List<String> list2 = new ArrayList<String>(new HashSet<String>(permissions));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            list2.remove(Manifest.permission.READ_PHONE_NUMBERS);
            list2.remove(Manifest.permission.ANSWER_PHONE_CALLS);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            list2.remove(Manifest.permission.ACTIVITY_RECOGNITION);
            list2.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        return list2;
    }

    public final void requestPermissions(List<String> permissions,
                                         ContactTask task) {
        if (resultHolder instanceof MutableResultHolder) {
            ((MutableResultHolder) resultHolder).setAlwaysRequest(alwaysRequest);
        }
        resultHolder.request(permissionHelper.getSource(), permissions, task);
    }

    public final void notifySucceeded(final List<String> permissions) {
        // With no listener set, the result is dropped without notice.
        if (successListener != null) {
            successListener.onResult(permissions);
        }
    }

    public final void notifyFailed(final List<String> permissions) {
        if (failureListener != null) {
            failureListener.onResult(permissions);
        }
    }

    @Override
    public PermissionRequestBuilder enableAlwaysRequest() {
        alwaysRequest = true;
        return this;
    }

    @Override
    public PermissionRequestBuilder withRationale(String rationale) {
        // The rationale is stored on the holder at once, unlike alwaysRequest, which is only
        // pushed when requestPermissions runs.
        if (resultHolder != null) {
            if (resultHolder instanceof MutableResultHolder) {
                ((MutableResultHolder) resultHolder).setRationale(rationale);
            }
        }
        return this;
    }

    @Override
    public PermissionRequestBuilder withSuccessListener(ResultCallback6<List<String>> success) {
        this.successListener = success;
        return this;
    }

    @Override
    public PermissionRequestBuilder withFailureListener(ResultCallback6<List<String>> failure) {
        this.failureListener = failure;
        return this;
    }


}
