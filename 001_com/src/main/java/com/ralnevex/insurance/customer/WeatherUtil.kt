/*
 * Stateless helpers that turn weather codes and epoch-millisecond timestamps into display text and
 * icons. A weather code indexes both WeatherHelper.weatherIcons and the weather-name string array,
 * and any code at or past a table's size counts as unknown. The weekday and month-day helpers use
 * the device's default time zone; the slash date is formatted by DateFormatUtils.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object WeatherUtil {
    @SuppressLint("SimpleDateFormat")
    fun formatWeekday(timeMillis: Long): String {
        // Index 0 is empty because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        // For example, a Monday gives 2, so the method returns " 周一" with its leading space.
        val weekDays = arrayOf("", "日", "一", "二", "三", "四", "五", "六")
        val cal: Calendar = Calendar.getInstance()
        cal.time = Date(timeMillis)
        val w: Int = cal.get(Calendar.DAY_OF_WEEK)
        return " 周" + weekDays[w]
    }
    /**
     * Shows the icon for the larger of the two codes; the equal case gives the same result as
     * weather1 greater than weather2. For example, codes 3 and 7 use weatherIcons[7]. The image is
     * hidden when that code is past the table or maps to -1.
     */
    fun setWeatherIcon(weatherImg: ImageView,weather1:Int,weather2:Int){
        if (weather1 == weather2) {
            if (weather1 < WeatherHelper.weatherIcons.size) {
                val drawableId = WeatherHelper.weatherIcons[weather1]
                if (drawableId == -1) {
                    weatherImg.visibility = View.GONE
                } else {
                    weatherImg.visibility = View.VISIBLE
                    weatherImg.setImageResource(drawableId)
                }
            } else {
                weatherImg.visibility = View.GONE
            }
        } else if (weather1 > weather2) {
            if (weather1 < WeatherHelper.weatherIcons.size) {
                val drawableId = WeatherHelper.weatherIcons[weather1]
                if (drawableId == -1) {
                    weatherImg.visibility = View.GONE
                } else {
                    weatherImg.visibility = View.VISIBLE
                    weatherImg.setImageResource(drawableId)
                }
            } else {
                weatherImg.visibility = View.GONE
            }
        } else {
            if (weather2 < WeatherHelper.weatherIcons.size) {
                val drawableId = WeatherHelper.weatherIcons[weather2]
                if (drawableId == -1) {
                    weatherImg.visibility = View.GONE
                } else {
                    weatherImg.visibility = View.VISIBLE
                    weatherImg.setImageResource(drawableId)
                }
            } else {
                weatherImg.visibility = View.GONE
            }
        }
    }
    /**
     * Equal codes give a single name. Different codes give "first转second". Each code past the name
     * array is logged and left out of the text.
     */
    fun formatWeather(weather1: Int, weather2: Int): String {
        val weathers =
            MainApplication.application.resources.getStringArray(R.array.lib_voice_weather_names_array)
        var weather = "未知天气"
        if (weather1 == weather2) {
            if (weather1 < weathers.size) {
                weather = weathers[weather1]
            } else {
                Logger.withTag("WeatherUtil")
                    .logDebug("有未知天气-->weather1:$weather1 weather2:$weather2")
            }
        } else {
            var weathers2 = ""
            if (weather1 < weathers.size) {
                weathers2 += weathers[weather1]
            } else {
                Logger.withTag("WeatherUtil").logDebug("有未知天气-->weather1:$weather1")
            }
            if (weather2 < weathers.size) {
                weathers2 += "转" + weathers[weather2]
            } else {
                Logger.withTag("WeatherUtil").logDebug("有未知天气-->weather2:$weather2")
            }
            // The trim predicate removes spaces and control characters. weathers2 stays empty only
            // when both codes are out of range, and then the result stays "未知天气".
            if ("" != weathers2.trim { it <= ' ' }) {
                weather = weathers2
            }
        }
        return weather
    }
    @SuppressLint("SimpleDateFormat")
    fun formatMonthDay(timeMillis: Long): String {
        // Month and day are each two digits, so March 5 gives "03.05".
        return SimpleDateFormat("MM.dd", Locale.SIMPLIFIED_CHINESE).format(
            Date(
                timeMillis
            )
        )
    }
    fun formatDateTime(timeMillis: Long): String {
        // Uses the format object returned by DateFormatUtils.dateSlash.get().
        return DateFormatUtils.formatMillis(
            timeMillis,
            DateFormatUtils.dateSlash.get()
        )
    }
}
