/*
 * Shows one today-task screen on its own. start() packs the task arguments into Intent extras, and
 * initData reads them back to pick a fragment by task type and add it to the content container.
 * The TTS icon follows a live flag from the application client, and tapping it flips that flag.
 * Speech stops on pause and on destroy, and a delivered FeedStub event closes the screen.
 */
package com.ralnevex.insurance.function.gsmessage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.FeedStub
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.TodayTaskFragment
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.function.gsmessage.fragment.TodayTaskMonthBirthdayFragment
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * 今日任务单独拉起的页面
 *
 */
class TodayTaskSingleActivity : BaseActivity<DialogViewModel>() {

    private val mVClose by bindView<View>(R.id.ll_close)
    private val mIvTts by bindView<ImageView>(R.id.iv_tts)

    companion object {

        fun start(
            context: Context,
            from: Int,
            position: Int,
            type: Int,
            sysTime: Long,
            data: String? = null
        ) {
            // These extra keys must match the ones initData reads. A null data value becomes ""
            // there.
            val intent = Intent(context, TodayTaskSingleActivity::class.java)
            intent.putExtra("task_type", type)
            intent.putExtra("task_position", position)
            intent.putExtra("task_from", from)
            intent.putExtra("task_sys_time", sysTime)
            intent.putExtra("task_data", data)

            context.startActivity(intent)

        }
    }

    init {

        // The ?. call skips observing when the client returns no live data. Each emitted flag
        // redraws the icon through updateTtsIcon.
        InsuranceApplication.insuranceClient.ttsOpenLiveData()?.observe(this) {
            updateTtsIcon(it)
        }

    }

    override fun getLayoutId2(): Int
        = R.layout.br_m_insurance_activity_today_task_operate

    /**
     * Nothing here assigns it, so isStatusBarDarkText stays false.
     */
    private var enabled: Boolean = false

    override fun isStatusBarDarkText() = enabled

    override fun isStatusBarEnabled() = true

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun check2() = false

    override fun initData(bundle: Bundle?) {
        try {
            // Types 1 and 2 both open TodayTaskFragment, with from and position defaulting to -1
            // and sysTime to 0. Type 3 opens the birthday fragment. A missing type reads as 0 and
            // adds nothing, which leaves the container empty. Exceptions are only printed.
            when (intent.getIntExtra("task_type", 0)) {
                1, 2 -> addFragment(
                    TodayTaskFragment.Companion.newInstance(intent.getIntExtra("task_from", -1), intent.getIntExtra("task_position", -1), intent.getLongExtra("task_sys_time", 0), intent.getStringExtra("task_data") ?: "")
                )
                3 -> addFragment(
                    TodayTaskMonthBirthdayFragment.newInstance(intent.getLongExtra("task_sys_time", 0), fromSource = intent.getIntExtra("task_from", -1))
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addFragment(fragment: Fragment, addToBack: Boolean = false) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.fl_fragment_content, fragment)
        if (addToBack) {
            ft.addToBackStack(null)
        }
        // Commits even after state has been saved, at the risk of the transaction being lost on
        // restore.
        ft.commitAllowingStateLoss()
    }

    override fun initView() {
        mIvTts.setOnClickListener {
            // Writes the negation of the current flag. The icon changes through the observer, not
            // here.
            InsuranceApplication.insuranceClient.setTtsOpen(!InsuranceApplication.insuranceClient.isTtsOpen())
        }
        mVClose.setOnClickListener {
            finish()
        }
    }

    fun updateTtsIcon(open: Boolean) {
        mIvTts.setImageResource(
            if (open)
                R.mipmap.br_m_insurance_icon_ask_about_tts_open
            else
                R.mipmap.br_m_insurance_icon_ask_about_tts_close
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        TtsManager.stop()
    }

    override fun onPause() {
        super.onPause()
        // Speech is cut as soon as the screen leaves the foreground, not only when it is
        // destroyed.
        TtsManager.stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskEvent(event: FeedStub) {
        // Any FeedStub event closes the screen, whatever its content.
        finish()
    }
}
