/*
 * Collects one step of a health questionnaire: smoking, drinking, sleep, diet and a set of extra
 * diet options, chosen by tapping option rows. initData takes the profile fields from the
 * launching Intent and resets the answers, and each tap in onClick does three things: it flips the
 * option icons, writes a numeric code into healthData, and calls refreshNextButton. The icon
 * ImageView's isSelected flag is the only record of whether an option is on, so the drawing
 * helpers must always set it along with the look. Next saves healthData as JSON in
 * PreferenceStore, opens UserInfoTagDataActivity and closes this screen.
 */
package com.ralnevex.main.function.healthdata.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.ArchiveEntity
import com.shared.EventHub
import com.evtelin.EventTracker
import com.ralnevex.main.function.healthdata.presenter.HealthDataPresenter
import com.ralnevex.insurance.customer.MeetingInfoView
import com.ralnevex.insurance.customer.PreferenceStore
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.main.R
import com.google.gson.Gson
import kotterknife.bindView

/**
 * <pre>
 *     desc   : 完善个人信息-步骤2
 * </pre>
 */
class UserInfoHealthDataActivity : BaseActivity<HealthDataPresenter>(), MeetingInfoView, View.OnClickListener {

    private var fullScreen = false
    /**
     * Codes of the selected extra diet options, one character per option, in the order they were
     * tapped. initData sets it to an empty buffer before any click can touch it.
     */
    var selectedCodes: StringBuffer ?= null
    /**
     * Stays null when the Intent carries no "head" extra, which is the case for startNewTask.
     */
    var headUrl: String ?= null  //头像路径
    var name: String = ""   //姓名
    var sex: String = ""  //性别
    var birthday: String = ""  //生日
    /**
     * The answers being built on this screen. In smoking, drinking, sleep and diet, 0 means
     * nothing is chosen, and refreshNextButton depends on that meaning.
     */
    var healthData = ArchiveEntity()   // 健康状况数据

    //标题栏
    private val ivActivationBack by bindView<ImageView>(R.id.iv_activation_back)

    //是否吸烟
    private val ivSmokingYes by bindView<ImageView>(R.id.iv_smoking_yes)
    private val tvSmokingYes by bindView<TextView>(R.id.tv_smoking_yes)
    private val llSmokingYes by bindView<LinearLayout>(R.id.ll_smoking_yes)
    private val ivSmokingNo by bindView<ImageView>(R.id.iv_smoking_no)
    private val tvSmokingNo by bindView<TextView>(R.id.tv_smoking_no)
    private val llSmokingNo by bindView<LinearLayout>(R.id.ll_smoking_no)

    //是否饮酒
    private val ivDrinkingYes by bindView<ImageView>(R.id.iv_drinking_yes)
    private val tvDrinkingYes by bindView<TextView>(R.id.tv_drinking_yes)
    private val llDrinkingYes by bindView<LinearLayout>(R.id.ll_drinking_yes)
    private val ivDrinkingNo by bindView<ImageView>(R.id.iv_drinking_no)
    private val tvDrinkingNo by bindView<TextView>(R.id.tv_drinking_no)
    private val llDrinkingNo by bindView<LinearLayout>(R.id.ll_drinking_no)

    //睡眠状况
    private val ivSleepYes by bindView<ImageView>(R.id.iv_sleep_yes)
    private val tvSleepYes by bindView<TextView>(R.id.tv_sleep_yes)
    private val llSleepYes by bindView<LinearLayout>(R.id.ll_sleep_yes)
    private val ivSleepNo by bindView<ImageView>(R.id.iv_sleep_no)
    private val tvSleepNo by bindView<TextView>(R.id.tv_sleep_no)
    private val llSleepNo by bindView<LinearLayout>(R.id.ll_sleep_no)
    private val ivUnSleep by bindView<ImageView>(R.id.iv_un_sleep)
    private val tvUnSleep by bindView<TextView>(R.id.tv_un_sleep)
    private val llUnSleep by bindView<LinearLayout>(R.id.ll_un_sleep)

