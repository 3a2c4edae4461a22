/*
 * Shows a swipeable pager of task cards, one page for each pending item passed in the intent, with
 * a text-to-speech toggle and a close button. initData reads each optional extra in a fixed order:
 * gift, activation exceptions, clue result, holidays, birthday, month birthday, make-money. It
 * appends a fragment for each extra that is present and numbers pages with a running counter
 * alongside the caller's total. The TTS icon follows a LiveData from the client that is observed
 * in init, while tapping the icon only flips the client's voice flag.
 */
package com.ralnevex.insurance.v2.function.main.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivationException
import com.ralnevex.insurance.customer.ActivationExceptionFragment
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.BirthdayTaskFragment
import com.ralnevex.insurance.customer.ClueResultCardDialog
import com.ralnevex.insurance.customer.ClueResultEntity
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EmptyHolder3
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.GiftTaskFragment
import com.ralnevex.insurance.customer.HolidayTaskFragment
import com.ralnevex.insurance.customer.HomePagerAdapter
import com.ralnevex.insurance.customer.MakeMoneyDialog
import com.ralnevex.insurance.customer.MakeMoneyFragment
import com.ralnevex.insurance.customer.ScalePageTransformer2
import com.ralnevex.insurance.customer.TodayTaskNormal
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UserAwardDataResultEntity
import com.ralnevex.insurance.v2.function.main.fragment.MonthBirthdayV2Fragment
import com.ralnevex.widget.viewpager.ScrollViewPager
import kotterknife.bindView

class AITaskPopActivity : BaseActivity<DialogViewModel>() {

    /**
     * kotterknife resolves these views lazily on first access rather than at construction.
     */
    private val mVClose: View by bindView(R.id.ll_close)
    private val mIvTts: ImageView by bindView(R.id.iv_tts)
    private val mViewPager: ScrollViewPager by bindView(R.id.viewPager)

    /**
     * isStatusBarDarkText returns this value, so dark status-bar text stays off.
     */
    private val statusBarHidden = false
    /**
     * This holds a colour resource id, not a resolved colour int, and getStatusBarColor returns it
     * as is.
     */
    private val transparentColor = android.R.color.transparent

    private lateinit var pagerAdapter: HomePagerAdapter

    init {
        // The observer is tied to this activity's lifecycle. If the voice-switch LiveData (getConnectionState) is null, the icon is
        // never updated.
        InsuranceApplication.insuranceClient.getConnectionState()?.observe(this, Observer {
            setTtsIcon(it)
        })
    }

    override fun initView() {
        // Only the client's TTS state is flipped here. The icon changes through the voice-switch LiveData
        // observer registered in init.
        mIvTts?.setOnClickListener {
            InsuranceApplication.insuranceClient.isVoiceOpen = !InsuranceApplication.insuranceClient.isVoiceOpen
        }

        mVClose?.setOnClickListener {
            this.finish()
        }
    }

    /**
     * Picks the open or closed mipmap from the flag delivered by the client's LiveData.
     */
    private fun setTtsIcon(isOpen: Boolean) {
        mIvTts?.setImageResource(
            if (isOpen) R.mipmap.br_m_insurance_icon_ask_about_tts_open
            else R.mipmap.br_m_insurance_icon_ask_about_tts_close
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData(savedInstanceState: Bundle?) {
        mViewPager?.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Position 0 is the first card. Swiping back to it does not restart speech.
                if (position > 0) {
                    // 离开第一页时停止语音播报
                    TtsManager.stop()
                }
            }
        })
        val pageTransformer = ScalePageTransformer2()
        mViewPager?.setIsScroll(true)
        mViewPager?.pageMargin = appContext.resources.getDimensionPixelOffset(R.dimen.br_m_insurance_today_task_multi_card)
        mViewPager?.setPageTransformer(true, pageTransformer)

        // Falls back to the device clock when absent. Only the birthday and month-birthday pages
        // receive it.
        val systemTime = intent.getLongExtra("param_system_time", System.currentTimeMillis())

