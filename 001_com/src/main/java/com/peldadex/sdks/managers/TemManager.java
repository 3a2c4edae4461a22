/*
 * Keeps one Bluetooth temperature device connected and passes its readings on to the caller.
 * startWork starts a scan one second later and arms a check that runs every 4 s and rescans
 * whenever the product reports no connection. A scan hit that matches the required address, or any
 * hit when none is set, ends the scan and asks the TemProduct to connect. Connection events and
 * measurement results come back through the inner callbacks, which relay them to the caller's
 * listeners. All scheduling goes through handler messages handled in handleMsg.
 */
package com.peldadex.sdks.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.peldadex.sdks.bases.BlueManager;
import com.peldadex.sdks.bases.BlueScan;
import com.peldadex.sdks.bean.tem.TemMesureResult;
import com.peldadex.sdks.bean.tem.TemMesureResultHis;
import com.peldadex.sdks.enums.ProductStyle;
import com.peldadex.sdks.interfaces.IBlueStationListener;
import com.peldadex.sdks.interfaces.IConnectStationCallback;
import com.peldadex.sdks.interfaces.IScanCallback;
import com.peldadex.sdks.interfaces.tem.ITemMesureResult;
import com.peldadex.sdks.models.products.tem.TemBytesMakeFatory;
import com.peldadex.sdks.models.products.tem.TemProduct;
import com.peldadex.sdks.utils.BaseHandle;
import com.peldadex.sdks.utils.LogUtils;

/**
 * Extends BaseHandle so that post and the delayed messages sent below are delivered back to
 * handleMsg.
 */
public class TemManager extends BaseHandle {