    //你的饮食
    private val ivDietYes by bindView<ImageView>(R.id.iv_diet_yes)
    private val tvDietYes by bindView<TextView>(R.id.tv_diet_yes)
    private val llDietYes by bindView<LinearLayout>(R.id.ll_diet_yes)
    private val ivDietNo by bindView<ImageView>(R.id.iv_diet_no)
    private val tvDietNo by bindView<TextView>(R.id.tv_diet_no)
    private val llDietNo by bindView<LinearLayout>(R.id.ll_diet_no)
    private val ivDietExt1 by bindView<ImageView>(R.id.iv_diet_ext_1)
    private val tvDietExt1 by bindView<TextView>(R.id.tv_diet_ext_1)
    private val llDietExt1 by bindView<LinearLayout>(R.id.ll_diet_ext_1)
    private val ivDietExt2 by bindView<ImageView>(R.id.iv_diet_ext_2)
    private val tvDietExt2 by bindView<TextView>(R.id.tv_diet_ext_2)
    private val llDietExt2 by bindView<LinearLayout>(R.id.ll_diet_ext_2)
    private val ivDietExt3 by bindView<ImageView>(R.id.iv_diet_ext_3)
    private val tvDietExt3 by bindView<TextView>(R.id.tv_diet_ext_3)
    private val llDietExt3 by bindView<LinearLayout>(R.id.ll_diet_ext_3)
    private val ivDietExt4 by bindView<ImageView>(R.id.iv_diet_ext_4)
    private val tvDietExt4 by bindView<TextView>(R.id.tv_diet_ext_4)
    private val llDietExt4 by bindView<LinearLayout>(R.id.ll_diet_ext_4)
    private val ivDietExt5 by bindView<ImageView>(R.id.iv_diet_ext_5)
    private val tvDietExt5 by bindView<TextView>(R.id.tv_diet_ext_5)
    private val llDietExt5 by bindView<LinearLayout>(R.id.ll_diet_ext_5)

    //下一步
    private val tvNext by bindView<TextView>(R.id.tv_next)

    /**
     * The kotterknife bindView properties look up their views in this layout, so every id they use
     * must exist in it.
     */
    override fun getLayoutId2() = R.layout.activity_user_info_health_data

    override fun getStatusBarColor(): Int
        = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean
        = fullScreen

    /**
     * Each option row gets the same listener, and onClick tells them apart by comparing the
     * clicked view with these fields.
     */
    override fun initView() {
        llSmokingYes?.setOnClickListener(this)    //是否吸烟为是
        llSmokingNo?.setOnClickListener(this)   //是否吸烟为否
        llDrinkingYes?.setOnClickListener(this)     //是否喝酒为是
        llDrinkingNo?.setOnClickListener(this)      //是否喝酒为否
        llSleepYes?.setOnClickListener(this)      //是否睡觉为是
        llSleepNo?.setOnClickListener(this)       //是否睡觉为不是
        llUnSleep?.setOnClickListener(this)
        llDietYes?.setOnClickListener(this)        // 饮食为是
        llDietNo?.setOnClickListener(this)         // 饮食为否
        llDietExt1?.setOnClickListener(this)
        llDietExt2?.setOnClickListener(this)
        llDietExt3?.setOnClickListener(this)
        llDietExt4?.setOnClickListener(this)
        llDietExt5?.setOnClickListener(this)
        tvNext?.setOnClickListener(this)
        ivActivationBack?.setOnClickListener(this)
        EventHub.register(object : EventHub.EventHolder {})
        // TTS播报当前步骤
        TtsManager.speakOnce(this, getString(R.string.user_info_step_2))
    }

    /**
     * Fills the profile fields only while all four are empty, so values already set from the
     * Intent are never overwritten. For example, after startNewTask (no extras) headUrl is null
     * and the other three are "", so the first call copies in every non-null argument.
     */
    override fun showPrompt(head: String?, name: String?, sex: String?, birthday: String?) {
        // 仅在当前信息均为空时赋值
        if (headUrl.isNullOrEmpty() && this.name=="" && this.sex =="" && this.birthday =="") {
            this.headUrl = head
            name?.let {
                this.name = it
            }
            sex?.let {
                this.sex = it
            }
            birthday?.let {
                this.birthday = it
            }
        }
    }

    /**
     * Ignores its Bundle parameter and reads the extras from getIntent(). The answers and selected
     * codes are reset on every call, so any earlier choices are lost.
     */
    override fun initData(intent: Bundle?) {
            headUrl = getIntent().getStringExtra("head")
            // A missing extra becomes "". That keeps the non-null fields valid, and it lets
            // showPrompt's all-empty check pass later.
            name =  getIntent().getStringExtra("name") ?: ""
            sex= getIntent().getStringExtra("sex") ?: ""
            birthday = getIntent().getStringExtra("birthday") ?: ""
            healthData = ArchiveEntity()
            selectedCodes = StringBuffer()
            // Called after the reset, so the Next button matches the fresh healthData before the
            // user taps anything.
            refreshNextButton()
            presenter?.loadData()
    }

