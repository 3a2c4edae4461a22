/*
 * Binds one daily weather forecast row per item. The icon is chosen from the day weather text, and
 * the row shows a temperature range and a combined day-to-night weather text. Rows with a positive
 * update time also get a weekday label and a date. The binding is done in onBindItem rather than
 * convert because the label depends on the position.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.R
import java.util.Date

class DailyReminderAdapter(data: List<WeatherData.ForecastData>) :
    BaseListAdapter<WeatherData.ForecastData>(R.layout.item_daily_reminder_weather, data) {

    override fun convert(holder: ViewHolder?, weatherEntity: WeatherData.ForecastData) {
        // Binding is done in onBindItem, which also receives the position.
    }

    override fun onBindItem(holder: ViewHolder?, entity: WeatherData.ForecastData, i: Int) {
        val ivWeather = holder?.getView<ImageView>(R.id.iv_history)
        val tvTempRange = holder?.getView<TextView>(R.id.tv_temperature)
        val tvTime = holder?.getView<TextView>(R.id.tv_week)
        val tvDate = holder?.getView<TextView>(R.id.tv_date)
        val tvWeather = holder?.getView<TextView>(R.id.tv_weather)

        // Without a day weather text the row is cleared, so a reused view shows none of the previous
        // item's values.
        val weatherDesc = entity.dayWeather ?: run {
            ivWeather?.visibility = View.GONE
            tvTempRange?.text = null
            tvWeather?.text = null
            tvTime?.text = null
            tvDate?.text = null
            return
        }
        // A result of -1 means there is no icon for this text, so the image is hidden rather than
        // left showing a reused icon.
        val resId = WeatherHelper.getWeatherIcon(weatherDesc)
        if (resId == -1) {
            ivWeather?.visibility = View.GONE
        } else {
            ivWeather?.visibility = View.VISIBLE
            ivWeather?.setImageResource(resId)
        }

        // Only the day value loses its ℃ sign: day "25℃" and night "18℃" give "25/18℃".
        val tempRange = "${entity.dayTemperature?.replace("℃".toRegex(), "")}/${entity.nightTemperature}"
        val weatherText = StringBuilder().append(entity.dayWeather)

        // A digits-only day weather text is shown alone. Otherwise a different night weather is
        // joined with 转, so 晴 and 多云 give 晴转多云.
        if (!TextUtils.isDigitsOnly(entity.dayWeather)) {
            if (entity.dayWeather != entity.nightWeather) {
                weatherText.append("转")
                weatherText.append(entity.nightWeather)
            }
        }

        tvTempRange?.text = tempRange
        tvWeather?.text = weatherText.toString()

        if (entity.tmpUpdateTime > 0) {
            val date = Date(entity.tmpUpdateTime)
            tvTime?.text = formatDayLabel(date, i)
            tvDate?.text = formatDate(date)
            return
        }

        // Without a positive update time both labels are cleared, so a reused view keeps no old
        // date.
        tvTime?.text = null
        tvDate?.text = null
    }

    fun formatDayLabel(date: Date, i: Int): String {
         // Position 0 is labelled today whatever its date; every other position gets its weekday
         // name.
         return if (i == 0) {
             context.getString(CommonR.string.br_today)
        } else DateFormatUtils.getWeekdayName(date.time, 0)
    }

    fun formatDate(date: Date): String {
        return DateFormatUtils.formatDate(date, DateFormatUtils.monthDayPadSlash.get())
    }
}