    private static final String TAG = "TemManager";
    /**
     * Name of the last connected device, set in onConnected.
     */
    String connectName;
    private BlueScan mBlueScan;
    /**
     * The caller's result listener; it may be null, so every relay in mITemMesureResult checks it
     * first.
     */
    private ITemMesureResult mTemMesureResult;
    private TemProduct mTemProduct;
    /**
     * True from startWork until stopWork; it blocks a second start and makes STATE_ON ignore radio
     * changes while idle.
     */
    private boolean isWorkFlag;
    /**
     * When null or empty, recordScanDevice accepts the first device scanned; otherwise only a
     * device with this exact address is accepted.
     */
    private String mustConnectBlueAddress;
    /**
     * Cleared when each scan starts and set once a matching device is chosen, so overScan can log
     * a scan that found nothing usable.
     */
    private BluetoothDevice device;
    private IConnectStationCallback mIConnectStationCallback;
    private IScanCallback mScanCallback = new IScanCallback() {

        @Override
        public void beforeScan() {
            LogUtils.i(TAG, "---beforeScan---");
            device = null;
        }

        @Override
        public void overScan() {
            LogUtils.i(TAG, "---扫描结束---");
            if (device == null) LogUtils.i(TAG, "---扫描结束 device = null 需要重新扫描");
        }

        @Override
        public void scanOneDevice(final BluetoothDevice device, int rssi, byte[] bytes) {
            // Each hit is passed to the handler with post, so recordScanDevice runs in the same
            // place as the message handling.
            post(new Runnable() {

                @Override
                public void run() {
                    recordScanDevice(device);
                }
            });
        }
    };
    /**
     * Installed on the product by setListeners, so every product event reaches the caller only
     * through this wrapper.
     */
    private final ITemMesureResult mITemMesureResult = new ITemMesureResult() {


        @Override
        public void error(int code, String errorMsg) {
            if (mTemMesureResult != null) mTemMesureResult.error(code, errorMsg);
        }

        @Override
        public void getHisDataFinish() {
            if (mTemMesureResult != null) mTemMesureResult.getHisDataFinish();
        }

        @Override
        public void getVersion(int version) {
            if (mTemMesureResult != null) mTemMesureResult.getVersion(version);
        }

        @Override
        public void mesureHisResult(TemMesureResultHis TemMesureResultHis) {
            if (mTemMesureResult != null) mTemMesureResult.mesureHisResult(TemMesureResultHis);
        }

        @Override
        public void mesureResult(TemMesureResult TemMesureResult) {
            if (mTemProduct != null) {
                // The acknowledgement goes to the device before the result is relayed, and it is
                // sent even when no caller listener is set.
                mTemProduct.sendMsg(temBytesMakeFatory.getReceiveSuccessAck(), "测量结果回ACK");
            }
            if (mTemMesureResult != null) mTemMesureResult.mesureResult(TemMesureResult);
        }

        @Override
        public void setUnitSuccess() {
            if (mTemMesureResult != null) mTemMesureResult.setUnitSuccess();
        }

        @Override
        public void onDevicePoweroff() {
            if (mTemMesureResult != null) mTemMesureResult.onDevicePoweroff();
        }
    };
    /**
     * Message codes 1, 2 and 3 for rescan, periodic check and delayed scan start, handled in
     * handleMsg.
     */
    private static final int WHAT_RESTART_SCAN = 1;
    private static final int WHAT_AUTO_CHECK = WHAT_RESTART_SCAN + 1;
    private static final int WHAT_START_SCAN = WHAT_AUTO_CHECK + 1;
    /**
     * Receives connection events from the product and reports them to the caller, always tagged
     * ProductStyle.TEM whatever style arrives.
     */
    private IConnectStationCallback mConnectStationCallback = new IConnectStationCallback() {

        @Override
        public void onConnected(ProductStyle style, BluetoothDevice device) {
            if (device == null) return;
            String deviceName = device.getName();
            String deviceAddress = device.getAddress();
            LogUtils.i(TAG, "--连接成功--onConnected--device.name = " + deviceName + "---device.address = " + deviceAddress);
            if (mBlueScan != null) mBlueScan.exitScan();//取消扫描，不再扫描了
            connectName = deviceName;
            // Stores the name and address on the product, so getConnectAddrss later returns this
            // address.
            mTemProduct.setConnectName(deviceName);
            mTemProduct.setConnectAddress(deviceAddress);

            if (mIConnectStationCallback != null)
                mIConnectStationCallback.onConnected(ProductStyle.TEM, device);

            stopScan();
        }

        @Override
        public void onConnecting(ProductStyle arg0, BluetoothDevice device) {
            if (mIConnectStationCallback != null)
                mIConnectStationCallback.onConnecting(ProductStyle.TEM, device);
        }

        @Override
        public void onDisConnected(ProductStyle arg0) {
            LogUtils.i(TAG, "-------------连接断开");
            if (mIConnectStationCallback != null)
                mIConnectStationCallback.onDisConnected(ProductStyle.TEM);
        }
    };
    private IBlueStationListener mIBlueStationListener = new IBlueStationListener() {

        @Override
        public void STATE_ON() {
            // While working, a radio that has just turned on gets a check at once instead of
            // waiting up to 4 s; the check then re-arms itself.
            if (!isWorkFlag) return;
            removeMessages(WHAT_AUTO_CHECK);
            sendEmptyMessageDelayed(WHAT_AUTO_CHECK, 0);
        }

        @Override
        public void STATE_TURNING_ON() {
        }

        @Override
        public void STATE_TURNING_OFF() {
        }

        @Override
        public void STATE_OFF() {
        }
    };
    private TemBytesMakeFatory temBytesMakeFatory=new TemBytesMakeFatory();

    /**
     * init must run before the station listener is added, because the product and scanner it
     * creates are used by every callback.
     */
    public TemManager(Context context) {
        super(context);
        init(context);

        // Registered on the shared BlueManager until exit removes it again.
        addBluetoothStationListener(mIBlueStationListener);
    }

    private void disConnectDevice() {
        if (mTemProduct != null) mTemProduct.disConnect(true);
    }

    /**
     * Same as disConnectDevice() when passed true, which is the only value used by stopWork.
     */
    private void disConnectDevice(boolean closeAutoRetryConnect) {
        if (mTemProduct != null) mTemProduct.disConnect(closeAutoRetryConnect);
    }

    private void init(Context context) {
        mBlueScan = new BlueScan(context);
        mTemProduct = new TemProduct(context, 300);
        setListeners();
    }

