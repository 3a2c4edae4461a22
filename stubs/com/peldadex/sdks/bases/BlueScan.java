// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.bases;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldadex.sdks.interfaces.IScanCallback;

/**
 * A scan for devices. Without the device layer it finds nothing: a scan reports its start and,
 * after the scan time, its end.
 */
public class BlueScan {

    public boolean isScaningFlag;
    private long scanTime = 10_000;
    private IScanCallback scanCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            stopScanBluetoothDevices();
        }
    };

    public BlueScan(Context context) {
    }

    public void setScanTime(long millis) {
        scanTime = millis;
    }

    public void setScanCallback(IScanCallback callback) {
        scanCallback = callback;
    }

    public void startScanBluetoothDevices(IScanCallback callback) {
        scanCallback = callback;
        startScanBluetoothDevices();
    }

    public void startScanBluetoothDevices() {
        if (isScaningFlag) {
            return;
        }
        isScaningFlag = true;
        if (scanCallback != null) {
            scanCallback.beforeScan();
        }
        handler.postDelayed(finish, scanTime);
    }

    public void stopScanBluetoothDevices() {
        handler.removeCallbacks(finish);
        if (!isScaningFlag) {
            return;
        }
        isScaningFlag = false;
        if (scanCallback != null) {
            scanCallback.overScan();
        }
    }

    /** Ends the scan without telling the callback. */
    public void exitScan() {
        handler.removeCallbacks(finish);
        isScaningFlag = false;
    }

    /** Lets go of the callback. */
    public void realse() {
        exitScan();
        scanCallback = null;
    }
}
