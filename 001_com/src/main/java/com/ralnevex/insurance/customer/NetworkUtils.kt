/*
 * Answers connection questions from the capabilities of the active network, which it gets through
 * the connectivity service, and returns other system services cast to their types. Every
 * connection check goes through capabilities(), so a null context or no active network makes the
 * boolean checks false and getNetworkType return an empty string. The many short-named methods
 * only delegate to isNetworkAvailable, isWifi, isMobile or getNetworkType, so they always agree
 * with them.
 */
package com.ralnevex.insurance.customer

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.PowerManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import androidx.core.content.ContextCompat

/** Connection state and the system services that callers look up through it. */
object NetworkUtils {

    /**
     * If getSystemService returns null, the cast to a non-null type throws instead of returning
     * null; the same holds for the three getters below.
     */
    @JvmStatic
    fun getConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @JvmStatic
    fun getTelephonyManager(context: Context): TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    @JvmStatic
    fun getPowerManager(context: Context): PowerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager

    @JvmStatic
    fun getVibrator(context: Context): Vibrator =
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Both this and from return LayoutInflater.from, so either name gives the same inflater for
     * the context.
     */
    @JvmStatic
    fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

    @JvmStatic
    fun from(context: Context): LayoutInflater = LayoutInflater.from(context)

    @SuppressLint("MissingPermission")
    private fun capabilities(context: Context?): NetworkCapabilities? {
        // A null context returns null before any service is looked up.
        val cm = context?.let { getConnectivityManager(it) } ?: return null
        // activeNetwork is null when nothing is connected, and getNetworkCapabilities can also
        // return null; either null reaches the callers, whose == true turns it into false.
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }

    /** True when the active network can reach the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * These names give the same answer as isNetworkAvailable; NearbyPoiSearchPresenter calls
     * isNetworkConnected before it searches.
     */
    @JvmStatic fun isNetworkConnected(context: Context?): Boolean = isNetworkAvailable(context)
    @JvmStatic fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)
    @JvmStatic fun isAvailable(context: Context?): Boolean = isNetworkAvailable(context)

    /** Boolean connection state, as sent in page URLs. */
    @JvmStatic fun getNetworkState(context: Context?): Boolean = isNetworkAvailable(context)

    /**
     * This only checks which link carries the active network, not internet capability, so it can
     * be true while isNetworkAvailable is false.
     */
    @JvmStatic
    fun isWifi(context: Context?): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    @JvmStatic fun isWifiConnected(context: Context?): Boolean = isWifi(context)
    @JvmStatic fun isWifiNetwork(context: Context?): Boolean = isWifi(context)

    @JvmStatic
    fun isMobile(context: Context?): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    @JvmStatic fun isMobileConnected(context: Context?): Boolean = isMobile(context)
    @JvmStatic fun isMobileNetwork(context: Context?): Boolean = isMobile(context)

    /** "WIFI", "MOBILE", "ETHERNET", or "" without a connection. */
    @JvmStatic
    fun getNetworkType(context: Context?): String {
        // With no capabilities, the answer is "" and no transport is checked.
        val caps = capabilities(context) ?: return ""
        // The checks run in order, so a network that reports both Wi-Fi and cellular transport
        // gives "WIFI"; one with only Bluetooth transport falls through to "".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> ""
        }
    }

    @JvmStatic fun getWorkType(context: Context?): String = getNetworkType(context)

    /** The microphone can be used: the record-audio permission is granted. */
    @JvmStatic
    fun isMicAvailable(context: Context?): Boolean = context != null &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /** The app is activated: the user has a positive balance and an active membership. */
    @JvmStatic
    fun isAppActive(@Suppress("UNUSED_PARAMETER") context: Context?): Boolean =
        ActivationChecker.hasPositiveBalance() && ActivationChecker.isMemberActive()
}

/**
 * The alias names this same object, so code that uses NetworkUtils2 shares its methods.
 */
typealias NetworkUtils2 = NetworkUtils
