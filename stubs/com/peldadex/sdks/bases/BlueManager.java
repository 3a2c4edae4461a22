// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.bases;

import android.bluetooth.BluetoothAdapter;

import com.peldadex.sdks.interfaces.IBlueStationListener;

import java.util.ArrayList;
import java.util.List;

/** The phone's bluetooth: whether there is one and it is on, and who wants to hear of changes. */
public class BlueManager {

    private static final BlueManager INSTANCE = new BlueManager();
    private final List<IBlueStationListener> listeners = new ArrayList<>();

    public static BlueManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addBluetoothStationListener(IBlueStationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeBluetoothStationListener(IBlueStationListener listener) {
        listeners.remove(listener);
    }

    public boolean isSupportBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