    /**
     * Each yes/no group works like a radio group that can be cleared. Tapping a selected option
     * turns it off and stores 0. Tapping an unselected one turns it on, turns the other options in
     * its group off, and stores that option's code.
     */
    override fun onClick(v: View?) {
        when (v) {
            // 吸烟
            llSmokingYes -> {
                // Reads the state from the icon's isSelected flag, which setCheckboxState keeps in
                // step with the drawable.
                if (ivSmokingYes?.isSelected == true) {
                    setCheckboxState(ivSmokingYes, tvSmokingYes, false)
                    healthData.smoking = 0
                } else {
                    setCheckboxState(ivSmokingYes, tvSmokingYes, true)
                    // Turns the opposite answer off, so smoking can never show both answers at
                    // once; healthData.smoking holds one value.
                    setCheckboxState(ivSmokingNo, tvSmokingNo, false)
                    healthData.smoking = 1
                }
                refreshNextButton()
            }
            llSmokingNo -> {
                if (ivSmokingNo?.isSelected == true) {
                    setCheckboxState(ivSmokingNo, tvSmokingNo, false)
                    healthData.smoking = 0
                } else {
                    setCheckboxState(ivSmokingNo, tvSmokingNo, true)
                    setCheckboxState(ivSmokingYes, tvSmokingYes, false)
                    // The no-answer stores 2 and the yes-answer stores 1, so healthData.smoking
                    // tells them apart; clearing either one stores 0.
                    healthData.smoking = 2
                }
                refreshNextButton()
            }
            // 饮酒
            llDrinkingYes -> {
                if (ivDrinkingYes?.isSelected == true) {
                    setCheckboxState(ivDrinkingYes, tvDrinkingYes, false)
                    healthData.drinking = 0
                } else {
                    setCheckboxState(ivDrinkingYes, tvDrinkingYes, true)
                    setCheckboxState(ivDrinkingNo, tvDrinkingNo, false)
                    healthData.drinking = 1
                }
                refreshNextButton()
            }
            llDrinkingNo -> {
                if (ivDrinkingNo?.isSelected == true) {
                    setCheckboxState(ivDrinkingNo, tvDrinkingNo, false)
                    healthData.drinking = 0
                } else {
                    setCheckboxState(ivDrinkingNo, tvDrinkingNo, true)
                    setCheckboxState(ivDrinkingYes, tvDrinkingYes, false)
                    healthData.drinking = 2
                }
                refreshNextButton()
            }
            // 睡眠状况
            llSleepYes -> {
                // Sleep has three exclusive options with codes 1, 2 and 3. Selecting any one of
                // them turns the other two off.
                if (ivSleepYes?.isSelected == true) {
                    setCheckboxState(ivSleepYes, tvSleepYes, false)
                    healthData.sleep = 0
                } else {
                    setCheckboxState(ivSleepYes, tvSleepYes, true)
                    setCheckboxState(ivSleepNo, tvSleepNo, false)
                    setCheckboxState(ivUnSleep, tvUnSleep, false)
                    healthData.sleep = 1
                }
                refreshNextButton()
            }
            llSleepNo -> {
                if (ivSleepNo?.isSelected == true) {
                    setCheckboxState(ivSleepNo, tvSleepNo, false)
                    healthData.sleep = 0
                } else {
                    setCheckboxState(ivSleepNo, tvSleepNo, true)
                    setCheckboxState(ivSleepYes, tvSleepYes, false)
                    setCheckboxState(ivUnSleep, tvUnSleep, false)
                    healthData.sleep = 2
                }
                refreshNextButton()
            }
            // The third sleep option stores 3 and clears both of the others.
            llUnSleep -> {
                if (ivUnSleep?.isSelected == true) {
                    setCheckboxState(ivUnSleep, tvUnSleep, false)
                    healthData.sleep = 0
                } else {
                    setCheckboxState(ivUnSleep, tvUnSleep, true)
                    setCheckboxState(ivSleepNo, tvSleepNo, false)
                    setCheckboxState(ivSleepYes, tvSleepYes, false)
                    healthData.sleep = 3
                }
                refreshNextButton()
            }
            // 饮食健康
            llDietYes -> {
                if (ivDietYes?.isSelected == true) {
                    setCheckboxState(ivDietYes, tvDietYes, false)
                    healthData.diet = 0
                } else {
                    setCheckboxState(ivDietYes, tvDietYes, true)
                    setCheckboxState(ivDietNo, tvDietNo, false)
                    healthData.diet = 1
                }
                refreshNextButton()
            }
            llDietNo -> {
                if (ivDietNo?.isSelected == true) {
                    setCheckboxState(ivDietNo, tvDietNo, false)
                    healthData.diet = 0
                } else {
                    setCheckboxState(ivDietNo, tvDietNo, true)
                    setCheckboxState(ivDietYes, tvDietYes, false)
                    healthData.diet = 2
                }
                refreshNextButton()
            }
            // The extra diet rows 1–4 are multi-select and use rectangular icons. Each one adds or
            // removes its single code character in selectedCodes, and dietExt is refreshed from
            // the buffer each time.
            llDietExt1 -> {
                if (ivDietExt1?.isSelected == true) {
                    setRectState(ivDietExt1, tvDietExt1, false)
                    // Removes only the first match. Because a code is appended only when its row
                    // goes from off to on, each code appears at most once. Example: tap row 2,
                    // then row 1, giving "12"; turn row 2 off and "2" is left.
                    if (selectedCodes != null && selectedCodes?.contains("2")!!) {
                        val number = selectedCodes?.indexOf("2")
                        if (number != null) {
                            selectedCodes?.deleteCharAt(number)
                        }
                    }
                    // If this was the last selected row, the buffer is empty, dietExt becomes ""
                    // and refreshNextButton disables Next.
                    healthData.dietExt = selectedCodes.toString()
                } else {
                    setRectState(ivDietExt1, tvDietExt1, true)
                    // Choosing any of rows 1–4 turns row 5 off, because row 5 cannot be combined
                    // with the others.
                    setRectState(ivDietExt5, tvDietExt5, false)
                    selectedCodes?.append("2")
                    healthData.dietExt = selectedCodes.toString()
                }
                refreshNextButton()
            }
            llDietExt2 -> {
                if (ivDietExt2?.isSelected == true) {
                    setRectState(ivDietExt2, tvDietExt2, false)
                    if (selectedCodes != null && selectedCodes?.contains("1")!!) {
                        val number = selectedCodes?.indexOf("1")
                        if (number != null) {
                            selectedCodes?.deleteCharAt(number)
                        }
                    }
                    healthData.dietExt = selectedCodes.toString()
                } else {
                    setRectState(ivDietExt2, tvDietExt2, true)
                    setRectState(ivDietExt5, tvDietExt5, false)
                    // Row 2 appends "1" while row 1 appends "2"; the code does not follow the row
                    // number.
                    selectedCodes?.append("1")
                    healthData.dietExt = selectedCodes.toString()
                }
                refreshNextButton()
            }
            llDietExt3 -> {
                if (ivDietExt3?.isSelected == true) {
                    setRectState(ivDietExt3, tvDietExt3, false)
                    if (selectedCodes != null && selectedCodes?.contains("3")!!) {
                        val number = selectedCodes?.indexOf("3")
                        if (number != null) {
                            selectedCodes?.deleteCharAt(number)
                        }
                    }
                    healthData.dietExt = selectedCodes.toString()
                } else {
                    setRectState(ivDietExt3, tvDietExt3, true)
                    setRectState(ivDietExt5, tvDietExt5, false)
                    selectedCodes?.append("3")
                    healthData.dietExt = selectedCodes.toString()
                }
                refreshNextButton()
            }
            llDietExt4 -> {
                if (ivDietExt4?.isSelected == true) {
                    setRectState(ivDietExt4, tvDietExt4, false)
                    if (selectedCodes != null && selectedCodes?.contains("4")!!) {
                        val number = selectedCodes?.indexOf("4")
                        if (number != null) {
                            selectedCodes?.deleteCharAt(number)
                        }
                    }
                    healthData.dietExt = selectedCodes.toString()
                } else {
                    setRectState(ivDietExt4, tvDietExt4, true)
                    setRectState(ivDietExt5, tvDietExt5, false)
                    selectedCodes?.append("4")
                    healthData.dietExt = selectedCodes.toString()
                }
                refreshNextButton()
            }
            // Row 5 is exclusive with rows 1–4. Turning it on clears them and the buffer; turning
            // it off empties the buffer as well.
            llDietExt5 -> {
                if (ivDietExt5?.isSelected == true) {
                    setRectState(ivDietExt5, tvDietExt5, false)
                    if (selectedCodes != null) {
                        selectedCodes?.delete(0, selectedCodes?.length!!)
                    }
                    // The buffer is empty here, so dietExt becomes "" and Next is disabled until
                    // some diet row is chosen again.
                    healthData.dietExt = selectedCodes.toString()
                } else {
                    setRectState(ivDietExt5, tvDietExt5, true)
                    setRectState(ivDietExt1, tvDietExt1, false)
                    setRectState(ivDietExt2, tvDietExt2, false)
                    setRectState(ivDietExt3, tvDietExt3, false)
                    setRectState(ivDietExt4, tvDietExt4, false)
                    if (selectedCodes != null) {
                        selectedCodes?.delete(0, selectedCodes?.length!!)
                    }
                    // Stores "0" directly instead of going through the buffer. This keeps dietExt
                    // non-empty, so row 5 by itself is enough to enable Next, while selectedCodes
                    // stays empty for later taps on rows 1–4.
                    healthData.dietExt = "0"
                }
                refreshNextButton()
            }
            tvNext -> {
                // 缓存用户信息-总档案信息
                PreferenceStore.getDefault().putString("guide_archive", Gson().toJson(healthData))
                // 埋点上报
                EventTracker.trackOriginType(100268, mapOf("step" to 1))
                // Can only run when refreshNextButton has enabled the button. The answers are
                // stored under "guide_archive" first, and this screen then finishes, so the user
                // cannot come back to it with Back.
                UserInfoTagDataActivity.startNewTask(this)
                finish()
            }
            // Closes the screen without saving; the answers exist only in this instance.
            ivActivationBack -> finish()
            else -> {
            }
        }

    }

