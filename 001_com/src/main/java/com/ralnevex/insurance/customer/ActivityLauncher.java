package com.ralnevex.insurance.customer;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

    public Context context;

    public LauncherFragment fragment;
    public CallbackFragment intentLauncher;

    public ActivityLauncher(Activity activity) {
        context = activity;
        fragment = getOrAddFragment(activity);
    }

    /**
     * When intentLauncher is set it takes precedence over the fragment.
     */
    public void launch(Intent intent, ResultCallback callback) {
        if (intentLauncher != null) {
            intentLauncher.startWithCallback(intent, callback);
        } else if (fragment != null) {
            fragment.launch(intent, callback);
        } else {
            throw new RuntimeException("please do init first!");
        }
    }

    public final LauncherFragment getOrAddFragment(Activity activity) {
        // Reusing the tagged fragment keeps one launcher fragment per activity.
        LauncherFragment fragment = findFragment(activity);
        if (fragment == null) {
            fragment = LauncherFragment.newInstance();
            FragmentManager fragmentManager = activity.getFragmentManager();
            // executePendingTransactions makes the fragment findable by tag at once, so a second
            // with() reuses it instead of adding another.
            fragmentManager.beginTransaction().add(fragment, "PLauncher").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public static ActivityLauncher with(Activity activity) {
        return new ActivityLauncher(activity);
    }

    /**
     * This tag must match the one used when adding the fragment.
     */
    public final LauncherFragment findFragment(Activity activity) {
        return (LauncherFragment) activity.getFragmentManager().findFragmentByTag("PLauncher");
    }

    public interface ResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }
}
