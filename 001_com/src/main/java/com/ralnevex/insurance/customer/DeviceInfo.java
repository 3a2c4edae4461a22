package com.ralnevex.insurance.customer;

/**
 * Each field is written under the short key in its JsonField annotation, so renaming a field
 * leaves the key unchanged. All values are strings, and unassigned fields stay null.
 */
public class DeviceInfo {
    /**
     * 设备标识
     */
    @JsonField("did")
    public String deviceId;

    @JsonField("smid")
    public String smartDeviceId;

    /**
     * 设备类型
     */
    @JsonField("plat")
    public String platform;

    /**
     * 设备型号
     */
    @JsonField("dm")
    public String deviceModel;

    /**
     * 系统版本号，比如10.3.1
     */
    @JsonField("osv")
    public String osVersion;

    /**
     * app 版本号
     */
    @JsonField("akv")
    public String appKeyVersion;

    /**
     * app 的key
     */
    @JsonField("ak")
    public String appKey;

    /**
     * app 的 code
     */
    @JsonField("akc")
    public String appKeyCode;

    @JsonField("app_id")
    public String appId;

    /**
     * 渠道号
     */
    @JsonField("chan")
    public String channel;

    /**
     * 设备的时区
     */
    @JsonField("tz")
    public String timeZone;

    @JsonField("ac")
    public String accessCode;

    @JsonField("act")
    public String activity;

    /**
     * 用户的语言
     */
    @JsonField("lang")
    public String language;

    /**
     * 用户的地区
     */
    @JsonField("loc")
    public String locale;

    /**
     * 国家
     */
    @JsonField("cty")
    public String country;

    @JsonField("prov")
    public String province;

    @JsonField("city")
    public String city;

    /**
     * 屏幕分辨率
     */
    @JsonField("reso")
    public String resolution;

    /**
     * 屏幕密度
     */
    @JsonField("ds")
    public String density;

    /**
     * 用户id
     */
    @JsonField("uid")
    public String userId;

    /**
     * 运营商
     */
    @JsonField("car")
    public String carrier;

    /**
     * mobile country code
     */
    @JsonField("mc")
    public String mobileCountryCode;

    /**
     * cpu info
     */
    @JsonField("cpu")
    public String cpuInfo;
}
