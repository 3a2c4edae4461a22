/*
 * Holds one weather response that Gson builds from JSON, matching each @SerializedName key to a
 * field, with nested data classes for the current observation, daily forecasts, air quality,
 * limits and alarms. siteUrl has no annotation, so Gson matches it by its own field name. Outside
 * code can read only siteUrl, observeData and forecastDataList. The other parsed fields are
 * private vals with no getter. Every field defaults to null, so a key missing from the JSON leaves
 * its field null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class WeatherData {
    /**
     * 地址
     */
    var siteUrl: String? = null

    /**
     * Private val with no getter, so after parsing this value cannot be read from outside the
     * class.
     */
    @SerializedName("siteSourceUrl")
    private val siteSourceUrl: String? = null

    @SerializedName("observeData")
    var observeData: ObserveData? = null
        /**
         * The setter is private, so only parsing or code inside this class can assign it, and
         * callers can only read it.
         */
        private set

    @SerializedName("indexDataList")
    private val indexDataList: List<Any>? = null

    @SerializedName("airData")
    private val airData: AirData? = null

    /**
     * Each element is parsed from one object in the JSON array. A missing or null key leaves the
     * list itself null, not empty.
     */
    @SerializedName("forecastDataList")
    var forecastDataList: List<ForecastData>? = null
        private set

    @SerializedName("siteDaysUrl")
    private val siteDaysUrl: String? = null

    @SerializedName("limitData")
    private val limitData: LimitData? = null

    @SerializedName("alarmData")
    private val alarmData: AlarmData? = null

    /**
     * Every constructor parameter has a default, so Kotlin generates a no-argument constructor.
     * Gson can use it, and any key absent from the JSON keeps its null default.
     */
    data class ObserveData(
        /**
         * 当前温度
         */
        @SerializedName("temperature")
        val temperature: String? = null,

        /**
         * 更新时间
         */
        @SerializedName("updateDate")
        val updateDate: String? = null,

        /**
         * 天气状况
         */
        @SerializedName("weather")
        val weather: String? = null,

        /**
         * 风向
         */
        @SerializedName("windDirection")
        val windDirection: String? = null,

        /**
         * 风级
         */
        @SerializedName("windPower")
        val windPower: String? = null
    ) {
        /**
         * Replaces the generated data-class toString so the output is labelled ObserveDataBean
         * instead of ObserveData.
         */
        override fun toString(): String =
            "ObserveDataBean(temperature=$temperature, updateDate=$updateDate, weather=$weather, " +
                "windDirection=$windDirection, windPower=$windPower)"
    }

    /**
     * 预报
     */
    data class ForecastData(
        /**
         * 日期
         */
        @SerializedName("date")
        val date: String? = null,

        /**
         * 白天温度
         */
        @SerializedName("dayTemperature")
        val dayTemperature: String? = null,

        /**
         * 白天气象
         */
        @SerializedName("dayWeather")
        val dayWeather: String? = null,

        /**
         * 白天风向
         */
        @SerializedName("dayWindDirection")
        val dayWindDirection: String? = null,

        /**
         * 白天风力
         */
        @SerializedName("dayWindPower")
        val dayWindPower: String? = null,

        /**
         * 夜间温度
         */
        @SerializedName("nightTemperature")
        val nightTemperature: String? = null,

        /**
         * 夜间天气
         */
        @SerializedName("nightWeather")
        val nightWeather: String? = null,

        /**
         * 夜间风向
         */
        @SerializedName("nightWindDirection")
        val nightWindDirection: String? = null,

        /**
         * 夜间风力
         */
        @SerializedName("nightWindPower")
        val nightWindPower: String? = null,
        var tmpUpdateTime: Long = 0
    ) {
        override fun toString(): String =
            "ForecastDataListBean(date=$date, dayTemperature=$dayTemperature, dayWeather=$dayWeather, " +
                "dayWindDirection=$dayWindDirection, dayWindPower=$dayWindPower, nightTemperature=$nightTemperature, " +
                "nightWeather=$nightWeather, nightWindDirection=$nightWindDirection, nightWindPower=$nightWindPower, " +
                "tmpUpdateTime=$tmpUpdateTime)"
    }

    /**
     * Parsed from the limitData object and stored in a private field with no getter.
     */
    data class LimitData(
        /**
         * 限行信息
         */
        @SerializedName("content")
        val content: String? = null
    ) {
        /**
         * Labels the output LimitDataBean rather than using the generated class name.
         */
        override fun toString(): String = "LimitDataBean(content=$content)"
    }

    /**
     * Parsed from the alarmData object. Each field stays null when its key is absent.
     */
    data class AlarmData(
        /**
         * 省份
         */
        @SerializedName("province")
        val province: String? = null,

        /**
         * 城市
         */
        @SerializedName("city")
        val city: String? = null,

        /**
         * 区县
         */
        @SerializedName("country")
        val country: String? = null,

        /**
         * 预警类型
         */
        @SerializedName("type")
        val type: String? = null,

        /**
         * 预警等级
         */
        @SerializedName("level")
        val level: String? = null,

        /**
         * 预警内容
         */
        @SerializedName("content")
        val content: String? = null,

        /**
         * 图标地址
         */
        @SerializedName("iconUrl")
        val iconUrl: String? = null
    ) {
        /**
         * Prints every alarm field under the AlarmDataBean label.
         */
        override fun toString(): String =
            "AlarmDataBean(province=$province, city=$city, country=$country, type=$type, " +
                "level=$level, content=$content, iconUrl=$iconUrl)"
    }

    data class AirData(
        @SerializedName("aQI")
        val aqi: String? = null,
        @SerializedName("airQuality")
        val airQuality: String? = null,
        @SerializedName("pm25")
        val pm25: String? = null
    ) {
        /**
         * Prints the three air fields under the AirDataBean label.
         */
        override fun toString(): String = "AirDataBean(aqi=$aqi, airQuality=$airQuality, pm25=$pm25)"
    }

}
