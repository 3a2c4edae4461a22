/*
 * Collects a new profile's nickname, birthday, height and gender in a sliding bottom panel and
 * passes it to UserProfilePresenter for submission. initView chooses guest or normal wording,
 * wires the click handlers, and sets up the SlidePanel touch and callback hooks before collapsing
 * the panel. The confirm button runs checkInput, which checks the fields in order and derives the
 * age, then submitUserInfo calls the presenter; ages under 18 go through a confirmation dialog
 * first. The presenter answers through the RealAuthView methods, which post an AddUserEvent and
 * close the screen. The birthday, age and gender fields are shared by the pickers, the validator
 * and the submit step.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.activity

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.widget.SlidePanel
import com.ralnevex.insurance.customer.AddUserEvent
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.util.DateFormatUtils as DateUtil
import com.ralnevex.insurance.customer.EventDispatcher
import com.ralnevex.insurance.customer.RealAuthView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserEntity
import com.ralnevex.insurance.customer.UserProfilePresenter
import com.shared.WheelDatePickerDialog
import com.ralnevex.main.R
import com.ralnevex.widget.switchbutton.SwitchButton
import java.util.Calendar
import java.util.TimeZone
import java.util.regex.Pattern
import kotterknife.bindView

/**
 * Serves as its own click listener for every tappable view and as the presenter's view callback.
 */
class AddUserActivity : BaseActivity<UserProfilePresenter>(), RealAuthView, View.OnClickListener {
    // 整体布局View
    private val mRootView: SlidePanel by bindView(R.id.mfl_view)

    // 整体内容
    private val mSlContent: ScrollView by bindView(R.id.sl_content)

    // 隐藏当前Activity
    private val mIvHideBottomView: View by bindView(R.id.iv_hide_bottom_view)

    // 游客模式添加用户提示文案
    private val mTvAddGuestModeHint: TextView by bindView(R.id.tv_add_guest_mode_hint)

    // 昵称
    private val mEtName: EditText by bindView(R.id.et_nike)

    // 生日
    private val mRlBirthday: RelativeLayout by bindView(R.id.rl_birthday)
    private val mTvBirthday: TextView by bindView(R.id.tv_birthday)

    // 身高信息区域
    private val mTvHeightUnit: TextView by bindView(R.id.tv_height_unit)
    private val mEtHeight: EditText by bindView(R.id.et_height)

    // 标题描述信息区域
    private val mTvTitle: TextView by bindView(R.id.tv_title)

    // 主账号信息
    private val mLlPrimaryAccount: LinearLayout by bindView(R.id.ll_primary_account)
    private val mSbPrimaryAccount: SwitchButton by bindView(R.id.sb_switch_account)

    // 性别信息
    private val mLlMale: View by bindView(R.id.ll_male)
    private val mIvMale: ImageView by bindView(R.id.iv_male)
    private val mTvMale: TextView by bindView(R.id.tv_male)
    private val mLlFemale: View by bindView(R.id.ll_female)
    private val mIvFemale: ImageView by bindView(R.id.iv_female)
    private val mTvFemale: TextView by bindView(R.id.tv_female)

    // Bottom Layout
    private val mTvCancel: TextView by bindView(R.id.tv_cancel)
    private val mTvSure: TextView by bindView(R.id.tv_sure)

    // 用户信息
    private var birthday: String? = null
    /**
     * Whole years of age, written by checkInput just before any submit path and read by
     * submitUserInfo.
     */
    private var age = 0
    /**
     * "M" or "F", toggled by the gender rows; it stays "M" if the user never taps either row.
     */
    private var gender = "M"