    private void connectBluetooth(BluetoothDevice device) {
        if (mTemProduct != null) mTemProduct.connectDevice(device);
    }

    private void connectBluetooth(String mustConnectBlueAddress) {
        if (mTemProduct != null) mTemProduct.connectDevice(mustConnectBlueAddress);
    }

    /**
     * Stops any running scan and replaces a pending start with a new one 1000 ms later, so several
     * calls within a second lead to a single scan start.
     */
    private void scanBlueDevices() {
        if (mBlueScan != null) mBlueScan.stopScanBluetoothDevices();
        removeMessages(WHAT_START_SCAN);
        sendEmptyMessageDelayed(WHAT_START_SCAN, 1000);
    }

    private void setListeners() {
        mTemProduct.setBlueConnectStationCallback(mConnectStationCallback);
        mTemProduct.setITemResultCallback(mITemMesureResult);
    }

    private void recordScanDevice(BluetoothDevice device) {
        String deviceName = device.getName();
        String deviceAddress = device.getAddress();
        // For example, with no required address every device passes; with a required address set,
        // a device whose address differs returns here and the scan goes on.
        if (TextUtils.isEmpty(mustConnectBlueAddress) || TextUtils.equals(mustConnectBlueAddress,
                deviceAddress)) {
            LogUtils.i(TAG, "--找到了需要连接的蓝牙设备------Name = " + deviceName + "---Addrss = " +
                    deviceAddress + "---准备连接---");
        } else {
            return;
        }
        // Recording the device before the scan exits lets overScan see that a match was found.
        this.device = device;
        if (mBlueScan != null) mBlueScan.exitScan();
        connectBluetooth(device);
    }

    /**
     * Runs every 4 s from handleMsg; it rescans only when a product exists and is not connected,
     * so a connected device is left alone.
     */
    private void autoCheck() {
        LogUtils.i(TAG, "自动检测 机制正在运行--autoCheck（）");
        if (mTemProduct == null) {
            LogUtils.i(TAG, "自动检测 mScaleProduct = null 此次 return");
            return;
        }
        if (mTemProduct.isConnect()) {
            LogUtils.i(TAG, "自动检测 设备--已经连接 此次return");
            return;
        }
        LogUtils.i(TAG, "自动检测 设备没有连接中 准备重新扫描连接");
        scanBlueDevices();
        return;
    }

    private void stopAutoCheck() {
        removeMessages(WHAT_AUTO_CHECK);
        if (mBlueScan != null) mBlueScan.stopScanBluetoothDevices();
    }

    private void stopScan() {
        if (mBlueScan != null) mBlueScan.stopScanBluetoothDevices();
    }

    /**
     * Removing the station listener and the check message stops further rescans; with the scanner
     * and product nulled, any later start message or check returns without doing anything.
     */
    @Override
    public void exit() {
        if (mBlueScan != null) {
            // Only a scan that is still running is stopped.
            if (mBlueScan.isScaningFlag) mBlueScan.stopScanBluetoothDevices();
            mBlueScan = null;
        }
        removeBluetoothStationListener(mIBlueStationListener);
        stopAutoCheck();
        if (mTemProduct != null) {
            mTemProduct.exit();
            mTemProduct = null;
        }
    }

    public String getConnectAddrss() {
        if (mTemProduct != null) return mTemProduct.getConnectBluetoothAddress();
        return null;
    }

