/*
 * Scans for nearby Bluetooth devices on behalf of a VoiceSdkService, reports the start and the
 * result of each scan, and pairs found devices. startScan clears the shared device list, sends a
 * start message, turns the adapter on and waits for it, then registers two receivers and starts
 * discovery. The found-device receiver appends each device to the list, and the finished receiver
 * unregisters both receivers and passes the list to sendDeviceList. The adapter and the list are
 * static, so each new instance replaces them for every static method, and pairDeviceByName needs
 * an instance to exist first.
 */
package com.ralnevex.insurance.customer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

import com.ralnevex.voice.service.VoiceSdkService;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothDeviceScanner{

    /**
     * Supplies the message sender, registers the receivers and receives the final device list.
     */
    public VoiceSdkService service;
    public static BluetoothAdapter adapter;
    public static List<BluetoothDevice> foundDevices;

    public BluetoothDeviceScanner(VoiceSdkService service){
        this.service = service;
        // getDefaultAdapter returns null on hardware without Bluetooth, which is why the adapter
        // methods and startScan check for null.
        adapter = BluetoothAdapter.getDefaultAdapter();
        foundDevices = new ArrayList<BluetoothDevice>();
    }

    /**
     * Requests that the device becomes discoverable for 120 seconds
     * @param activity context used to start the request
     * @param enable set discoverable or not
     */
    public static void makeDiscoverable(Context activity, boolean enable){
        // Passing false does nothing; it does not end discoverability that is already active.
        if(enable) requestDiscoverable(activity, 120);
    }

    public static void requestDiscoverable(Context activity, int t_sec){
        Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        bluetoothIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, t_sec);
        // This flag is required when starting an activity from a context that is not an Activity,
        // such as the service.
        bluetoothIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(bluetoothIntent);
    }

    public static void enableAdapter() {
        if (adapter != null) {
            if (!adapter.isEnabled()){
                // enable() returns before the adapter is actually on, so startScan polls isEnabled
                // afterwards.
                adapter.enable();
            }
        }
    }

    public static void disableAdapter() {
        if (adapter != null) {
            if (adapter.isEnabled()){
                adapter.disable();
            }
        }
    }

    /**
     * pairs the found, not yet bonded device with the given name
     * @param name name of device to pair
     * @return true if such a device was found
     */
    public static boolean pairDeviceByName(String name){
        BluetoothDevice device = null;
        // Takes the first device whose name matches and that has no bond; a null name argument
        // throws, while a device with a null name simply does not match.
        for (int i=0; i<foundDevices.size(); i++){
            device = foundDevices.get(i);
            if (name.equals(device.getName()) && device.getBondState() == BluetoothDevice.BOND_NONE){
                break;
            }else{
                // Resetting here means that a loop ending without a match leaves device null, and
                // the method returns false.
                device = null;
            }
        }
        if (device != null){
            pairDevice(device);
            return true;
        }else{
            return false;
        }
    }

    public static void pairDevice(BluetoothDevice device){
        // Covers both BOND_NONE and BOND_BONDING: the PIN is set before the bond is requested.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED){
            try {
                BluetoothBondHelper.setPin(device.getClass(), device, "0"); //设置蓝牙配对的PIN码
                BluetoothBondHelper.createBond(device.getClass(), device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                BluetoothBondHelper.createBond(device.getClass(), device);
                BluetoothBondHelper.setPin(device.getClass(), device, "0"); //设置蓝牙配对的PIN码
                BluetoothBondHelper.createBond(device.getClass(), device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BroadcastReceiver discoveryFinishedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Both receivers are removed when discovery ends, so the next startScan can register
            // them again.
            context.unregisterReceiver(deviceFoundReceiver);
            context.unregisterReceiver(this);
            sendDeviceList(getFoundDevices());
        }
    };

    public BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // When discovery finds a device
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Devices are appended without a duplicate check.
            getFoundDevices().add(device);

        }
    };

    public void startScan(){
        // use adapter.startDiscovery() to scan
        if (adapter != null) {
            // scan started, clear found devices
            foundDevices.clear();

            // notify that scanning has started
            Message msg = Message.obtain();
            msg.what = 51;
            service.messageSender.send(msg);

            enableAdapter();

            // Wait until the adapter is enabled, checking every 100 ms, for at most 10 s
            int waited = 0;
            // If the adapter reports enabled after 350 ms, the loop sleeps four times and exits at
            // 400 ms. If it never turns on, it exits after 100 sleeps (10000 ms) and reports the
            // list, which is empty because it was just cleared, without registering any receivers.
            while (!adapter.isEnabled()){
                if (waited >= 10000) {
                    sendDeviceList(getFoundDevices());
                    return;
                }
                try {
                    Thread.sleep(100);
                    waited += 100;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag that sleep cleared, so code further up the stack
                    // can still see the interruption.
                    Thread.currentThread().interrupt();
                    sendDeviceList(getFoundDevices());
                    return;
                }
            }

            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            service.registerReceiver(discoveryFinishedReceiver, filter);

            filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            service.registerReceiver(deviceFoundReceiver, filter);

            // Discovery runs asynchronously; results arrive only through the two receivers
            // registered above.
            adapter.startDiscovery();
        }

    }

    /**
     * Used both when discovery finishes and when startScan gives up early, so every started scan
     * ends with one result message.
     */
    public final void sendDeviceList(List<BluetoothDevice> deviceList){
        // notify the scan result
        Message msg = Message.obtain();
        msg.what = 52;

        service.messageSender.send(msg);
        // The shared static list itself is passed, so the next startScan clears what the receiver
        // holds.
        service.onBluetoothScanResult(deviceList);
    }

    public JSONObject deviceToJson(BluetoothDevice device){
        JSONObject json = new JSONObject();
        try {
            json.put("name", device.getName());
            // A device that is still bonding counts as "0". With org.json, a null name removes the
            // "name" key instead of storing null.
            json.put("paired", (device.getBondState() == BluetoothDevice.BOND_BONDED) ? "1":"0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns the live static list, raw-typed, not a copy.
     */
    public static List getFoundDevices() {
        return foundDevices;
    }
}
