/*
 * A Toast that, on the first show() call, uses reflection to reach Toast's private mTN object and
 * wrap its mHandler in a SafeHandler before the toast is displayed.
 */
package com.ralnevex.insurance.customer;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

@TargetApi(19)
public class SafeToast extends Toast {

    public SafeToast(Application application) {
        super(application);
    }

    @Override
    public void show() {
        // The hook runs before the base show(), so the handler swap has already happened by the
        // time the toast is shown.
        hookToastHandler();
        super.show();
    }

    public boolean hooked;

    /**
     * 通过反射将Toast内部的mHandler替换为SafeHandler，只执行一次
     */
    public final void hookToastHandler() {
        // hooked is set before the reflection attempt, so a failed lookup is not retried on later
        // show() calls.
        if (hooked) {
            return;
        }
        hooked = true;

        try {
            Field fTN = Toast.class.getDeclaredField("mTN");
            fTN.setAccessible(true);
            Object tn = fTN.get(this);

            Field fHandler = fTN.getType().getDeclaredField("mHandler");
            fHandler.setAccessible(true);
            Handler handler = (Handler) fHandler.get(tn);

            // A handler that is already a SafeHandler is left as is, so it is never wrapped twice.
            if (handler instanceof SafeHandler) {
                return;
            }

            Handler safe = new SafeHandler(handler);
            fHandler.set(tn, safe);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

}
