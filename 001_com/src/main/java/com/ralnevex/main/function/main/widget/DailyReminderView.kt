/*
 * A full-screen dimmed overlay that shows up to three daily reminder cards: weather, news and
 * evening. All three cards start hidden. The morning and evening setup methods fill the weather
 * list and the news list from the current weather snapshot and the hot topic entries, pick which
 * card to show, and may speak a summary through TTS. The "more" links move forward through the
 * cards, weather to news and then news to evening. Each move runs the outgoing flip animator
 * first, and only when it ends does it swap visibility and start the incoming animator. Tapping a
 * news item opens its href in an external viewer.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CollectionUtils
import com.ralnevex.insurance.customer.DailyReminderAdapter
import com.ralnevex.insurance.customer.DailyReminderNewsAdapter
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HotTopicEntity
import com.ralnevex.insurance.customer.NotificationHelper2
import com.ralnevex.insurance.customer.Selectable
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.WeatherHelper

/**
 * 每日提醒
 */
class DailyReminderView : FrameLayout, Selectable {

    private var tvNewsMore: View? = null
    private var tvWeatherMore: View? = null
    private var tvWeatherTipContent: TextView? = null
    private var tvNewsTip: TextView? = null
    /**
     * The three card containers. The setup and flip methods switch between them only through
     * visibility.
     */
    private var rlWeather: RelativeLayout? = null
    private var rlNews: RelativeLayout? = null
    private var rlEvening: RelativeLayout? = null
    /**
     * The setup methods replace these adapters on each call instead of updating the existing ones.
     */
    private var weatherAdapter: DailyReminderAdapter? = null
    private var newsAdapter: DailyReminderNewsAdapter? = null
    private var rvWeatherList: RecyclerView? = null
    private var rvNewsList: RecyclerView? = null
    private var flContent: FrameLayout? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    interface CloseCallback {

    }

    interface ShowVoiceCallback {

    }

    fun setCloseCallback(callback: CloseCallback) {}
    fun setShowVoiceCallback(callback: ShowVoiceCallback) {}

    /**
     * inflate with this as root attaches the layout to this view, so the later findViewById calls
     * on this resolve into it. Being clickable and focusable makes the overlay consume touches, so
     * they do not reach views underneath.
     */
    fun initView() {
        isClickable = true
        isFocusable = true
        setBackgroundColor(ContextCompat.getColor(context, CommonR.color.br_black_a80))
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.view_daily_reminder, this)
        // inflate returns the root when one is given, so rootView is this view itself.
        flContent = rootView.findViewById<FrameLayout?>(R.id.fl_content)
        rlWeather = findViewById<RelativeLayout?>(R.id.rl_weather)
        rlNews = findViewById<RelativeLayout?>(R.id.rl_news)
        rlEvening = findViewById<RelativeLayout?>(R.id.rl_evening)
        tvNewsMore = findViewById<View?>(R.id.tv_news_more)
        tvNewsTip = findViewById<TextView?>(R.id.tv_news_tip)
        tvWeatherMore = findViewById<View?>(R.id.tv_weather_more)
        tvWeatherTipContent = findViewById<TextView?>(R.id.tv_weather_tip_content)
        rvWeatherList = findViewById<RecyclerView?>(R.id.rv_weather_list)
        rvNewsList = findViewById<RecyclerView?>(R.id.rv_news_list)
        val anim: Animation = AnimationUtils.loadAnimation(
            context,
            CommonR.anim.br_bounce_anim
        )
        // The bounce plays on the content frame when initView runs, which happens once from
        // whichever constructor is used.
        flContent?.startAnimation(anim)
        // 多个关闭按钮共用同一个点击监听器
        val closeClickListener = View.OnClickListener {
        }

        val ivWeatherClose = findViewById<View?>(R.id.iv_weather_close)
        val ivEveningClose = findViewById<View?>(R.id.iv_evening_close)
        val ivNewsClose = findViewById<View?>(R.id.iv_news_close)

        ivWeatherClose?.setOnClickListener(closeClickListener)
        ivEveningClose?.setOnClickListener(closeClickListener)
        ivNewsClose?.setOnClickListener(closeClickListener)

