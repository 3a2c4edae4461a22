// Stand-in for com.lzx.starrysky.utils.MainLooper of StarrySky (not served by Maven Central): runs work on the
// main thread. The code reaches the companion by its shrunk name ᵔˑᵢ.
package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

public class MainLooper {
    public static final class Companion {
        private Companion() {
        }

        public MainLooper getInstance() {
            return INSTANCE;
        }
    }

    /** The companion (shrunk name). */
    public static final Companion ᵔˑᵢ = new Companion();

    private static final MainLooper INSTANCE = new MainLooper();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs on the main thread: at once when already there, else posted. */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