    /**
     * Stops the step announcement started in initView when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        // 停止播放
        TtsManager.stop()
    }

    /**
     * Two entry points. start passes the profile fields as extras. startNewTask passes no extras,
     * so initData falls back to null and "" and only showPrompt can fill them in.
     */
    companion object {
        fun start(context: Context, headUrl: String?, name: String, sex: String, birthday: String) {
            val intent = Intent(context, UserInfoHealthDataActivity::class.java)
            intent.putExtra("head", headUrl)
            intent.putExtra("name", name)
            intent.putExtra("sex", sex)
            intent.putExtra("birthday", birthday)
            context.startActivity(intent)
        }

        fun startNewTask(context: Context) {
            val intent = Intent(context, UserInfoHealthDataActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK allows callers with a non-Activity Context, such as an
            // application context, to launch this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Draws a round checkbox as on or off and colours its label to match. It also sets the icon's
     * isSelected flag, which onClick reads to decide whether a tap turns the option on or off.
     * Null views are skipped.
     */
    private fun setCheckboxState(
        tvLeft: ImageView?,
        tvRight: TextView?,
        aSelect: Boolean
    ) {
        if (aSelect) {
            tvLeft?.background = ContextCompat.getDrawable(this, R.mipmap.icon_checkbox_select)
            tvRight?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_00b6ff))
            tvLeft?.isSelected = true
        } else {
            tvLeft?.background = ContextCompat.getDrawable(this, R.mipmap.icon_checkbox_un_select)
            tvRight?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_white_a80))
            tvLeft?.isSelected = false
        }
    }

    /**
     * Enables Next only when all four single-choice groups have a non-zero code and dietExt is
     * non-empty. Example: smoking 1, drinking 2, sleep 3, diet 1 and dietExt "0" enables it;
     * clearing any one of them disables it.
     */
    private fun refreshNextButton() {
        if (healthData.smoking != 0 && healthData.drinking != 0 &&
            healthData.sleep != 0 && healthData.diet != 0 && healthData.dietExt != ""
        ) {
            // Both branches set the same text colour, so only the background drawable and
            // isEnabled show whether the button can be used.
            tvNext?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_white_a80))
            tvNext?.background = ContextCompat.getDrawable(this, CommonR.drawable.br_bg_00b6ff_radius_50)
            tvNext?.isEnabled = true
        } else {
            tvNext?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_white_a80))
            tvNext?.background = ContextCompat.getDrawable(this, R.drawable.bg_969696_radius_50)
            tvNext?.isEnabled = false
        }
    }

    /**
     * Same as setCheckboxState but with rectangular icons, for the multi-select extra diet rows.
     * The isSelected flag it sets is what onClick reads for those rows.
     */
    private fun setRectState(
        tvLeft: ImageView?,
        tvRight: TextView?,
        aSelect: Boolean
    ) {
        if (aSelect) {
            tvLeft?.background = ContextCompat.getDrawable(this, R.mipmap.icon_rect_select)
            tvRight?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_00b6ff))
            tvLeft?.isSelected = true
        } else {
            tvLeft?.background = ContextCompat.getDrawable(this, R.mipmap.icon_rect_un_select)
            tvRight?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_white_a80))
            tvLeft?.isSelected = false
        }
    }
}
