package com.ralnevex.insurance.customer

import android.Manifest
import android.content.Context
import android.os.Build
import com.yanzhenjie.permission.runtime.Permission

/**
 * Runtime permission groups the app asks for, on top of AndPermission's [Permission.Group], and
 * readable names for a permission dialog.
 */
object PermissionConstants {

    /** Fine and coarse location. */
    @JvmField
    val LOCATION: Array<String> = Permission.Group.LOCATION

    object Group {
        @JvmField val LOCATION: Array<String> = Permission.Group.LOCATION
        @JvmField val ARRAY_LOCATION: Array<String> = Permission.Group.LOCATION
        @JvmField val CONTACTS: Array<String> = Permission.Group.CONTACTS
        @JvmField val CALENDAR: Array<String> = Permission.Group.CALENDAR

        /**
         * What a Bluetooth LE scan for the scale needs: the scan and connect permissions from
         * Android 12 (S) on, location before that.
         */
        @JvmField
        val BLUETOOTH: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            Permission.Group.LOCATION
        }
        @JvmField val bluetoothPermissions: Array<String> = BLUETOOTH
        @JvmField val scalePermissions: Array<String> = BLUETOOTH
    }

    object Location {
        @JvmField val LOCATION: Array<String> = Permission.Group.LOCATION
        @JvmField val PERMISSIONS: Array<String> = Permission.Group.LOCATION
        @JvmField val permissions: Array<String> = Permission.Group.LOCATION
    }

    object LocationPermissions {
        @JvmField val LOCATION: Array<String> = Permission.Group.LOCATION
    }

    /** The readable names of the permissions' groups, each once. */
    @JvmStatic
    fun transformText(context: Context, permissions: List<String>): List<String> =
        Permission.transformText(context, permissions)
}
