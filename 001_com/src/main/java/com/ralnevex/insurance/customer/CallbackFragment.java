/*
 * Retained fragment that starts activities for result and hands each result to the callback
 * registered under its request code. startWithCallback picks a free random code, stores the
 * callback in callbacks and starts the activity. onActivityResult takes the callback out of the
 * map and invokes it. Lifecycle and visibility changes are also reported to the Sensors Data
 * FragmentTrackHelper.
 */
package com.ralnevex.insurance.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Random;

public class CallbackFragment extends Fragment {
    /**
     * Pending callbacks keyed by request code; an entry lives from startWithCallback until its
     * result arrives.
     */
    public SparseArray<ActivityLauncher.ResultCallback> callbacks = new SparseArray<>();
    public Random random = new Random();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.ResultCallback cb = callbacks.get(requestCode);
        // Removed before invoking, so a callback runs at most once; a result whose code has no
        // entry is ignored.
        callbacks.remove(requestCode);
        if (cb != null) {
            cb.onActivityResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Keeps this instance, and with it the pending callbacks, across configuration changes.
        setRetainInstance(true);
    }

    // Picks a random request code, retrying up to 10 times to avoid one already in use.
    public final int nextRequestCode() {
        int c;
        int n = 0;
        do {
            // Codes fall in 0 to 65534, inside the 16 bits a fragment request code may use. After
            // ten tries the last code is returned even if taken, and put then replaces that
            // callback.
            c = random.nextInt(65535);
            n++;
        } while (callbacks.indexOfKey(c) >= 0 && n < 10);
        return c;
    }

    public void startWithCallback(Intent i, ActivityLauncher.ResultCallback callback) {
        int code = nextRequestCode();
        callbacks.put(code, callback);
        startActivityForResult(i, code);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        FragmentTrackHelper.onFragmentViewCreated(this, view, state);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
