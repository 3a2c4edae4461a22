/*
 * Shows today's unread reminder cards as a horizontally swiped, scaled card pager with a
 * read-aloud switch. initData reads the cached tasks and builds one fragment per card in a fixed
 * order: each unread birthday, then at most one month-birthday card, then each unread holiday. If
 * there are no cards, the activity closes. Selecting a page preloads that fragment, and reaching
 * the month-birthday card posts a SignTheBillPosition event. A FeedStub bus event or the close
 * button finishes the activity, and read-aloud playback stops on pause and on destroy.
 */
package com.ralnevex.insurance.function.gsmessage.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.gsmessage.fragment.TodayTaskMonthBirthdayFragment
import com.ralnevex.widget.viewpager.ScrollViewPager
import com.google.gson.Gson
import com.ralnevex.insurance.customer.BasePresenterFragment
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.EventPoster
import com.ralnevex.insurance.customer.SignTheBillPosition
import com.ralnevex.insurance.customer.FeedStub
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.TodayTaskFragment
import com.ralnevex.insurance.customer.TodayTaskCache
import com.ralnevex.insurance.customer.ScalePageTransformer2
import com.ralnevex.insurance.customer.WenwenFragmentAdapter
import com.ralnevex.insurance.customer.TaskMessageCache

import kotterknife.bindView

import org.greenrobot.eventbus.ThreadMode

class TodayTaskPagerActivity : BaseActivity<DialogViewModel>() {
    private val closeView by bindView<View>(R.id.ll_close)
    private val ttsIcon by bindView<ImageView>(R.id.iv_tts)
    private val viewPager by bindView<ScrollViewPager>(R.id.viewPager)
    private val viewPagerContainer by bindView<LinearLayout>(R.id.ll_content)
    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_today_task_pager

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = isDismissed

    override fun check2(): Boolean= false

    override fun isSwipeBackEnabled(): Boolean = true
    private var isDismissed = false

    override fun onDestroy() {
        super.onDestroy()
        TtsManager.stop()
    }

    override fun onPause() {
        super.onPause()
        // Stops reading aloud as soon as the screen leaves the foreground, not only when it is
        // destroyed.
        TtsManager.stop()
    }

    /**
     * Registered at construction with the activity as lifecycle owner. LiveData delivers values
     * only once the owner is started, so updateTtsIcon runs after the layout and ttsIcon exist. If
     * ttsOpenLiveData() returns null, no observer is added and the icon is never updated.
     */
    init {
        InsuranceApplication.insuranceClient.ttsOpenLiveData()?.observe(this) {
            updateTtsIcon(it)
        }
    }

    private fun updateTtsIcon(flag:Boolean) {
        ttsIcon.setImageResource(if (flag) R.mipmap.br_m_insurance_icon_ask_about_tts_open else R.mipmap.br_m_insurance_icon_ask_about_tts_close)
    }

    /**
     * Closes this screen whenever a FeedStub event is delivered, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FeedStub) {
        finish()
    }

    override fun initView() {

        ttsIcon.setOnClickListener {
            // Only flips the read-aloud switch. The icon changes through the LiveData observer.
            InsuranceApplication.insuranceClient.setTtsOpen(!InsuranceApplication.insuranceClient.isTtsOpen())
        }

        closeView.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData(bundle: Bundle?) {

        // Let touches on the container outside the pager still drive the pager
        viewPagerContainer.setOnTouchListener { _, motionEvent ->
            viewPager.dispatchTouchEvent(motionEvent)
        }

        viewPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // birthdayPosition stays -1 when there is no month-birthday card or when it is
                // page 0, so this never matches then. Example: with two unread birthdays, the
                // month card is page 2, and every selection of page 2 posts
                // SignTheBillPosition(2).
                if(position == birthdayPosition) {
                    EventPoster.post(SignTheBillPosition(position))
                }
                // Lets the selected card start loading its content. The adapter is null until
                // initData has built the list.
                adapter?.getItem(position)?.onPreLoad()
            }
        })
        val transformer = ScalePageTransformer2()


        viewPager.setIsScroll(true)
        viewPager.pageMargin = appContext.resources.getDimensionPixelOffset(R.dimen.br_m_insurance_today_task_multi_card)
        viewPager.setPageTransformer(true, transformer)

        // A null cache result leaves the list empty, which leads to the finish below.
        var userList: TaskMessageCache? = TodayTaskCache.loadTodayTasks()
        val list = ArrayList<BasePresenterFragment<*>>()
        userList?.let {
            // One running index is shared by all three groups, so pages are numbered continuously.
            // Example: two birthdays become pages 0 and 1, the month card page 2, and two holidays
            // pages 3 and 4. Only the card at index 0 gets the true first-page flag.
            var position = 0
            if (it.unReadBirth.isNotEmpty()) {
                it.unReadBirth.forEach { item ->
                    list.add(
                        TodayTaskFragment.newInstance(
                            2,
                            position,
                            it.sysTime,
                            Gson().toJson(item),
                        position == 0
                        )
                    )
                    position++
                }
            }

            if (it.unReadMonthBirth.isNotEmpty()) {
                // However many month-birthday entries exist, only one card is added, and it
                // carries no item data, only sysTime.
                it.unReadMonthBirth.take(1).forEach { _ ->
                    if(position == 0) {
                        EventPoster.post(SignTheBillPosition(position))
                    }else {
                        birthdayPosition = position
                    }
                    list.add(TodayTaskMonthBirthdayFragment.newInstance(
                        it.sysTime,
                        position == 0,
                        position == 0,
                        2
                    ))
                    position++
                }
            }

            if (it.unReadHoliday.isNotEmpty()) {
                it.unReadHoliday.forEach { item ->
                    list.add(
                        TodayTaskFragment.newInstance(
                            2,
                            position,
                            it.sysTime,
                            Gson().toJson(item),
                        position == 0
                        )
                    )
                    position++
                }
            }
        }

        // Without cards, the pager would be empty, so the screen closes before any adapter is set.
        if(list.isEmpty()) {
            finish()
            return
        }

        adapter = WenwenFragmentAdapter(supportFragmentManager, list)
        viewPager.adapter = adapter
    }

    /**
     * -1 means the month-birthday card is absent or is handled at page 0.
     */
    private var birthdayPosition = -1
    private var adapter: WenwenFragmentAdapter? = null

    companion object {
        /**
         * Passes no extras; all card data comes from TodayTaskCache when initData runs.
         */
        fun start(
            context: Context
        ) {
            val intent = Intent(context, TodayTaskPagerActivity::class.java)
            context.startActivity(intent)
        }
    }

}