    /**
     * A WHAT_AUTO_CHECK message re-arms itself before running autoCheck, so the check keeps
     * repeating until stopAutoCheck or exit removes it.
     */
    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        int what = msg.what;
        switch (what) {
            case WHAT_RESTART_SCAN:
                LogUtils.i(TAG, "---收到重新扫描的指令");
                scanBlueDevices();
                break;
            case WHAT_START_SCAN:
                if (mBlueScan != null) {
                    LogUtils.i(TAG, "---收到开始扫描的指令");
                    mBlueScan.startScanBluetoothDevices(mScanCallback);
                }
                break;
            case WHAT_AUTO_CHECK:
                // re-arm the periodic check before running it
                removeMessages(WHAT_AUTO_CHECK);
                // 4 s between checks, the same period startWork uses for the first check.
                int time= 4 * 1000;
                sendEmptyMessageDelayed(WHAT_AUTO_CHECK, time);
                autoCheck();
                break;
        }
    }

    /**
     * Returns false and keeps the old value for an empty or malformed address.
     */
    public boolean setMustConnectBlueAddress(String mustConnectBlueAddress) {
        if (TextUtils.isEmpty(mustConnectBlueAddress)) {
            LogUtils.i(TAG, "Enter mustConnectBlueAddress as an empty error.Setup failed");
            return false;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(mustConnectBlueAddress)) {
            LogUtils.i(TAG, "The address string entered is not a bluetooth address");
            return false;
        }
        // For example, if the device is connected to one address and a different valid address is
        // passed, it disconnects; the next check then rescans and recordScanDevice accepts only
        // the new address. An equal address leaves the connection in place.
        boolean connected = isConnected();
        if (connected) {
            String connectAddrss = getConnectAddrss();
            if (TextUtils.equals(connectAddrss, mustConnectBlueAddress) == false) {
                disConnectDevice();
            }
        }
        this.mustConnectBlueAddress = mustConnectBlueAddress;
        return true;
    }

    /**
     * The first scan starts after 1 s and the first check after 4 s; each later check rescans only
     * when the device is not connected.
     */
    public void startWork() {
        if (isWorkFlag) {
            LogUtils.i(TAG, "ScaleManager已经在工作了");
            return;
        }
        isWorkFlag = true;
        scanBlueDevices();
        removeMessages(WHAT_AUTO_CHECK);
        int time = 4 * 1000;
        sendEmptyMessageDelayed(WHAT_AUTO_CHECK, time);
    }

    /**
     * Clearing isWorkFlag last also makes STATE_ON stop arming checks.
     */
    public void stopWork() {
        stopAutoCheck();
        disConnectDevice(true);
        isWorkFlag = false;
    }

    /**
     * Static helper that lets callers check an address in the same way setMustConnectBlueAddress
     * does before they set it.
     */
    public static boolean checkBluetoothAddress(String mac) {
        return BluetoothAdapter.checkBluetoothAddress(mac);
    }

    /**
     * Listeners are kept by the BlueManager singleton, not by this instance.
     */
    public void addBluetoothStationListener(IBlueStationListener listener) {
        BlueManager.getInstance().addBluetoothStationListener(listener);
    }

    public String getMustConnectBlueAddress() {
        return mustConnectBlueAddress;
    }

    public boolean isBluetoothOpen() {
        return BlueManager.getInstance().isBluetoothOpen();
    }

    /**
     * Returns false after exit, once the product has been released.
     */
    public boolean isConnected() {
        if (mTemProduct != null) return mTemProduct.isConnect();
        return false;
    }

    public boolean isSupportBluetooth() {
        return BlueManager.getInstance().isSupportBluetooth();
    }

    public boolean isWorkFlag() {
        return isWorkFlag;
    }

    public void removeBluetoothStationListener(IBlueStationListener listener) {
        BlueManager.getInstance().removeBluetoothStationListener(listener);
    }

    public void setConnectStationCallback(IConnectStationCallback connectStationCallback) {
        mIConnectStationCallback = connectStationCallback;
    }

    public void setTemMesureResult(ITemMesureResult TemMesureResult) {
        mTemMesureResult = TemMesureResult;
    }

    /**设置单位为摄氏度
     * @see com.peldadex.sdks.models.products.tem.TemProduct
     */
    public void setUnitC() {
        // Does nothing after exit, when the product is null.
        if (mTemProduct!=null) {
            mTemProduct.sendMsg(temBytesMakeFatory.setUnitC(), "设置温度单位°C");
        }
    }
    /**设置单位为华氏度
     * @see com.peldadex.sdks.models.products.tem.TemProduct
     */
    public void setUnitF() {
        // Like setUnitC, this sends nothing once exit has released the product.
        if (mTemProduct!=null) {
            mTemProduct.sendMsg(temBytesMakeFatory.setUnitF(), "设置温度单位°C");
        }
    }
}
