package com.ralnevex.insurance.customer;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

/**
 * The headless platform fragment ActivityLauncher adds to an activity: it starts each intent with
 * its own request code and hands the result to the callback waiting for that code.
 */
public class LauncherFragment extends Fragment {
    public SparseArray<ActivityLauncher.ResultCallback> callbacks = new SparseArray<>();
    public Random random = new Random();

    public static LauncherFragment newInstance() {
        return new LauncherFragment();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Kept across configuration changes, so pending results still find their callback.
        setRetainInstance(true);
    }

    public void launch(Intent intent, ActivityLauncher.ResultCallback callback) {
        int code;
        int tries = 0;
        do {
            code = random.nextInt(65535);
            tries++;
        } while (callbacks.indexOfKey(code) >= 0 && tries < 10);
        callbacks.put(code, callback);
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.ResultCallback callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
