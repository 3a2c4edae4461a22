/*
 * Calls Bluetooth pairing methods by reflection on a given BluetoothDevice class: setPin sends a
 * PIN as bytes, and createBond starts bonding and returns the result of the call.
 */
package com.ralnevex.insurance.customer;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

public class BluetoothBondHelper {

    /**
     * Looks up the declared setPin(byte[]) method and calls it with the PIN bytes in the platform
     * default charset. The call's result is thrown away, and every catch branch also returns true,
     * so the return value does not show whether the PIN was set.
     */
    public static boolean setPin(Class<? extends BluetoothDevice> btClass, BluetoothDevice bt, String pin) throws Exception {
        try {
            Method removeBondMethod = btClass.getDeclaredMethod("setPin", byte[].class);
            Boolean returnValue = (Boolean) removeBondMethod.invoke(bt, pin.getBytes());
            new StringBuilder().append("").append(returnValue);
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
            return true;
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
            return true;
        } catch (Exception e3) {
            e3.printStackTrace();
            return true;
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included; lookup and invoke exceptions
     * are passed to the caller.
     */
    public static boolean createBond(Class<? extends BluetoothDevice> btClass, BluetoothDevice bt) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond", new Class[0]);
        Boolean returnValue = (Boolean) createBondMethod.invoke(bt, new Object[0]);
        return returnValue.booleanValue();
    }
}
