/*
 * Gathers device and SIM identifiers from Android telephony services. A static TelephonyManager is
 * created lazily from appContext by ensureTelephonyManager, so setAppContext must run before
 * getImei and before the single-SIM getters that follow isMultiSim. isMultiSim chains two public
 * platform checks with reflection probes for vendor multi-SIM methods. Most probes collect
 * distinct strings over slots 0 to 8 and report true when more than one is found. getImei caches
 * its identifier both in a volatile static field and in a file, and falls back to a random UUID
 * when no usable hardware value exists.
 */
package com.ralnevex.insurance.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class DeviceIdHelper {
    /**
     * Cached identifier shared by all threads. It is volatile so that the unlocked first check in
     * getImei sees a value written inside the lock by another thread.
     */
    public static volatile String imei;

    /**
     * 通过 getSimStateGemini 判断卡槽 0 和卡槽 1 的 SIM 卡是否都已就绪（状态值 5）
     */
    public static boolean areBothSimsReady(Context context) {
        // This local manager is independent of the static field, so this probe works even before
        // setAppContext has been called.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        Object secondSimState = null;
        Object firstSimState = null;

        boolean invoked = false;
        try {
            // getMethod finds only public methods. On devices without getSimStateGemini, the
            // NoSuchMethodException is caught, invoked stays false and the method returns false.
            Method getSimStateGemini = TelephonyManager.class.getMethod("getSimStateGemini", new Class[]{Integer.TYPE});

            firstSimState = getSimStateGemini.invoke(telephonyManager, new Object[]{new Integer(0)});
            secondSimState = getSimStateGemini.invoke(telephonyManager, new Object[]{new Integer(1)});
            invoked = true;
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached only when both slot queries returned. The value 5 is
        // TelephonyManager.SIM_STATE_READY, and only the case where slot 0 and slot 1 both read 5
        // returns true; every other combination ends at the final false.
        if (invoked) {
            if (firstSimState.toString().equals("5") && secondSimState.toString().equals("5")) {
                return true;
            }
            if (!firstSimState.toString().equals("5") && secondSimState.toString().equals("5")) {
                return false;
            }
            if (firstSimState.toString().equals("5")) {
                secondSimState.toString().equals("5");
            }
        }
        return false;
    }

    /**
     * Shared manager used by getImei, getImsi and the other single-SIM getters.
     * ensureTelephonyManager creates it once from appContext, and it is never replaced afterwards.
     */
    public static TelephonyManager telephonyManager;

    /**
     * get IMEI
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static  String getImei(Context context) {
    // Requires setAppContext first. ensureTelephonyManager reads appContext, not the context
    // passed here, and throws NullPointerException outside any try when appContext is unset.
    ensureTelephonyManager();
            // Fast path without a lock: any cached value of 14 or more characters is returned as
            // is.
            if (imei == null || imei.length() < 14) {
        synchronized (DeviceIdHelper.class) {
            // The check is repeated under the class lock so that only one thread loads, generates
            // and writes the value. Threads that were waiting on the lock then find it already
            // set.
            if (imei == null || imei.length() < 14) {
                // The file location comes from the context passed in, while the telephony manager
                // comes from appContext.
                File imeiFile = new File(FileUtil.getSafetyDir(context), ".imei");
                try {
                    // A stored value takes precedence over the hardware ID, which keeps a
                    // generated fallback stable across process restarts as long as the file
                    // survives.
                    if (imeiFile.exists() && imeiFile.length() > 0) {
                        imei = FileUtil.readFile(imeiFile);
                    }
                    if (imei == null || imei.length() < 14) {
                        if (telephonyManager != null) {
                            // The hardware ID is read only when the file was absent or empty, or
                            // held fewer than 14 characters. Any exception here, such as a
                            // SecurityException without the phone permission, is printed and
                            // leaves imei unchanged.
                            imei = telephonyManager.getDeviceId();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Unlike the earlier checks, this one trims the value, so whitespace-padded short
                // values are also replaced. The fixed all-zero placeholder, which getImsi also
                // uses as its default, is rejected too.
                if (imei == null || imei.trim().length() < 14 || "000000000000000".equals(imei)) {
                    // A hyphen-free UUID is 32 hex characters, so it passes the 14-character check
                    // on later calls. The value is then written to the file whatever its source,
                    // which means a value read from the file is rewritten unchanged.
                    imei = UUID.randomUUID().toString().replace("-", "");
                }
                // 写本地
                writeImeiFile(imeiFile, imei);
            }
        }
    }
            // When the locked block ran to its end, the value here has at least 14 characters,
            // because null or short results were replaced by the UUID.
            return imei;
}

    // 通过 MSimTelephonyManager 的 getSimSerialNumber 统计不同的 SIM 卡序列号
    public static boolean hasMSimSerialNumbers(Context context) {
        // Stays 0 if anything throws before the count is taken, so any failure leads to false.
        int deviceCount = 0;
        try {
            // On devices without this class, ClassNotFoundException lands in the outer catch and
            // the method returns false.
            Class msimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            // This service object is the receiver for every invoke below. If it is null or of
            // another type, invoke throws and the outer catch gives false.
            Object msimTelephonyManagerInstance = context.getSystemService("phone_msim");
            Method getSimSerialNumberMethod = null;
            HashSet deviceIds = new HashSet();
            try {
                // The int-slot signature is tried first. Only its absence, not a failing call,
                // switches to the long-slot signature below.
                getSimSerialNumberMethod = msimTelephonyManagerClass.getDeclaredMethod("getSimSerialNumber", int.class);
                if (getSimSerialNumberMethod != null) {
                    // Slots 0 through 8 are queried, nine in all, and each non-null result is
                    // stored as a string.
                    for (int i = 0; i < 9; i++) {
                        Object deviceId = getSimSerialNumberMethod.invoke(msimTelephonyManagerInstance, i);
                        if (deviceId != null) {
                            // The HashSet keeps each distinct serial once, so two slots reporting
                            // the same serial count as one. Example: slot 0 gives A, slot 1 gives
                            // B and the rest give null, so the set holds 2 and the method returns
                            // true.
                            deviceIds.add(deviceId.toString());
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                try {
                    getSimSerialNumberMethod = msimTelephonyManagerClass.getDeclaredMethod("getSimSerialNumber", long.class);
                    if (getSimSerialNumberMethod != null) {
                        for (int i = 0; i < 9; i++) {
                            Object deviceId = getSimSerialNumberMethod.invoke(msimTelephonyManagerInstance, (long) i);
                            if (deviceId != null) {
                                deviceIds.add(deviceId.toString());
                            }
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    // When neither signature exists, the set stays empty and the method returns
                    // false.
                    e2.printStackTrace();
                }
            }
            deviceCount = deviceIds.size();
            if (deviceCount > 1) {
                return true;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (deviceCount > 1) {
            return true;
        }
        return false;
    }

    // 通过 MSimTelephonyManager.getDefault() 的 getSubscriberId 统计不同的 IMSI
    public static boolean hasMSimSubscriberIds() {
        int deviceCount = 0;
        try {
            Class msimTelephonyManagerClass = Class.forName("android.telephony.MSimTelephonyManager");
            // getDefault is static, so it is invoked with a null receiver, and no Context is
            // needed.
            Object msimTelephonyManagerInstance = msimTelephonyManagerClass.getMethod("getDefault", new Class[0]).invoke(null, new Object[0]);
            Method getSubscriberIdMethod = null;
            HashSet deviceIds = new HashSet();
            try {
                // Uses the same int-then-long fallback and nine-slot distinct count as
                // hasMSimSerialNumbers, here applied to subscriber IDs.
                getSubscriberIdMethod = msimTelephonyManagerClass.getDeclaredMethod("getSubscriberId", int.class);
                if (getSubscriberIdMethod != null) {
                    for (int i = 0; i < 9; i++) {
                        Object deviceId = getSubscriberIdMethod.invoke(msimTelephonyManagerInstance, i);
                        if (deviceId != null) {
                            deviceIds.add(deviceId.toString());
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                try {
                    getSubscriberIdMethod = msimTelephonyManagerClass.getDeclaredMethod("getSubscriberId", long.class);
                    if (getSubscriberIdMethod != null) {
                        for (int i = 0; i < 9; i++) {
                            Object deviceId = getSubscriberIdMethod.invoke(msimTelephonyManagerInstance, (long) i);
                            if (deviceId != null) {
                                deviceIds.add(deviceId.toString());
                            }
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                }
            }
            deviceCount = deviceIds.size();
            if (deviceCount > 1) {
                return true;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (deviceCount > 1) {
            return true;
        }
        return false;
    }

    // 通过 MTK 的 TelephonyManagerEx 的 getSubscriberId 统计不同的 IMSI
    public static boolean hasMtkManagerSubscriberIds(Context context) {
        int deviceCount = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // If this vendor class cannot be loaded, ClassNotFoundException goes to the outer
            // catch and the method returns false.
            Class wbTelephonyMgrClass = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
            Method getSubscriberIdMethod = null;
            Method methodGetSubscriberIdMethod = null;
            HashSet deviceIds = new HashSet();
            try {
                getSubscriberIdMethod = wbTelephonyMgrClass.getDeclaredMethod("getSubscriberId", int.class);
                if (getSubscriberIdMethod != null) {
                    for (int i = 0; i < 9; i++) {
                        // Methods found on the vendor class are invoked with the platform
                        // TelephonyManager as receiver. Any exception from these calls reaches the
                        // outer catch with the count still 0.
                        Object deviceId = getSubscriberIdMethod.invoke(telephonyManager, i);
                        if (deviceId != null) {
                            deviceIds.add(deviceId.toString());
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                try {
                    methodGetSubscriberIdMethod = wbTelephonyMgrClass.getDeclaredMethod("getSubscriberId", long.class);
                    if (methodGetSubscriberIdMethod != null) {
                        for (int i = 0; i < 9; i++) {
                            Object deviceId = methodGetSubscriberIdMethod.invoke(telephonyManager, (long) i);
                            if (deviceId != null) {
                                deviceIds.add(deviceId.toString());
                            }
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                }
            }
            deviceCount = deviceIds.size();
            if (deviceCount > 1) {
                return true;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (deviceCount > 1) {
            return true;
        }
        return false;
    }

    // 通过 MTK 的 ITelephonyEx 的 getSubscriberId 统计不同的 IMSI
    public static boolean hasMtkSubscriberIds(Context context) {
        int deviceCount = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // The class is loaded by this exact name, and a load failure returns false through the
            // outer catch.
            Class iTelExClass = Class.forName("com.mediatek.common.telephony.ITelephonyEx.aidl");
            Method getSubscriberIdMethod = null;
            Method methodGetSubscriberIdMethod = null;
            HashSet deviceIds = new HashSet();
            try {
                getSubscriberIdMethod = iTelExClass.getDeclaredMethod("getSubscriberId", int.class);
                if (getSubscriberIdMethod != null) {
                    for (int i = 0; i < 9; i++) {
                        Object deviceId = getSubscriberIdMethod.invoke(telephonyManager, i);
                        if (deviceId != null) {
                            deviceIds.add(deviceId.toString());
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                try {
                    methodGetSubscriberIdMethod = iTelExClass.getDeclaredMethod("getSubscriberId", long.class);
                    if (methodGetSubscriberIdMethod != null) {
                        for (int i = 0; i < 9; i++) {
                            Object deviceId = methodGetSubscriberIdMethod.invoke(telephonyManager, (long) i);
                            if (deviceId != null) {
                                deviceIds.add(deviceId.toString());
                            }
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                }
            }
            deviceCount = deviceIds.size();
            if (deviceCount > 1) {
                return true;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (deviceCount > 1) {
            return true;
        }
        return false;
    }

    // 通过 TelephonyManager 类的 getSubscriberId(卡槽) 统计不同的 IMSI
    public static boolean hasMultiSimSubscriberIds(Context context) {
        HashSet deviceIds;
        Method m1;
        Method m2;
        int deviceCount = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // Looks up methods on the TelephonyManager class itself, whereas hasSubscriberIds uses
            // the instance's runtime class. getDeclaredMethod sees only methods declared directly
            // on the class it is given, so the two probes can find different methods.
            Class telephonyClass = Class.forName("android.telephony.TelephonyManager");
            m1 = null;
            m2 = null;
            deviceIds = new HashSet();
            try {
                m1 = telephonyClass.getDeclaredMethod("getSubscriberId", new Class[]{Integer.TYPE});
                if (m1 != null) {
                    for (int i = 0; i < 9; i++) {
                        Object deviceId = m1.invoke(telephonyManager, new Object[]{Integer.valueOf(i)});
                        if (deviceId != null) {
                            deviceIds.add(deviceId.toString());
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                try {
                    m2 = telephonyClass.getDeclaredMethod("getSubscriberId", new Class[]{Long.TYPE});
                    if (m2 != null) {
                        // The long cast only widens the counter; the loop still covers slots 0 to
                        // 8.
                        for (int i = 0; ((long) i) < 9; i++) {
                            Object deviceId = m2.invoke(telephonyManager, new Object[]{Long.valueOf((long) i)});
                            if (deviceId != null) {
                                deviceIds.add(deviceId.toString());
                            }
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                }
            }
            deviceCount = deviceIds.size();
            if (deviceCount > 1) {
                return true;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (deviceCount > 1) {
            return true;
        }
        return false;
    }

    // 通过 getSimStateGemini(卡槽) 统计不同的 SIM 卡状态
    public static boolean hasMultiSimStates(Context context) {
        HashSet deviceIds;
        Method m1;
        Method m2;
        int deviceCount = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // Methods are looked up on the manager's runtime class, which can be a vendor
            // subclass.
            Class telephonyClass = telephonyManager.getClass();
            m1 = null;
            m2 = null;
            deviceIds = new HashSet();
            try {
                m1 = telephonyClass.getDeclaredMethod("getSimStateGemini", new Class[]{Integer.TYPE});
                if (m1 != null) {
                    for (int i = 0; i < 9; i++) {
                        Object deviceId = m1.invoke(telephonyManager, new Object[]{Integer.valueOf(i)});
                        if (deviceId != null) {
                            // This probe collects states, not IDs, so it returns true only when
                            // slots report different state values. Example: states 5 and 1 give a
                            // set of two and true, while two slots both at 5 give one entry and
                            // false.
                            deviceIds.add(deviceId.toString());
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                try {
                    m2 = telephonyClass.getDeclaredMethod("getSimStateGemini", new Class[]{Long.TYPE});
                    if (m2 != null) {
                        for (int i = 0; ((long) i) < 9; i++) {
                            Object deviceId = m2.invoke(telephonyManager, new Object[]{Long.valueOf((long) i)});
                            if (deviceId != null) {
                                deviceIds.add(deviceId.toString());
                            }
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                }
            }
            deviceCount = deviceIds.size();
            if (deviceCount > 1) {
                return true;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (deviceCount > 1) {
            return true;
        }
        return false;
    }

    // 通过 "phone2" 服务的 getSubscriberId(卡槽) 统计不同的 IMSI
    public static boolean hasPhone2SubscriberIds(Context context) {
        HashSet deviceIds;
        Method m1;
        Method m2;
        int deviceCount = 0;
        try {
            // Uses the phone2 service. If that service is unknown, getSystemService returns null,
            // getClass throws NullPointerException and the outer catch gives false; a service of
            // another type fails the cast and is caught the same way.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone2");
            Class telephonyClass = telephonyManager.getClass();
            m1 = null;
            m2 = null;
            deviceIds = new HashSet();
            try {
                m1 = telephonyClass.getDeclaredMethod("getSubscriberId", new Class[]{Integer.TYPE});
                if (m1 != null) {
                    for (int i = 0; i < 9; i++) {
                        Object deviceId = m1.invoke(telephonyManager, new Object[]{Integer.valueOf(i)});
                        if (deviceId != null) {
                            deviceIds.add(deviceId.toString());
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                try {
                    m2 = telephonyClass.getDeclaredMethod("getSubscriberId", new Class[]{Long.TYPE});
                    if (m2 != null) {
                        for (int i = 0; ((long) i) < 9; i++) {
                            Object deviceId = m2.invoke(telephonyManager, new Object[]{Long.valueOf((long) i)});
                            if (deviceId != null) {
                                deviceIds.add(deviceId.toString());
                            }
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                }
            }
            deviceCount = deviceIds.size();
            if (deviceCount > 1) {
                return true;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (deviceCount > 1) {
            return true;
        }
        return false;
    }

    // 通过 getSimSerialNumber(卡槽) 统计不同的 SIM 卡序列号
    public static boolean hasSimSerialNumbers(Context context) {
        HashSet deviceIds;
        Method m1;
        Method m2;
        int deviceCount = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            Class telephonyClass = telephonyManager.getClass();
            m1 = null;
            m2 = null;
            deviceIds = new HashSet();
            try {
                // Counts distinct SIM serial numbers through the instance's runtime class, with
                // the same int-then-long fallback as the other probes.
                m1 = telephonyClass.getDeclaredMethod("getSimSerialNumber", new Class[]{Integer.TYPE});
                if (m1 != null) {
                    for (int i = 0; i < 9; i++) {
                        Object deviceId = m1.invoke(telephonyManager, new Object[]{Integer.valueOf(i)});
                        if (deviceId != null) {
                            deviceIds.add(deviceId.toString());
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                try {
                    m2 = telephonyClass.getDeclaredMethod("getSimSerialNumber", new Class[]{Long.TYPE});
                    if (m2 != null) {
                        for (int i = 0; ((long) i) < 9; i++) {
                            Object deviceId = m2.invoke(telephonyManager, new Object[]{Long.valueOf((long) i)});
                            if (deviceId != null) {
                                deviceIds.add(deviceId.toString());
                            }
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                }
            }
            deviceCount = deviceIds.size();
            if (deviceCount > 1) {
                return true;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (deviceCount > 1) {
            return true;
        }
        return false;
    }

    // 通过电话管理器实例的 getSubscriberId(卡槽) 统计不同的 IMSI
    public static boolean hasSubscriberIds(Context context) {
        HashSet deviceIds;
        Method m1;
        Method m2;
        int deviceCount = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            Class telephonyClass = telephonyManager.getClass();
            m1 = null;
            m2 = null;
            deviceIds = new HashSet();
            try {
                // Same probe as hasMultiSimSubscriberIds, but the method is resolved on the
                // runtime class of the manager.
                m1 = telephonyClass.getDeclaredMethod("getSubscriberId", new Class[]{Integer.TYPE});
                if (m1 != null) {
                    for (int i = 0; i < 9; i++) {
                        Object deviceId = m1.invoke(telephonyManager, new Object[]{Integer.valueOf(i)});
                        if (deviceId != null) {
                            deviceIds.add(deviceId.toString());
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                try {
                    m2 = telephonyClass.getDeclaredMethod("getSubscriberId", new Class[]{Long.TYPE});
                    if (m2 != null) {
                        for (int i = 0; ((long) i) < 9; i++) {
                            Object deviceId = m2.invoke(telephonyManager, new Object[]{Long.valueOf((long) i)});
                            if (deviceId != null) {
                                deviceIds.add(deviceId.toString());
                            }
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                }
            }
            deviceCount = deviceIds.size();
            if (deviceCount > 1) {
                return true;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (deviceCount > 1) {
            return true;
        }
        return false;
    }

    //==============================================================================================
    //                                         类成员变量定义
    //----------------------------------------------------------------------------------------------
    /**
     * 上下文对象
     */
    public static Context appContext;



    /**
     * 判断手机是否有两个手机通话账号或 SIM 卡座，手机存在才返回 true
     * @param context 上下文对象
     * @return true -- 双卡手机  false -- 非双卡手机
     */
    public static boolean isMultiSim(Context context) {
        // The public Telecom and Subscription checks run first. Each reflection probe runs only
        // while every earlier check has returned false, and the first true ends the chain.
        return hasDualCallAccounts(context)
                || hasMultipleSubscriptions(context)
                || areBothSimsReady(context)
                || hasSubscriberIds(context)
                || hasMSimSubscriberIds()
                || hasPhone2SubscriberIds(context)
                || hasMultiSimStates(context)
                || hasSimSerialNumbers(context)
                || hasMultiSimSubscriberIds(context)
                || hasMSimSerialNumbers(context)
                || hasMtkSubscriberIds(context)
                || hasMtkManagerSubscriberIds(context);
    }

    /**
     * 获取 imsi
     * @return imsi
     */
    public static String getImsi() {
        try {
            ensureTelephonyManager();
            // Needs setAppContext first. Any exception, including a missing permission or an unset
            // appContext, is printed and replaced by the default below.
            String imsi = telephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(imsi)) {
                return imsi;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This default is returned for a null or empty subscriber ID and for any exception.
        return "000000000000000";
    }

    /**
     * 获取 MNC 码
     * @return MNC 码
     */
    public static String getMncCode() {
        try {
            ensureTelephonyManager();
            String imsi = telephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(imsi)) {
                // A value of 5 or more characters passes this test, and substring(3, 5) takes the
                // two digits after the MCC. Example: "123456789012345" gives "45".
                if (imsi.length() > 4) {
                    return imsi.substring(3, 5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default for a null or empty subscriber ID, for a value shorter than 5 characters, and
        // for any exception.
        return "00";
    }




    /**
     * 获取 CID 码
     * @return CID 码
     */
    public static String getCellId() {
        try {
            ensureTelephonyManager();
            // The cast throws ClassCastException when the current location is not GSM, and a null
            // location makes getCid throw NullPointerException; both fall through to the default.
            GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();

            // getCid reports -1 when the cell ID is unknown, and that comes back as the string -1
            // rather than the default.
            return String.valueOf(gsmCellLocation.getCid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00000";
    }

    /**
     * 获取 LAC 码
     * @return LAC 码
     */
    public static String getLocationAreaCode() {
        try {
            ensureTelephonyManager();
            // Uses the same cast and fallbacks as getCellId, but reads the location area code.
            GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();

            return String.valueOf(gsmCellLocation.getLac());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00000";
    }

    /**
     * 判断 SIM 卡状态，判断条件为 SIM 卡是否可用，插入 SIM 卡才返回 true
     * @return true -- SIM 卡可用  false -- SIM 卡不可用
     */
    public static boolean isSimReady() {
        ensureTelephonyManager();
        // There is no try block, so an unset appContext reaches the caller as
        // NullPointerException. Only SIM_STATE_READY counts, so a locked or not-yet-ready card
        // gives false.
        return (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY);
    }

    /**
     * 检测是否插入 SIM 卡
     * @return true -- SIM 卡存在  false -- SIM 卡不存在
     */
    public static boolean hasSim() {
        ensureTelephonyManager();
        // Only the absent and unknown states mean no SIM. Unlike isSimReady, a locked or not-ready
        // card still returns true.
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return false;
            default:
                return true;
        }
    }

    /**
     * 获取 SIM 卡序列号
     * @return SIM 卡序列号
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerialNumber() {
        String simSerialNumber = "";
        try {
            ensureTelephonyManager();
            // Only SecurityException is caught, and it leaves the initial value in place; other
            // exceptions, such as one from an unset appContext, propagate. The platform call
            // itself can return null.
            simSerialNumber = telephonyManager.getSimSerialNumber();
        } catch (SecurityException e) {}

        return simSerialNumber;
    }

    /**
     * 获取运营商名称
     * @return 运营商名称
     */
    public static String getSimOperatorName() {
        ensureTelephonyManager();
        // There is no exception handling here, and setAppContext must have been called first.
        return telephonyManager.getSimOperatorName();
    }


    /**
     * 设置应用上下文，该方法务必第一个调用
     * @param context 上下文对象
     */
    public static void setAppContext(Context context) {
        // The context is only stored here. The telephony manager is built from it on first use and
        // is not rebuilt if a different context is set later.
        DeviceIdHelper.appContext = context;
    }

    /**
     * 电话管理器为 null 时进行初始化
     */
    public static void ensureTelephonyManager() {
        // Check-then-assign without a lock. appContext must be non-null whenever the field is
        // still empty.
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    /**
     * 检测是否有两个手机通话账号或 SIM 卡座
     * @param context 上下文对象
     * @return true -- 存在两个手机通话账号或 SIM 卡座  false -- 不存在两个手机通话账号或 SIM 卡座
     */
    public static boolean hasDualCallAccounts(Context context) {
        // Below API 23 or without READ_PHONE_STATE, the method returns false without querying. Two
        // or more call-capable accounts give true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return telecomManager.getCallCapablePhoneAccounts().size() >= 2;
            }
        }
        return false;
    }

    /**
     * 检测是否有多个 SIM 卡可用或插入，可用的 SIM 卡数量大于 1 时返回 true
     * @param context 上下文对象
     * @return true -- SIM 卡可用或插入数量大于 1  false -- SIM 卡可用或插入数量不大于 1
     */
    public static boolean hasMultipleSubscriptions(Context context) {
        // Requires API 22 and READ_PHONE_STATE. A null active list gives false, and so does a list
        // with exactly one entry.
        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                List<SubscriptionInfo> activeSubscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                if (activeSubscriptionInfoList != null && activeSubscriptionInfoList.size() > 1) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * 创建 imei 文件
     * @param file 文件对象
     * @param imei international mobile equipment identity
     */
    public static void writeImeiFile(File file, String imei) {
        try {
            // Write failures are printed and swallowed, so getImei still returns its in-memory
            // value even when nothing was persisted.
            FileUtil.writeStringToFile(file.getAbsoluteFile(), imei);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
