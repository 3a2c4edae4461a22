// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (a scan finds the scales put in range with BlueScan.advertise and
// connects to them; a reading that a scale sends is handed to receiveMeasureResult).
package com.peldadex.sdks.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.peldadex.sdks.bases.BaseManager;
import com.peldadex.sdks.bases.BlueManager;
import com.peldadex.sdks.bases.BlueScan;
import com.peldadex.sdks.bean.scale.ScaleMeasureResult;
import com.peldadex.sdks.bean.scale.ScaleUserInfo;
import com.peldadex.sdks.enums.ProductStyle;
import com.peldadex.sdks.interfaces.IBlueStationListener;
import com.peldadex.sdks.interfaces.IConnectStationCallback;
import com.peldadex.sdks.interfaces.IScanCallback;
import com.peldadex.sdks.interfaces.scale.AIScaleMeasureCallback;
import com.peldadex.sdks.utils.BaseHandle;

/**
 * Keeps one scale connected while working: scans, connects to the scale with the wanted address
 * (or the first found) and checks again every 4 s. The scale's readings go to the measure callback.
 */
public class ScaleManager extends BaseHandle {

    private static final int WHAT_START_SCAN = 1;
    private static final int WHAT_AUTO_CHECK = 2;
    private static final long CHECK_INTERVAL = 4000;

    private BlueScan blueScan;
    private BaseManager scaleProduct;
    private boolean isWorkFlag;
    private String mustConnectBlueAddress;
    private IConnectStationCallback connectStationCallback;
    private AIScaleMeasureCallback measureCallback;
    private ScaleUserInfo userInfo;

    /** The manager at work, which a scale's readings reach. */
    private static ScaleManager working;

    private final IScanCallback scanCallback = new IScanCallback() {
        @Override
        public void beforeScan() {
        }

        @Override
        public void overScan() {
        }

        @Override
        public void scanOneDevice(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            post(new Runnable() {
                @Override
                public void run() {
                    String address = device.getAddress();
                    if (TextUtils.isEmpty(mustConnectBlueAddress) || TextUtils.equals(mustConnectBlueAddress, address)) {
                        if (blueScan != null) blueScan.exitScan();
                        if (scaleProduct != null) scaleProduct.connectDevice(device);
                    }
                }
            });
        }
    };

    private final IConnectStationCallback productCallback = new IConnectStationCallback() {
        @Override
        public void onConnected(ProductStyle style, BluetoothDevice device) {
            if (blueScan != null) blueScan.exitScan();
            if (connectStationCallback != null) connectStationCallback.onConnected(ProductStyle.SCALE, device);
        }

        @Override
        public void onConnecting(ProductStyle style, BluetoothDevice device) {
            if (connectStationCallback != null) connectStationCallback.onConnecting(ProductStyle.SCALE, device);
        }

        @Override
        public void onDisConnected(ProductStyle style) {
            if (connectStationCallback != null) connectStationCallback.onDisConnected(ProductStyle.SCALE);
        }
    };

    public ScaleManager(Context context) {
        super(context);
        blueScan = new BlueScan(context);
        scaleProduct = new BaseManager(context, ProductStyle.SCALE, "0000ffe0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000ffe1-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000ffe2-0000-1000-8000-00805f9b34fb"}, true, 300L, productCallback);
    }

    /**
     * What a scale sends when someone steps on it: the reading reaches the working manager's callback
     * once that manager is connected to the scale.
     */
    public static void receiveMeasureResult(ScaleMeasureResult result) {
        ScaleManager manager = working;
        if (manager != null && manager.isConnected() && manager.measureCallback != null) manager.measureCallback.onReceiveMeasureResult(result);
    }

    public static boolean checkBluetoothAddress(String mac) {
        return BluetoothAdapter.checkBluetoothAddress(mac);
    }

    /** 144480/65536 lb per kg, as the scale counts. */
    public static float kg2lb(float kg) {
        return (float) (kg * 144480.0 / 65536.0);
    }

    public static float lb2kg(float lb) {
        return (float) (lb * 65536.0 / 144480.0);
    }

    public void setConnectStationCallback(IConnectStationCallback callback) {
        connectStationCallback = callback;
    }

    public void setScaleMeasureCallback(AIScaleMeasureCallback callback) {
        measureCallback = callback;
    }

    /** The person measured next. */
    public void updateUserInfo(ScaleUserInfo info) {
        userInfo = info;
    }

    public void addBluetoothStationListener(IBlueStationListener listener) {
        BlueManager.getInstance().addBluetoothStationListener(listener);
    }

    public void removeBluetoothStationListener(IBlueStationListener listener) {
        BlueManager.getInstance().removeBluetoothStationListener(listener);
    }

    public boolean setMustConnectBlueAddress(String address) {
        if (TextUtils.isEmpty(address) || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        if (isConnected() && !TextUtils.equals(getConnectAddrss(), address)) {
            scaleProduct.disConnect(false);
        }
        mustConnectBlueAddress = address;
        return true;
    }

    public String getMustConnectBlueAddress() {
        return mustConnectBlueAddress;
    }

    public boolean isConnected() {
        return scaleProduct != null && scaleProduct.isConnect();
    }

    public String getConnectAddrss() {
        return scaleProduct == null ? null : scaleProduct.getConnectBluetoothAddress();
    }

    public boolean isWorkFlag() {
        return isWorkFlag;
    }

    public void startWork() {
        if (isWorkFlag) return;
        isWorkFlag = true;
        working = this;
        sendEmptyMessage(WHAT_START_SCAN);
        sendEmptyMessageDelayed(WHAT_AUTO_CHECK, CHECK_INTERVAL);
    }

    public void stopWork() {
        removeMessages(WHAT_AUTO_CHECK);
        removeMessages(WHAT_START_SCAN);
        if (blueScan != null) blueScan.stopScanBluetoothDevices();
        if (scaleProduct != null) scaleProduct.disConnect(true);
        isWorkFlag = false;
        if (working == this) working = null;
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case WHAT_START_SCAN:
                if (blueScan != null) blueScan.startScanBluetoothDevices(scanCallback);
                break;
            case WHAT_AUTO_CHECK:
                sendEmptyMessageDelayed(WHAT_AUTO_CHECK, CHECK_INTERVAL);
                if (!isConnected() && blueScan != null && !blueScan.isScaningFlag) {
                    sendEmptyMessage(WHAT_START_SCAN);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void exit() {
        stopWork();
        if (blueScan != null) {
            blueScan.realse();
            blueScan = null;
        }
        if (scaleProduct != null) {
            scaleProduct.exit();
            scaleProduct = null;
        }
        connectStationCallback = null;
        measureCallback = null;
    }
}
