// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.interfaces;

import android.bluetooth.BluetoothDevice;

/** Told when a scan starts, what it finds and when it ends. */
public interface IScanCallback {
    void beforeScan();

    void overScan();

    void scanOneDevice(BluetoothDevice device, int rssi, byte[] scanRecord);
}
