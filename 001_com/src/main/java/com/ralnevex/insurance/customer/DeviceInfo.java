package com.ralnevex.insurance.customer;

import com.google.gson.annotations.SerializedName;

/**
 * Each field is written under the short key in its SerializedName annotation, so renaming a field
 * leaves the key unchanged. All values are strings, and unassigned fields stay null.
 */
public class DeviceInfo {
    /**
     * 设备标识
     */
    @SerializedName("did")
    public String deviceId;

    @SerializedName("smid")
    public String smartDeviceId;

    /**
     * 设备类型
     */
    @SerializedName("plat")
    public String platform;

    /**
     * 设备型号
     */
    @SerializedName("dm")
    public String deviceModel;

    /**
     * 系统版本号，比如10.3.1
     */
    @SerializedName("osv")
    public String osVersion;

    /**
     * app 版本号
     */
    @SerializedName("akv")
    public String appKeyVersion;

    /**
     * app 的key
     */
    @SerializedName("ak")
    public String appKey;

    /**
     * app 的 code
     */
    @SerializedName("akc")
    public String appKeyCode;

    @SerializedName("app_id")
    public String appId;

    /**
     * 渠道号
     */
    @SerializedName("chan")
    public String channel;

    /**
     * 设备的时区
     */
    @SerializedName("tz")
    public String timeZone;

    @SerializedName("ac")
    public String accessCode;

    @SerializedName("act")
    public String activity;

    /**
     * 用户的语言
     */
    @SerializedName("lang")
    public String language;

    /**
     * 用户的地区
     */
    @SerializedName("loc")
    public String locale;

    /**
     * 国家
     */
    @SerializedName("cty")
    public String country;

    @SerializedName("prov")
    public String province;

    @SerializedName("city")
    public String city;

    /**
     * 屏幕分辨率
     */
    @SerializedName("reso")
    public String resolution;

    /**
     * 屏幕密度
     */
    @SerializedName("ds")
    public String density;

    /**
     * 用户id
     */
    @SerializedName("uid")
    public String userId;

    /**
     * 运营商
     */
    @SerializedName("car")
    public String carrier;

    /**
     * mobile country code
     */
    @SerializedName("mc")
    public String mobileCountryCode;

    /**
     * cpu info
     */
    @SerializedName("cpu")
    public String cpuInfo;
}
