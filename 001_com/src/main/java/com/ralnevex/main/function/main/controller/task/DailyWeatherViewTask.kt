/*
 * Runs for MainFragment, and each check first makes sure a location with an address exists. It
 * then fetches weather for that location, stores the result in WeatherHelper, and asks the
 * fragment whether to play its weather animation, at most once per formatted date value. The
 * object keeps state across checks: the time and city of the last successful fetch. A suppressed
 * flag, set from outside, blocks starting location updates and the animation step but not the
 * fetch. Every path returns SKIP and showView is empty, so all of the task's effect comes from
 * checkCondition's side effects.
 */
package com.ralnevex.main.function.main.controller.task

import android.text.TextUtils
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BaseEntity3
import com.util.DateFormatUtils as DateFormatUtils2
import com.ralnevex.insurance.customer.GuideHost
import com.ralnevex.insurance.customer.HealthApiClient
import com.ralnevex.insurance.customer.KeyValueStore as PrefStore
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.WeatherData
import com.ralnevex.insurance.customer.WeatherHelper
import com.ralnevex.main.function.main.fragment.MainFragment
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 每日打开天气
 */
object DailyWeatherViewTask : ViewTask() {
	/**
	 * Set only after a fetch whose response and body both report success.
	 */
	private var lastLocateTime: Long = 0
	private var lastCity: String? = null
	private var suppressed = false

	override fun getTargetActivities(): List<Class<out GuideHost>> {
		return listOf(MainFragment::class.java)
	}

	override suspend fun checkCondition(taskContainer: GuideHost): ViewTaskCheckResult {
		val endLocation = LocationHelper.lastLocation
		val mainFragment = taskContainer as? MainFragment ?: return ViewTaskCheckResult.SKIP
		if (endLocation == null || TextUtils.isEmpty(endLocation.address)) {
			if (!suppressed) {
				// With no usable location, continuous location is started unless suppressed, and
				// this check ends. A later check can go on once lastLocation has an address.
				mainFragment.hostContext?.let { LocationHelper.startContinuousLocation(it) }
			}
			return ViewTaskCheckResult.SKIP
		}

		// Within 60,000 ms of the last successful fetch, a location whose city equals
		// lastCity is skipped.
		if (System.currentTimeMillis() - lastLocateTime <= 1000 * 60 && TextUtils.equals(endLocation.city, lastCity)) {
			// Example: after a fetch at t=0 in city A, a check at t=30000 in A returns here. A
			// check at t=30000 in city B, or at t=61000 in A, fetches again.
			return ViewTaskCheckResult.SKIP
		}

		// fetchWeather reads LocationHelper.lastLocation again and returns null if it is missing
		// or the query throws IOException. Either way the check ends with SKIP below.
		val weatherResponse = fetchWeather()
		val weather = weatherResponse?.body()?.result

		if (weatherResponse == null || !weatherResponse.isSuccessful) return ViewTaskCheckResult.SKIP

		// Besides HTTP success, the body's own isSuccess flag must be true and its result must be
		// non-null.
		if (weatherResponse.body() == null || !weatherResponse.body()!!.isSuccess || weather == null) return ViewTaskCheckResult.SKIP

		lastLocateTime = System.currentTimeMillis()


		// The city name is written into siteUrl before the weather is stored.
		weather.siteUrl = endLocation.city
		lastCity = endLocation.city
		WeatherHelper.setWeather(weather)



		if (suppressed) return ViewTaskCheckResult.SKIP

		// The stored value is the formatted date from the last time the animation was shown. A
		// match means it was already shown for the current value.
		val lastShowValue = PrefStore.getDefault().getString("sp_last_show_weather_anim", "")
		val nowShowValue = DateFormatUtils2.formatNow(DateFormatUtils2.date.get())

		if (nowShowValue == lastShowValue) return ViewTaskCheckResult.SKIP

		delay(2000)

		// shouldShowWeather runs on the main dispatcher, after the 2000 ms pause above.
		val showWeatherAnim = withContext(Dispatchers.Main) {
			return@withContext mainFragment.shouldShowWeather(weather)
		}

		if (showWeatherAnim) {
			// The date is recorded only when the fragment returns true. The check then stays
			// suspended another 2500 ms before returning.
			PrefStore.getDefault().putString("sp_last_show_weather_anim", nowShowValue)
			delay(2500)
		}

		return ViewTaskCheckResult.SKIP
	}


	/**
	 * 查询天气
	 */
	fun fetchWeather(): retrofit2.Response<BaseEntity3<WeatherData>>? {
		val location = LocationHelper.lastLocation
		if (location != null) {
			try {
				// Only IOException is caught here; any other exception thrown by the query
				// propagates to the caller.
				return HealthApiClient.queryWeather(location.province,
				                                    location.city,
				                                    location.district,
				                                    location.cityCode)
			} catch (e: IOException) {
				e.printStackTrace()
			}
		}
		return null
	}


	override fun showView(taskContainer: GuideHost, viewDismissCallback: () -> Unit) {
	}

	fun setSuppressed(suppressed: Boolean) {
		this.suppressed = suppressed
	}
}
