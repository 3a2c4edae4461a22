/*
 * Keeps the latest weather data in a singleton, publishes it through LiveData, and turns weather
 * description strings into icons, indices and a one-line summary. setWeather stores the data,
 * hands it to observers and gives each forecast day a time; buildWeatherSummary and
 * currentTemperature read that stored data, so they return null until setWeather has run. A
 * weather string is matched by its position in R.array.weather_type, and that same position
 * indexes weatherIcons, so the resource and the 43-slot icon table have to stay in the same order.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import java.util.regex.Pattern

object WeatherHelper {
    /**
     * Public to read but written only by setWeather, which also pushes the same object to the
     * LiveData below.
     */
    var currentWeather: WeatherData? = null
        private set
    private var lastUpdateTime: String? = null
    /**
     * Backing store exposed read-only by getWeatherLiveData, so that only this object can publish
     * values.
     */
    private val mutableWeatherLiveData = MutableLiveData<WeatherData>()

    fun getWeatherLiveData(): LiveData<WeatherData> = mutableWeatherLiveData

    // Icon for each entry of R.array.weather_type, -1 where there is none
    val weatherIcons = IntArray(43).let {
        it[0] = R.mipmap.weather_sunny

        it[1] = R.mipmap.weather_foggy
        it[2] = R.mipmap.weather_cloudy
        it[3] = R.mipmap.weather_somber
        it[4] = R.mipmap.weather_shower

        it[5] = R.mipmap.weather_thunder
        it[6] = R.mipmap.weather_rain_small
        it[7] = R.mipmap.weather_rain_mid
        it[8] = R.mipmap.weather_rain_mid
        it[9] = R.mipmap.weather_rain_big

        it[10] = R.mipmap.weather_rain_big
        it[11] = R.mipmap.weather_rainstorm
        it[12] = R.mipmap.weather_rainstorm
        it[13] = R.mipmap.weather_rainstorm_big
        it[14] = R.mipmap.weather_rainstorm_big

        it[15] = R.mipmap.weather_rainstorm_bigex
        it[16] = R.mipmap.weather_rainstorm_bigex
        it[17] = R.mipmap.weather_thunder_hail
        it[18] = R.mipmap.weather_rainsnow
        it[19] = R.mipmap.weather_rain_frozen

        it[20] = R.mipmap.weather_snow_shower
        it[21] = R.mipmap.weather_snow_small
        it[22] = R.mipmap.weather_snow_mid
        it[23] = R.mipmap.weather_snow_mid
        it[24] = R.mipmap.weather_snow_big

        it[25] = R.mipmap.weather_snow_big
        it[26] = R.mipmap.weather_snow_storm
        it[27] = R.mipmap.weather_snow_storm
        it[28] = R.mipmap.weather_dust
        it[29] = R.mipmap.weather_sand

        it[30] = R.mipmap.weather_sandstorm
        it[31] = R.mipmap.weather_sandstorm_ex
        it[32] = R.mipmap.weather_haze
        // This slot has no icon, so getWeatherIcon returns -1 here, just as it does for a type
        // that is not in the list.
        it[33] = -1
        it[34] = R.mipmap.weather_haze

        it[35] = R.mipmap.weather_haze
        it[36] = R.mipmap.weather_haze
        it[37] = R.mipmap.weather_haze
        it[38] = R.mipmap.weather_haze
        it[39] = R.mipmap.weather_haze

        it[40] = R.mipmap.weather_haze
        it[41] = R.mipmap.weather_rain_small
        it[42] = R.mipmap.weather_snow_small

        it
    }

    /**
     * Looks up only the part after 转, so "晴转多云" is looked up as "多云"; returns the icon resource,
     * or -1 when the type is not in R.array.weather_type.
     */
    @JvmStatic
    fun getWeatherIcon(weatherType: String): Int {
        val wType = normalizeWeather(weatherType)
        val index = indexOfWeatherType(wType)
        if (index != -1) {
            return weatherIcons!![index]
        }
        return index
    }

    fun setWeather(weatherData: WeatherData) {
        currentWeather = weatherData
        // LiveData.setValue may only be called on the main thread; postValue is used from any
        // other thread and reaches observers later.
        if (MainLooperHolder.mainThread === Thread.currentThread()) {
            mutableWeatherLiveData.value = weatherData
        } else {
            mutableWeatherLiveData.postValue(weatherData)
        }
        lastUpdateTime = DateFormatUtils.formatNow(DateFormatUtils.date.get())
        val weatherFactsData = weatherData.observeData
        if (weatherFactsData != null && weatherData.forecastDataList != null) {
            val updateDateStr = weatherFactsData.updateDate
            var topTime: Long = 0
            // A null or non-numeric updateDate throws inside the try, leaves topTime at 0 and
            // skips the per-day times.
            try {
                topTime = updateDateStr!!.toLong()
            } catch (e: Exception) {
            }

            // Each forecast day gets the update time shifted by whole days
            if (topTime > 0) {
                var itemCount = 0
                val forecastDataList = weatherData.forecastDataList!!
                for (forecastData in forecastDataList) {
                    // 1000L*60*60*24 is 86,400,000, one day in milliseconds, computed in Long;
                    // with topTime 1000 the third item gets 1000 + 2*86,400,000.
                    forecastData.tmpUpdateTime = topTime + itemCount * 1000L * 60 * 60 * 24
                    itemCount++
                }
            }
        }
    }

    /**
     * Builds the text from the first forecast item and the observed wind, or returns null when
     * there is no stored weather or the forecast list is empty. Day "30℃" and night "-2℃" with
     * different weathers A and B give "<city>今天天气A转B,最高温度30度,最低温度零下2度," followed by the wind text.
     */
    fun buildWeatherSummary(): String? {
        currentWeather?.run {
            if (!CollectionUtils.isEmpty(forecastDataList)) {
                val todayForecast = forecastDataList!![0]
                val dayTmp = todayForecast.dayTemperature!!.replace("℃".toRegex(), "")
                val dayWea = todayForecast.dayWeather

                val nightTmp = todayForecast.nightTemperature!!.replace("℃".toRegex(), "")
                val nightWea = todayForecast.nightWeather

                val hightAndLow = "${dayTmp}~${nightTmp}"
                val dayNightWea = if (dayWea != nightWea) {
                    "${dayWea}转${nightWea}"
                } else {
                    dayWea
                }

                val observeData = observeData!!
                val windInfo = observeData.windDirection + observeData.windPower

                val builder = StringBuilder()
                val locationInfo = LocationHelper.lastLocation
                // The city is optional and loses its "市" character; without a known location the
                // text starts at "今天天气".
                if (locationInfo != null && !TextUtils.isEmpty(locationInfo.city)) {
                    builder.append(
                        locationInfo.city.replace(
                            "市",
                            ""
                        )
                    )
                }

                // Spaces are dropped and each minus sign becomes "零下" before splitting on "~"; the
                // day value is reported as the high and the night value as the low, with no
                // comparison.
                val highLowStrs = hightAndLow.replace(" ".toRegex(), "").replace("-", "零下")
                    .split("~").toTypedArray()
                val high = highLowStrs[0]
                val low = highLowStrs[1]

                builder.append("今天天气")
                    .append(dayNightWea)
                    .append(",")

                    .append("最高温度")
                    .append(high)
                    .append("度,")

                    .append("最低温度")
                    .append(low)
                    .append("度,")

                    .append(windInfo)

                return builder.toString()
            }
        }
        return null

    }

    fun getWeatherIndex(weatherType: String): Int {
        return indexOfWeatherType(normalizeWeather(weatherType))
    }

    /**
     * Returns null when the stored weather, its observeData or its temperature is null, since the
     * resulting NullPointerException is caught. Any existing ℃ is removed and one is appended, so
     * "  25℃ " and "25" both become "25℃"; an empty string gives "℃".
     */
    val currentTemperature: String?
        get() {
            var retVal: String? = null
            try {
                val stringBuilder = StringBuilder()
                var temperature = currentWeather!!.observeData!!.temperature

                // Trim leading and trailing whitespace and control characters
                var start = 0
                var end = temperature!!.length - 1

                var startHandled = false
                while (start <= end) {
                    // The first phase moves start forward past blank characters, and the second
                    // moves end back; the loop stops at the first non-blank character from the
                    // end.
                    val index = if (startHandled) end else start
                    val match = temperature[index].toInt() <= 0x20

                    if (startHandled) {
                        if (!match) {
                            break
                        } else {
                            end--
                        }
                    } else {
                        if (!match) {
                            startHandled = true
                        } else {
                            start++
                        }
                    }
                }
                val result = temperature.subSequence(start, end + 1).toString()
                temperature = result.replace("℃".toRegex(), "")
                retVal = stringBuilder.append(temperature).append('℃').toString()
            } catch (e: NullPointerException) {
                // Ignore
            }
            return retVal
        }

    /**
     * Checks substrings, not numbers: "15" gives false because it contains "5", "16" gives true
     * through "6", and null gives false.
     */
    fun isColdWeather(weather: String?): Boolean {
        if (weather == null) {
            return false
        }

        return !weather.contains("5") &&
            (weather.contains("6") ||
                weather.contains("7") ||
                weather.contains("8") ||
                weather.contains("9") ||
                weather.contains("10") ||
                weather.contains("11") ||
                weather.contains("12"))
    }

    /**
     * Keeps everything after the first 转; empty strings and strings without 转 are returned
     * unchanged.
     */
    fun normalizeWeather(weatherStr: String): String {
        var weather = weatherStr
        if (!TextUtils.isEmpty(weather) && weather.contains("转")) {
            weather = weather.substring(weather.indexOf("转") + 1)
        }
        return weather
    }

    fun indexOfWeatherType(weather: String): Int {
        // Reads the resource array on every call and returns the first index whose entry equals
        // the string exactly, or -1 when none does.
        val weatherArray = MainApplication.getApplication().resources.getStringArray(R.array.weather_type)
        val len = weatherArray.size
        for (i in 0 until len) {
            if (weatherArray[i] == weather) {
                return i
            }
        }
        return -1

    }

    /**
     * Each non-empty config key is used as a regular expression wrapped in ^( )$, so it must match
     * the whole string; the first match in the map's key order wins, and the result is null when
     * there are no tips or nothing matches.
     */
    fun matchWeatherAlias(weather: String): String? {
        val weatherTips = ConfigHelper.getWeatherTips() ?: return null
        for (key in weatherTips.keys) {
            if (!TextUtils.isEmpty(key)) {
                val pattern = Pattern.compile("^($key)$")
                val matcher = pattern.matcher(weather)
                if (matcher.find()) {
                    return weatherTips[key]
                }
            }
        }
        return null
    }
}
