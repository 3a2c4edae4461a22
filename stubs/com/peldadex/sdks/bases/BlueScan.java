// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (a scan finds only the devices put in range with advertise;
// a connection comes up only to such a device).
package com.peldadex.sdks.bases;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldadex.sdks.interfaces.IScanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan for devices: it reports its start, each device in range (once a scan) and, after the scan
 * time, its end.
 */
public class BlueScan {

    /** The devices advertising in range (a scale that is awake), which every scan finds. */
    private static final List<BluetoothDevice> inRange = new ArrayList<>();
    /** The scans running now. */
    private static final List<BlueScan> running = new ArrayList<>();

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

    /**
     * What a device's advertising does: from now on it is in range; the running scans find it, and
     * so does each scan started later.
     */
    public static void advertise(BluetoothDevice device) {
        if (!inRange.contains(device)) {
            inRange.add(device);
        }
        for (BlueScan scan : new ArrayList<>(running)) {
            scan.find(device);
        }
    }

    /** Whether the device with this address advertises in range. */
    public static boolean isInRange(String address) {
        for (BluetoothDevice device : inRange) {
            if (device.getAddress().equalsIgnoreCase(address)) {
                return true;
            }
        }
        return false;
    }

    private void find(final BluetoothDevice device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isScaningFlag && scanCallback != null) {
                    scanCallback.scanOneDevice(device, -60, new byte[0]);
                }
            }
        });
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
        running.add(this);
        for (BluetoothDevice device : inRange) {
            find(device);
        }
    }

    public void stopScanBluetoothDevices() {
        handler.removeCallbacks(finish);
        running.remove(this);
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
        running.remove(this);
        isScaningFlag = false;
    }

    /** Lets go of the callback. */
    public void realse() {
        exitScan();
        scanCallback = null;
    }
}
