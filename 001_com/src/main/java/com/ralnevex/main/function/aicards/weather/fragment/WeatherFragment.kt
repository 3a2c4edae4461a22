/*
 * Builds the card from two arguments set by newInstance: the display text, shown as the reply
 * message, and a JSON string parsed with Gson into VoiceContentData.Content. The forecast list
 * fills a horizontal list and the life indices fill a three-column grid. Both adapters are set
 * even when parsing fails, so the title and text always show.
 */
package com.ralnevex.main.function.aicards.weather.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.ExponentAdapter
import com.ralnevex.insurance.customer.VoiceContentData
import com.ralnevex.insurance.customer.WeatherAdapter
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

/**
 * The weather card (type 7): the reply text, the forecast of each day and the life indices, read
 * from the JSON of the reply's VoiceContentData.content.
 */
@SensorsDataFragmentTitle(title = "天气")
class WeatherFragment : BaseJaneCardFragment<DialogViewModel>() {

    private val mRvWeather by bindView<RecyclerView>(R.id.rv_weather)
    private val mRvExponent by bindView<RecyclerView>(R.id.rv_exponent)

    companion object {
        fun newInstance(displayText: String, weatherData: String): WeatherFragment {
            return WeatherFragment().apply {
                arguments = Bundle().apply {
                    putString("display_text", displayText)
                    putString("weather_data", weatherData)
                }
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_weather_card

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.weather_card_title)
        showMessage3(arguments?.getString("display_text"))
        // A missing or unreadable JSON leaves both lists empty.
        val content = try {
            // Gson returns null for a null string, and the catch turns any parse exception into
            // null, so content is null in either case.
            Gson().fromJson(arguments?.getString("weather_data"), VoiceContentData.Content::class.java)
        } catch (e: Exception) {
            null
        }
        mRvWeather.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // orEmpty gives the adapter an empty list when content or its forecast list is null.
        mRvWeather.adapter = WeatherAdapter(content?.weatherList.orEmpty())
        val exponentAdapter = ExponentAdapter()
        // Three index cells per row.
        mRvExponent.layoutManager = GridLayoutManager(context, 3)
        mRvExponent.adapter = exponentAdapter
        // The index list may be null here; ExponentAdapter receives it as it is.
        exponentAdapter.setData(content?.exponentList)
    }
}