        val activationList = intent.getParcelableArrayListExtra<ActivationException>("param_activation_list")
        val clueResult = intent.getParcelableExtra<ClueResultEntity?>("param_clue_result")
        val holidayList = intent.getParcelableArrayListExtra<TodayTaskNormal>("param_holiday_list")
        val birthdayTask = intent.getParcelableExtra<TodayTaskNormal?>("param_birthday")
        val showMonthBirthday = intent.getBooleanExtra("param_show_month_birthday", false)
        val makeMoney = intent.getParcelableExtra<MakeMoneyDialog?>("param_make_money")
        // Defaults to 0 and is passed to every page unchanged. It is never compared with the
        // number of pages actually built.
        val totalPage = intent.getIntExtra("param_total_page", 0)

        val giftData = intent.getParcelableExtra<UserAwardDataResultEntity?>("param_gift_data")

        //代办数据
        val data = ArrayList<BaseFragment<*>>()
        // Holds the 1-based number of the last page added. 0 means nothing has been added yet, and
        // the clue, holiday, birthday and month-birthday branches test for that case.
        var currentPage = 0
        // When present, the gift card is always page 1.
        if (null != giftData) {
            data.add(GiftTaskFragment.newInstance(1, totalPage, giftData))
            currentPage = 1
        }
        if (null != activationList) {
            activationList.forEach { activation ->
                currentPage++
                data.add(ActivationExceptionFragment.newInstance(currentPage, totalPage, activation))
            }
        }
        // EmptyHolder3 is posted only when this card lands on page 1, meaning no gift and no
        // activation pages came first. For example, with no gift and two activations the clue card
        // becomes page 3 and nothing is posted. With neither, it becomes page 1 and the event
        // fires. Once any page exists the counter is at least 1, so the event fires at most once.
        if (clueResult != null) {
            currentPage++
            if (currentPage == 1) {
                EventBusHolder.eventBus.post(EmptyHolder3())
            }
            data.add(ClueResultCardDialog.newInstance(currentPage, totalPage, clueResult))
        }
        // Each holiday entry gets its own page. Only the first of them can trigger the event, and
        // only when nothing came before it.
        if (null != holidayList) {
            holidayList.forEach { holiday ->
                currentPage++
                if (currentPage == 1) {
                    EventBusHolder.eventBus.post(EmptyHolder3())
                }
                data.add(HolidayTaskFragment.newInstance(currentPage, totalPage, holiday))
            }
        }
        if (null != birthdayTask) {
            currentPage++
            if (currentPage == 1) {
                EventBusHolder.eventBus.post(EmptyHolder3())
            }
            data.add(
                BirthdayTaskFragment.newInstance(
                    systemTime,
                    currentPage,
                    totalPage,
                    birthdayTask
                )
            )
        }
        // Unlike the other pages, this one needs no parcelable, only the flag and the system time.
        if (showMonthBirthday) {
            currentPage++
            if (currentPage == 1) {
                EventBusHolder.eventBus.post(EmptyHolder3())
            }
            data.add(
                MonthBirthdayV2Fragment.newInstance(
                    systemTime,
                    currentPage,
                    totalPage
                )
            )
        }
        // The make-money page never posts EmptyHolder3, even when it is the only page.
        if (null != makeMoney) {
            currentPage++
            data.add(
                MakeMoneyFragment.newInstance(
                    currentPage,
                    totalPage,
                    makeMoney
                )
            )
        }

        // List order becomes swipe order. An empty list gives a pager with no pages rather than
        // closing the activity.
        pagerAdapter = HomePagerAdapter(supportFragmentManager, data)
        mViewPager?.adapter = pagerAdapter
    }

    override fun check2(): Boolean {
        return false
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_task_pager_v2
    }

    override fun isStatusBarDarkText(): Boolean = this.statusBarHidden

    override fun getStatusBarColor(): Int = this.transparentColor

    companion object

}
