// Stand-in for com.huawei.hihealthkit.auth.HiHealthAuth of the Huawei Health Kit (not served by Maven Central). The
// Huawei Health service is not rebuilt: asking for access answers code 1, the service is not available, on the main
// thread.
package com.huawei.hihealthkit.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hihealthkit.data.store.HiHealthDataStore;

public class HiHealthAuth {
    public static void requestAuthorization(Context context, int[] writeTypes, int[] readTypes,
                                            final IAuthorizationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onResult(HiHealthDataStore.ERR_SERVICE_UNAVAILABLE, null));
        }
    }
}
