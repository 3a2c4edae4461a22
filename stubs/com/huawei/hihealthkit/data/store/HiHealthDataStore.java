// Stand-in for com.huawei.hihealthkit.data.store.HiHealthDataStore of the Huawei Health Kit (not served by Maven
// Central). The Huawei Health service is not rebuilt: a query answers code 1, the service is not available, on
// the main thread.
package com.huawei.hihealthkit.data.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;

public class HiHealthDataStore {
    /** The result code when the Huawei Health service can't be reached. */
    public static final int ERR_SERVICE_UNAVAILABLE = 1;

    public static void execQuery(Context context, HiHealthDataQuery query, int timeout, final ResultCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(ERR_SERVICE_UNAVAILABLE, null));
        }
    }
}
