/*
 * Shows one weather row for each item of a fixed list and inflates item_fragment_weather for every
 * holder. The holder finds its date, icon and temperature views through kotterknife's bindView. In
 * bind it writes the temperature text first, then the icon through WeatherUtil, then a date made
 * of month-day and weekday.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import kotterknife.bindView

class WeatherAdapter(
    private val list: List<VoiceContentData.WeatherItem>,
) : RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeatherViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_fragment_weather, parent, false)
        return WeatherViewHolder(view)
    }

    override fun onBindViewHolder(holder: WeatherViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    class WeatherViewHolder(
        val containerView: View,
    ) : RecyclerView.ViewHolder(containerView) {

        /**
         * These are declared nullable, so each view is written through ?. and a missing view is
         * skipped.
         */
        private val mDate: TextView? by bindView(R.id.date)
        private val mIcon: ImageView? by bindView(R.id.icon)
        private val mTemperature: TextView? by bindView(R.id.temperature)

        fun bind(item: VoiceContentData.WeatherItem) {
            // 处理温度显示 - 去掉所有摄氏度符号，只在最后加一个
            when {
                // If both values are null, the text is cleared so a recycled holder does
                // not keep showing the previous item's temperature.
                item.temperature_low != null && item.temperature_high != null -> {
                    // Every ℃ is removed first, so "12℃" and "20" are treated alike and give
                    // "12/20℃" with a single trailing sign.
                    val temp1 = item.temperature_low.replace("℃", "")
                    val temp2 = item.temperature_high.replace("℃", "")
                    val fullTemperature = "$temp1/$temp2℃"
                    mTemperature?.setText(fullTemperature)
                }

                // A lone value also ends with exactly one ℃, so "15℃℃" becomes "15℃".
                item.temperature_high == null && item.temperature_low != null -> {
                    val temp = item.temperature_low.replace("℃", "") + "℃"
                    mTemperature?.setText(temp)
                }

                item.temperature_high != null && item.temperature_low == null -> {
                    val temp = item.temperature_high.replace("℃", "") + "℃"
                    mTemperature?.setText(temp)
                }

                else -> mTemperature?.setText("")
            }

            // When mIcon is null, the elvis return ends bind here and leaves the date view unset
            // for that item.
            mIcon?.let { imageView ->
                WeatherUtil.setWeatherIcon(imageView, item.weatherCode, item.iconType)
            } ?: return

            val monthDay = WeatherUtil.formatMonthDay(item.date)
            val weekday = WeatherUtil.formatWeekday(item.date)
            mDate?.setText(monthDay + " " + weekday)
        }
    }
}
