// Stand-in for com.lzx.starrysky.utils.TimerTaskManager of StarrySky (not served by Maven Central): runs the
// progress task every second on the main thread while started. The shrunk names are those the code calls
// (ʻᵎˈˊ sets the task, יᵢʾᵢ starts, ˑˆˊ stops).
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

    /** Sets the progress task (shrunk name). */
    public void ʻᵎˈˊ(Runnable task) {
        this.task = task;
    }

    /** Starts running the task (shrunk name). */
    public void יᵢʾᵢ() {
        handler.removeCallbacks(tick);
        running = true;
        handler.post(tick);
    }

    /** Stops running the task (shrunk name). */
    public void ˑˆˊ() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
