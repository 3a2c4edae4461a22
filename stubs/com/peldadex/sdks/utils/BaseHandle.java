// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A manager that runs its steps as messages on the main thread; subclasses handle them in handleMsg. */
public class BaseHandle extends Handler {

    protected final Context mContext;

    public BaseHandle() {
        this(null);
    }

    public BaseHandle(Context context) {
        super(Looper.getMainLooper());
        mContext = context == null ? null : context.getApplicationContext();
    }

    /** Handles what with arg1 = value on the main thread. */
    public void sendMessageValue(int what, int value) {
        sendMessage(obtainMessage(what, value, 0));
    }

    /** Handles what with obj on the main thread. */
    public void sendMessageObj(int what, Object obj) {
        sendMessage(obtainMessage(what, obj));
    }

    @Override
    public final void handleMessage(Message msg) {
        handleMsg(msg);
    }

    public void handleMsg(Message msg) {
    }

    /** Stops the manager and lets go of what it holds. */
    public void exit() {
        removeCallbacksAndMessages(null);
    }
}
