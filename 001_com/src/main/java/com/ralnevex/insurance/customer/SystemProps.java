/*
 * Reads build.prop from the system root directory once and answers whether it contains the MIUI
 * version-name key.
 */
package com.ralnevex.insurance.customer;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SystemProps {
    public static final File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
    public static final Object lock = new Object();
    public static Properties buildProperties;

    public static Properties loadBuildProperties() {
        // The lock makes concurrent first calls load the file just once.
        synchronized (lock) {
            if (buildProperties == null) {
                buildProperties = new Properties();
                try (FileInputStream in = new FileInputStream(buildPropFile)) {
                    buildProperties.load(in);
                } catch (IOException e) {
                    // On failure the empty or partly filled Properties object stays cached, and
                    // the file is not read again.
                    e.printStackTrace();
                }
            }
        }
        return buildProperties;
    }

    public static boolean isMiui() {
        // 判断是否为MIUI仅检测系统属性，不检测rom版本。
        if (loadBuildProperties().containsKey("ro.miui.ui.version.name")) {
            return true;
        }
        return false;
    }
}
