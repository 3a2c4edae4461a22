// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.interfaces;

import android.bluetooth.BluetoothDevice;

import com.peldadex.sdks.enums.ProductStyle;

/** Told how the connection to a device goes. */
public interface IConnectStationCallback {
    void onConnected(ProductStyle style, BluetoothDevice device);

    void onConnecting(ProductStyle style, BluetoothDevice device);

    void onDisConnected(ProductStyle style);
}