        tvWeatherMore?.setOnClickListener {
            // When ClickGuard.allowClick() reports false, the listener returns before both the
            // tracking call and the flip.
            if (!ClickGuard.allowClick()) {
                return@setOnClickListener
            }
            EventTracker.trackCode(100312)
            flipWeatherToNews()
        }
        tvNewsMore?.setOnClickListener {
            if (!ClickGuard.allowClick()) {
                return@setOnClickListener
            }
            EventTracker.trackCode(100315)
            flipNewsToEvening()
        }
        // Every card stays GONE until a setup method picks one. The flips expect their source card
        // to be the one on screen.
        rlNews?.visibility = View.GONE
        rlEvening?.visibility = GONE
        rlWeather?.visibility = View.GONE
    }

    /**
     * Fresh AnimatorSets are inflated on every call, so each flip gets its own animator instances
     * and its own end listener. The evening card only becomes visible after the news card's out
     * animation finishes.
     */
    fun flipNewsToEvening() {
        val outAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_out) as AnimatorSet
        val inAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_in) as AnimatorSet

        outAnimator.setTarget(rlNews)
        inAnimator.setTarget(rlEvening)

        outAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // If either card is missing, the listener returns, so the visibility swap, the
                // speech and the in animation are all skipped.
                if (rlNews == null || rlEvening == null) {
                    return
                }
                rlNews?.visibility = View.GONE
                rlEvening?.visibility = View.VISIBLE
                // This speech runs on every flip and is not gated by
                // NotificationHelper2.isNotificationEnabled, unlike the speech in the setup
                // methods.
                TtsManager.speakOnce(
                    MainApplication.application,
                    resources.getString(R.string.daily_reminder_news_tip3)
                )
                inAnimator.start() // 动画完成后启动翻转
            }
        })
        outAnimator.start()
    }

    /**
     * Skips the weather card and opens straight on the news card with the evening tip text. The
     * news "more" link is made visible so the user can flip on to the evening card.
     */
    private fun setEveningData(hotTopicEntityList: MutableList<HotTopicEntity?>) {
        EventTracker.trackCode(100313)
        tvNewsTip?.text = resources.getString(R.string.daily_reminder_news_evening)
        if (NotificationHelper2.isNotificationEnabled(context)) {
            TtsManager.speakOnce(
                MainApplication.application,
                resources.getString(R.string.daily_reminder_news_tip)
            )
        }

        rlWeather?.visibility = View.GONE
        rlNews?.visibility = View.VISIBLE
        rlEvening?.visibility = View.GONE
        tvNewsMore?.visibility = View.VISIBLE

        setNewsData(hotTopicEntityList)
    }

    /**
     * The weather tip comes from the first forecast day: its dayWeather text is mapped by
     * WeatherHelper.matchWeatherAlias. Any null along that chain returns early, before any card is
     * made visible.
     */
    private fun setMorningData(hotTopicEntityList: MutableList<HotTopicEntity?>) {
        EventTracker.trackCode(100311)
        var tip: String? = null
        val currentWeatherData = WeatherHelper.currentWeather
        if (!CollectionUtils.isEmpty(currentWeatherData?.forecastDataList)) {
            val weatherData = currentWeatherData

            if (weatherData == null) {
                return
            }

            val forecastDataList = weatherData.forecastDataList
            if (forecastDataList == null) {
                return
            }

            // Index 0 is safe here only because the isEmpty check above passed for this list.
            val forecastData = forecastDataList[0]
            if (forecastData == null) {
                return
            }

            val dayWeatherText = forecastData.dayWeather
            if (dayWeatherText == null) {
                return
            }

            tip = WeatherHelper.matchWeatherAlias(dayWeatherText)
        }
        // The tip view is changed only when a non-empty tip was found. Otherwise it keeps whatever
        // state the layout gave it.
        if (!TextUtils.isEmpty(tip)) {
            tvWeatherTipContent?.visibility = View.VISIBLE
            tvWeatherTipContent?.text = tip
        }


        // Returning here, or at the later returns, leaves all three cards GONE.
        if (currentWeatherData == null) {
            return
        }

        // 预报数据
        val forecastDataList = currentWeatherData.forecastDataList
        if (forecastDataList == null) {
            return
        }
        weatherAdapter = DailyReminderAdapter(forecastDataList)
        rvWeatherList?.setAdapter(weatherAdapter)
        rvWeatherList?.setLayoutManager(LinearLayoutManager(context))
        if (NotificationHelper2.isNotificationEnabled(context)) {
            TtsManager.speakOnce(
                MainApplication.application,
                WeatherHelper.buildWeatherSummary()
            )
        }
        // 新闻
        if (hotTopicEntityList.isEmpty()) {
            return
        }
        // The weather card is shown and the news card is filled but kept hidden, ready for
        // flipWeatherToNews.
        tvWeatherMore?.visibility = View.VISIBLE
        rlWeather?.visibility = View.VISIBLE
        rlNews?.visibility = View.GONE
        rlEvening?.visibility = View.GONE
        setNewsData(hotTopicEntityList)
    }

    private fun setNewsData(hotTopicEntityList: MutableList<HotTopicEntity?>) {
        // Null entries are dropped, so adapter positions can differ from the input indices. For
        // example, [a, null, b] becomes [a, b], and position 1 is b.
        newsAdapter = DailyReminderNewsAdapter(hotTopicEntityList.filterNotNull())

        // 点击新闻条目
        newsAdapter!!.setOnItemClickListener { _, _, position ->
            val adapter = newsAdapter ?: return@setOnItemClickListener
            EventTracker.trackCode(100314)
            val intent = Intent()
            val entity: HotTopicEntity = adapter.getItem(position) as HotTopicEntity
            val data = Uri.parse(entity.href)
            // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an Activity,
            // and starting an activity from a non-Activity context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(data)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtil.show(CommonR.string.br_can_not_open)
                e.printStackTrace()
            }
        }
        rvNewsList?.setAdapter(newsAdapter)
        rvNewsList?.setLayoutManager(LinearLayoutManager(context))
    }

    /**
     * Same out-then-in sequence as flipNewsToEvening. Here the tracking event fires when the
     * weather card's out animation ends, not when the link is tapped.
     */
    fun flipWeatherToNews() {
        val outAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_out) as AnimatorSet
        val inAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_in) as AnimatorSet


        outAnimator.setTarget(rlWeather)
        inAnimator.setTarget(rlNews)
        outAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (rlNews == null || rlWeather == null) {
                    return
                }
                rlNews?.visibility = View.VISIBLE
                rlWeather?.visibility = View.GONE
                EventTracker.trackCode(100313)
                inAnimator.start() // 动画完成后启动翻转
            }
        })
        outAnimator.start()
    }

    override fun isSelectable(): Boolean {
        return true
    }

    companion object
}
