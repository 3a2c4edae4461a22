// Stand-in for com.lzx.starrysky.utils.TimerTaskManager of StarrySky (not served by Maven Central): runs the
// progress task every second on the main thread while started.
package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

public class TimerTaskManager {
    private static final long PERIOD = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running && task != null) {
                task.run();
                handler.postDelayed(this, PERIOD);
            }
        }
    };

    /** Sets the progress task. */
    public void setUpdateProgressTask(Runnable task) {
        this.task = task;
    }

    /** Starts running the task. */
    public void startToUpdateProgress() {
        handler.removeCallbacks(tick);
        running = true;
        handler.post(tick);
    }

    /** Stops running the task. */
    public void stopToUpdateProgress() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