    companion object {
        /**
         * Guest mode travels only in this extra, which isGuestMode reads back with false as the
         * default.
         */
        fun createIntent(context: Context, isGuestMode: Boolean = false): Intent {
            val intent = Intent(context, AddUserActivity::class.java)
            intent.putExtra("key_is_guest_mode", isGuestMode)
            return intent
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_add_user
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun createPresenter(): UserProfilePresenter {
        return UserProfilePresenter(isGuestMode(), this)
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView() {
        if (isGuestMode()) {
            mTvTitle.setText(R.string.body_fat_scale_add_guest_mode)
            mTvAddGuestModeHint.visibility = View.VISIBLE
            mLlPrimaryAccount.visibility = View.GONE
        } else {
            mTvTitle.setText(R.string.body_fat_scale_add_user)
            mTvAddGuestModeHint.visibility = View.GONE
            // The primary-account row shows only when a presenter exists and reports no session; a
            // null presenter makes the comparison false and hides it.
            mLlPrimaryAccount.visibility = if (presenter?.hasSession() == false) View.VISIBLE else View.GONE
        }
        mIvHideBottomView.setOnClickListener(this)

        mRlBirthday.setOnClickListener(this)

        mLlMale.setOnClickListener(this)
        mLlFemale.setOnClickListener(this)

        mTvCancel.setOnClickListener(this)
        mTvSure.setOnClickListener(this)
        mEtHeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The unit label shows only while the height field has text.
                mTvHeightUnit.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mRootView.setMainBottomTargetListener(object : SlidePanel.MainBottomTargetListener {
            // Both the touch and the ScrollView bounds are in raw screen coordinates, so the panel
            // can tell whether a gesture starts over the scrollable content.
            override fun isTouchInside(ev: MotionEvent): Boolean {
                val x = ev.rawX
                val y = ev.rawY
                val location = IntArray(2)
                mSlContent.getLocationOnScreen(location)
                val rect = RectF(location[0].toFloat(), location[1].toFloat(),
                        (location[0] + mSlContent.width).toFloat(), (location[1] + mSlContent.height).toFloat())
                return rect.contains(x, y)
            }

            // Lets SlidePanel defer to the content while it can still scroll in the given
            // direction.
            override fun canScrollVertically(direction: Int): Boolean {
                return mSlContent.canScrollVertically(direction)
            }
        })
        mRootView.setCallback(object : SlidePanel.PanelCallback {
            override fun onSlide(startShadowAlpha: Int, currentSpaceSize: Int, finalSpaceSize: Int) {}
            override fun onOpen() {}
            // Reaching the fully open state closes the activity, so dragging the panel away
            // dismisses the screen.
            override fun onOpenFinished() {
                finish()
            }

            override fun onCloseFinished() {
            }

            override fun onCloseStarted() {
            }

            override fun onClose() {
            }

            override fun onDragUp() {
            }
        })
        // Posting defers collapse until after initView returns and the message queue reaches it,
        // rather than running it during setup.
        mRootView.post { mRootView.collapse() }
    }

    // 已选过生日时以其为默认日期，否则使用默认日期
    private fun selectBirthday() {
        try {
            if (!birthday.isNullOrEmpty()) {
                // A stored birthday is expected as year-month-day separated by "-"; for example
                // "1990-05-20" opens the picker at 1990, 5, 20.
                val dateParts = birthday!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (dateParts.size == 3) {
                    WheelDatePickerDialog.show(this, Integer.valueOf(dateParts[0]), Integer.valueOf(dateParts[1]),
                            Integer.valueOf(dateParts[2])) { birthday, _ ->
                        if (birthday.isNotEmpty()) {
                            this@AddUserActivity.birthday = birthday
                            mTvBirthday.text = birthday
                            mTvBirthday.setTextColor(ContextCompat.getColor(this@AddUserActivity,
                                    com.ralnevex.common.R.color.br_color_646464))
                        }
                    }
                } else {
                    showBirthdayDialog()
                }
            } else {
                showBirthdayDialog()
            }
        } catch (e: Exception) {
            // A part that Integer.valueOf cannot parse lands here and falls back to the default
            // picker.
            e.printStackTrace()
            showBirthdayDialog()
        }
    }

    private fun showBirthdayDialog() {
        // With no usable stored birthday the picker opens at 1960-1-1; an empty result from the
        // picker leaves the previous value untouched.
        WheelDatePickerDialog.show(this, 1960, 1, 1) { birthday, _ ->
            if (birthday.isNotEmpty()) {
                this@AddUserActivity.birthday = birthday
                mTvBirthday.text = birthday
                mTvBirthday.setTextColor(ContextCompat.getColor(this@AddUserActivity,
                        com.ralnevex.common.R.color.br_color_646464))
            }
        }
    }

    /**
     * Checks run in order: empty name, name pattern, birthday, empty height, height range, then
     * age. The first failure shows its toast and stops, so only one message appears per tap.
     */
    private fun checkInput() {
        val name = mEtName.text.toString()
        if (name.isEmpty()) {
            ToastUtil.show(R.string.bodyfatscale_fill_userinfo_nike_hint1)
            return
        }
        if (!isNameValid(name)) {
            ToastUtil.show(R.string.bodyfatscale_fill_userinfo_nike_hint2)
            return
        }
        if (birthday.isNullOrEmpty()) {
            ToastUtil.show(R.string.bodyfatscale_fill_userinfo_birthday_inputhint)
            return
        }
        val height = mEtHeight.text.toString()
        if (height.isEmpty()) {
            ToastUtil.show(R.string.bodyfatscale_fill_userinfo_height_hint1)
            return
        }
        // Heights from 100 to 220 inclusive pass; any other number falls through to the range
        // toast at the end.
        if (height.toInt() >= 100 && height.toInt() <= 220) {
            if (!birthday.isNullOrEmpty()) {
                val date = DateUtil.parseDate(birthday, DateUtil.date.get())
                val calendar = Calendar.getInstance()
                calendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
                calendar.time = date
                // years is the plain difference of calendar years. months and days are negative or
                // zero while this year's birthday is still ahead. Example: years 18, months 0,
                // days -3 counts as under 18 and stores age 17.
                val years = DateUtil.getCurrentYearString().toInt() - calendar.get(Calendar.YEAR)
                val months = DateUtil.getCurrentMonth() - calendar.get(Calendar.MONTH) - 1
                val days = DateUtil.getDayOfMonth() - calendar.get(Calendar.DAY_OF_MONTH)
                // 未满18周岁需要确认
                if (years < 18 || years == 18 && (months < 0 || months == 0 && days < 0)) {
                    showAgeDialog()
                    // The dialog is only shown at this point, so age is set before the user can
                    // tap continue and submitUserInfo reads it.
                    age = if (months < 0 || months == 0 && days < 0) years - 1 else years
                    return
                }
                // 满80周岁不允许添加
                if (years > 80 || years == 80 && (months > 0 || months == 0 && days >= 0)) {
                    // 80 is rejected from the birthday itself onward; for example years 80, months
                    // 0, days 0 stops here, while years 79 passes.
                    ToastUtil.show(R.string.bodyfatscale_fill_userinfo_age_hint2)
                    return
                }
                // Stores the year difference, one less while this year's birthday has not yet
                // come.
                age = if (months < 0 || months == 0 && days < 0) years - 1 else years
            }
            submitUserInfo()
            return
        }
        ToastUtil.show(R.string.bodyfatscale_fill_userinfo_height_hint2)
    }

    private fun showAgeDialog() {
        // Cancel only closes the dialog and leaves the form for editing; OK submits with the age
        // already computed.
        val builder = AppDialog.Builder(this)
                .setTitleVisibility(8)
                .setMessage(resources.getString(R.string.bodyfatscale_fill_userinfo_age_hint1))
        val textColor = com.ralnevex.common.R.color.br_color_323232
        builder.setCancelTextColor(textColor)
                .setOkTextColor(textColor)
                .setCancelable(true)
                .setCancelText(resources.getString(com.ralnevex.common.R.string.br_phone_back_modify))
                .setOkText(resources.getString(R.string.bodyfatscale_fill_userinfo_age_continue))
                .setOkClickListener { submitUserInfo() }
                .setCancelClickListener { }
                .create()
                .show()
    }

    private fun isNameValid(name: String): Boolean {
        // Requires at least one character, each being an ASCII letter, a digit or a character in
        // U+4E00 to U+9FA5; spaces and punctuation fail.
        return Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$").matcher(name).matches()
    }

    private fun submitUserInfo() {
        // Primary type is possible only in normal mode with no session and the switch on, the same
        // conditions under which initView shows that switch.
        var userType = UserEntity.TYPE_NORMAL
        if (!isGuestMode()) {
            if (presenter?.hasSession() == false && mSbPrimaryAccount.isChecked) {
                userType = UserEntity.TYPE_PRIMARY
            }
        }
        // Every path that reaches this call has first checked that birthday is non-empty, and
        // checkInput has already parsed the height as an Int.
        presenter?.submitProfile(mEtName.text.toString(), gender, birthday!!, age,
                mEtHeight.text.toString().toInt(), userType)
    }

    /**
     * When only an id comes back, the event carries it with a null user; listeners elsewhere
     * receive it and this screen closes.
     */
    override fun showAuthMessage(scaleUserId: String?) {
        EventDispatcher.post(AddUserEvent(scaleUserId, null))
        finish()
    }

    /**
     * When a full user comes back, the event carries it with a null id, and the screen closes.
     */
    override fun showAuthResult(user: UserEntity) {
        EventDispatcher.post(AddUserEvent(null, user))
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_hide_bottom_view -> {
                finish()
            }

            R.id.tv_cancel -> { // 取消
                finish()
            }

            R.id.tv_sure -> { // 完成添加
                checkInput()
            }

            R.id.rl_birthday -> { // 选择生日
                selectBirthday()
            }

            R.id.ll_male -> { // 选择性别-男
                // The chosen side gets its full-colour text and selected icon, and the other side
                // switches to its unselected resources.
                gender = "M"
                mTvMale.setTextColor(ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_00b6ff))
                mIvMale.setImageResource(R.mipmap.ic_bsg_add_user_male_selected)
                mTvFemale.setTextColor(ContextCompat.getColor(this, R.color.color_fc6e71_a30))
                mIvFemale.setImageResource(R.mipmap.ic_bsg_add_user_female)
            }

            R.id.ll_female -> { // 选择性别-女
                gender = "F"
                mTvMale.setTextColor(ContextCompat.getColor(this, R.color.color_00b6ff_a30))
                mIvMale.setImageResource(R.mipmap.ic_bsg_add_user_male)
                mTvFemale.setTextColor(ContextCompat.getColor(this, R.color.color_fc6e71))
                mIvFemale.setImageResource(R.mipmap.ic_bsg_add_user_female_selected)
            }
        }
    }

    /**
     * The extra is read anew on each call, so guest mode remains whatever createIntent put in the
     * intent.
     */
    private fun isGuestMode(): Boolean = intent.getBooleanExtra("key_is_guest_mode", false)
}
