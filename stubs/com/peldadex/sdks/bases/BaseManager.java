// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (a connection comes up only to a device that BlueScan has in range).
package com.peldadex.sdks.bases;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldadex.sdks.bean.SendMessage;
import com.peldadex.sdks.enums.ProductStyle;
import com.peldadex.sdks.interfaces.IConnectStationCallback;
import com.peldadex.sdks.interfaces.IDataReadWriteCallback;

import java.util.List;

/**
 * One kind of device over its GATT service: connecting, disconnecting and writing frames.
 * Without the device layer a connection attempt is reported and comes up when the device is in
 * range (else it ends disconnected); frames are not sent.
 */
public class BaseManager {

    /** The device's GATT service: frames to write and the callback for what the device sends. */
    public static class ServiceGatt {
        private IDataReadWriteCallback callback;
        private boolean connected;

        public void setIDataReadWriteCallback(IDataReadWriteCallback callback) {
            this.callback = callback;
        }

        /** Queues a frame for the device; false when there is no connection to send it on. */
        public boolean addSendMsg(SendMessage message) {
            return connected && message != null;
        }
    }

    protected final Context mContext;
    protected final ProductStyle mProductStyle;
    protected final ServiceGatt mServiceGatt = new ServiceGatt();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IConnectStationCallback connectStationCallback;
    private String connectAddress;

    public BaseManager(Context context, ProductStyle style, String serviceUuid, String[] writeUuids,
                       String[] notifyUuids, boolean autoReconnect, long connectDelayTime,
                       IConnectStationCallback callback) {
        mContext = context == null ? null : context.getApplicationContext();
        mProductStyle = style;
        connectStationCallback = callback;
    }

    public void setBlueConnectStationCallback(IConnectStationCallback callback) {
        connectStationCallback = callback;
    }

    public void connectDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            notifyDisconnected();
            return;
        }
        connectDevice(adapter.getRemoteDevice(address));
    }

    public void connectDevice(final BluetoothDevice device) {
        if (connectStationCallback != null) {
            connectStationCallback.onConnecting(mProductStyle, device);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (device == null || !BlueScan.isInRange(device.getAddress())) {
                    notifyDisconnected();
                    return;
                }
                connectAddress = device.getAddress();
                if (connectStationCallback != null) {
                    connectStationCallback.onConnected(mProductStyle, device);
                }
            }
        });
    }

    private void notifyDisconnected() {
        connectAddress = null;
        if (connectStationCallback != null) {
            connectStationCallback.onDisConnected(mProductStyle);
        }
    }

    public void disConnect(boolean closeAutoRetryConnect) {
        handler.removeCallbacksAndMessages(null);
        connectAddress = null;
    }

    public boolean isConnect() {
        return connectAddress != null;
    }

    public String getConnectBluetoothAddress() {
        return connectAddress;
    }

    public boolean addSendMsg(SendMessage message) {
        return mServiceGatt.addSendMsg(message);
    }

    public boolean addSendMsgs(List<SendMessage> messages) {
        boolean all = messages != null;
        if (messages != null) {
            for (SendMessage message : messages) {
                all &= addSendMsg(message);
            }
        }
        return all;
    }

    public void exit() {
        disConnect(true);
        connectStationCallback = null;
    }
}
