/*
 * Shows, checks and saves a body fat scale user's profile: nickname, gender, birthday, height and
 * the primary-account toggle. onViewReady reads the ids that newInstance stores. With no user id
 * the form starts blank or filled from UserManager.currentUser, and Save calls createUser.
 * Otherwise the presenter is asked to loadUser, and setButtonChecked fills the form and turns on
 * edit mode, where Save calls saveUser only when something changed. Writes happen only after
 * validateInput passes or the under-18 dialog is confirmed. showMessage then opens the next scale
 * screen.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.activity.BFSAddTestDataActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.widget.dialog.SelectDialog
import com.ralnevex.widget.switchbutton.SwitchButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.yanzhenjie.permission.AndPermission
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.NotificationView
import com.ralnevex.insurance.customer.UserEntity
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.UserInfoPresenter
import com.ralnevex.insurance.customer.UserManager
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.BirthdayPickerDialog as WheelDatePicker

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

import kotterknife.bindOptionalView
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "体脂秤")
class BFSUserInfoFragment : BaseJaneCardFragment<UserInfoPresenter>(), NotificationView, View.OnClickListener {

    /**
     * The views are bound by kotterknife delegates, which look each one up on first access. They
     * must not be read before the content layout exists.
     */
    private val mIvBack: ImageView by bindView(R.id.iv_back)
    private val mTvTitle: TextView by bindView(R.id.tv_title)
    private val mTvDesc: TextView by bindView(R.id.tv_desc)
    private val mEtName: EditText by bindView(R.id.et_nike)
    private val mRlGender: RelativeLayout by bindView(R.id.rl_gender)
    private val mTvGenderHint: TextView by bindView(R.id.tv_gender_hint)
    /**
     * This is an optional binding, so the layout may lack this view; every use goes through ?. and
     * is skipped when it is null.
     */
    private val mTvGender: TextView? by bindOptionalView(R.id.tv_gender)
    private val mRlBirthday: RelativeLayout by bindView(R.id.rl_birthday)
    private val mTvBirthday: TextView by bindView(R.id.tv_birthday)
    private val mTvHeightUnit: TextView by bindView(R.id.tv_height_unit)
    private val mEtHeight: EditText by bindView(R.id.et_height)
    private val mLlPrimaryAccount: LinearLayout by bindView(R.id.ll_primary_account)
    private val mSbPrimaryAccount: SwitchButton by bindView(R.id.sb_switch_account)
    private val mTvSave: TextView by bindView(R.id.tv_save)

    /**
     * This colour marks fields that hold a chosen or loaded value. The lighter mColorb2b2b2 below
     * is used for placeholders and for edit-mode fields that are waiting for their data.
     */
    private val mColor646464: Int by lazy {
        ContextCompat.getColor(MainApplication.getApplication(), CommonR.color.br_color_646464)
    }

    private val mColorb2b2b2: Int by lazy {
        ContextCompat.getColor(MainApplication.getApplication(), CommonR.color.br_color_b2b2b2)
    }

    /**
     * The card configuration passes five false flags to BaseJaneCardFragment.CardConfig, and
     * getCardConfig returns it for every call.
     */
    private val cardConfig = BaseJaneCardFragment.CardConfig(false, false, false, false, false)

    private val mCloseClickListener: () -> Unit = { popBack() }

    /**
     * The scale address comes from the arguments. It is passed to the test-data screen and to
     * BFSScaleMainFragment, where an empty string replaces null.
     */
    private var scaleMac: String? = null
    /**
     * Counts taps on the title; the sixth tap opens the test-data screen.
     */
    private var clickCount: Int = 0
    /**
     * Holds the user being edited. It is set only by setButtonChecked, and edits are written into
     * this same object before saveUser.
     */
    private var userInfo: UserEntity? = null

    /**
     * The age in whole years. validateInput derives it from birthday, or setButtonChecked loads
     * it, and it is sent with createUser or saveUser.
     */
    private var age: Int = 0
    /**
     * True once setButtonChecked has received a user. It decides between saveUser and createUser,
     * and it sets the tracked "type" value.
     */
    private var isEditMode: Boolean = false
    private var navigable: Boolean = false
    private var birthday: String? = null
    private var scaleUserId: String? = null
    /**
     * Holds "M", "F" or null. It is set by the gender dialog or from a user's sex, and
     * validateInput rejects null or empty.
     */
    private var gender: String? = null

    override fun getCardConfig(): BaseJaneCardFragment.CardConfig = cardConfig

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    override fun isAnimateOnTransition(): Boolean = true

    override fun getOnCloseClick(): () -> Unit = mCloseClickListener

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // When ClickGuard.allowClick() refuses, the click is only reported to tracking and is
        // otherwise ignored.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v) {
            mIvBack -> {
                close()
            }
            mTvTitle -> {
                // The old value is read before the increment, so taps one to five see 0 to 4. The
                // sixth tap sees 5, resets the counter and opens the screen, and only if userInfo
                // is loaded.
                val count = clickCount++
                if (count >= 5) {
                    clickCount = 0
                    userInfo?.let { user ->
                        hostContext?.let { ctx ->
                            BFSAddTestDataActivity.start(ctx, user.appUid, user.sex, user.age, user.height, scaleMac)
                        }
                    }
                }
            }
            mRlGender -> {
                showGenderDialog()
            }
            mRlBirthday -> {
                selectBirthday()
            }
            mTvSave -> {
                // In edit mode each field is compared with the loaded user and copied in when it
                // differs. In create mode all values go to createUser; validateInput has already
                // ensured gender and birthday are set and height parses.
                if (validateInput()) {
                    if (isEditMode) {
                        var hasChanged = false
                        userInfo?.let { user ->
                            if (user.nike != mEtName.text.toString()) {
                                user.nike = mEtName.text.toString()
                                hasChanged = true
                            }
                            if (user.sex != gender) {
                                user.sex = gender
                                hasChanged = true
                            }
                            if (user.birthDay != birthday) {
                                user.birthDay = birthday
                                hasChanged = true
                            }
                            // A null age or height on the stored user counts as a change, so it is
                            // always filled in.
                            if (user.age == null || user.age != age) {
                                user.age = age
                                hasChanged = true
                            }
                            if (user.height == null || user.height != mEtHeight.text.toString().toInt()) {
                                user.height = mEtHeight.text.toString().toInt()
                                hasChanged = true
                            }
                            // The account type is compared only while the toggle row is visible. A
                            // hidden toggle leaves user.type untouched.
                            if (mLlPrimaryAccount.visibility == View.VISIBLE) {
                                val mode = if (mSbPrimaryAccount.isChecked) UserEntity.TYPE_PRIMARY else UserEntity.TYPE_NORMAL
                                if (user.type == null || user.type != mode) {
                                    hasChanged = true
                                    user.type = mode
                                }
                            }
                            // Nothing changed, so no request is sent, and dismissDialog closes the
                            // page straight away.
                            if (hasChanged) {
                                presenter?.saveUser(user)
                            } else {
                                dismissDialog()
                            }
                        }
                    } else {
                        val mode = if (mSbPrimaryAccount.isChecked) UserEntity.TYPE_PRIMARY else UserEntity.TYPE_NORMAL
                        presenter?.createUser(mEtName.text.toString(), gender!!, birthday!!, age, mEtHeight.text.toString().toInt(), mode)
                    }
                }
                // This event is sent on every Save tap, whether or not validation passed. Its
                // "type" is "1" in edit mode and "0" in create mode.
                EventTracker.trackEventMap(100202, mapOf("type" to if (isEditMode) "1" else "0"))
            }
        }
        // Reached after every branch above, so each accepted click is reported exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Offers male at position 0 and female at position 1. The current gender is preselected when
     * it is "M" or "F", and nothing is preselected otherwise.
     */
    private fun showGenderDialog() {
        hostContext?.let { ctx ->
            val items = listOf<String>(
                resources.getString(CommonR.string.br_male),
                resources.getString(CommonR.string.br_female)
            )
            val selectPosition = when (gender) {
                "M" -> 0
                "F" -> 1
                else -> null
            }
            val dialog = SelectDialog.Builder(ctx)
                .setItems(items)
                .setSelectedIndex(selectPosition)
                .setSelectedItemColor(CommonR.color.br_color_1ba2ec)
                .setItemClickCallback { item, position ->
                    if (selectPosition == null || position != selectPosition) {
                        // Choosing the already selected item changes nothing. Any other choice
                        // updates the label and maps position 0 to "M" and 1 to "F".
                        mTvGender?.text = item
                        when (position) {
                            0 -> gender = "M"
                            1 -> gender = "F"
                        }
                    }
                }
                .build()
            dialog?.show()
        }
    }

    private fun showBirthdayDialog() {
        // Opens the date wheel at 1960-01-01. An empty result from the picker is ignored, so the
        // previous birthday stays.
        activity?.let { act ->
            WheelDatePicker.show(act, 1960, 1, 1) { birthday, _ ->
                if (birthday.isNotEmpty()) {
                    this.birthday = birthday
                    mTvBirthday.text = birthday
                    mTvBirthday.setTextColor(mColor646464)
                }
            }
        }
    }

    /**
     * Called with the scale user id after a user is created or saved. It opens the connection
     * screen when no scale is stored yet, and the scale main screen otherwise.
     */
    override fun showMessage(scaleUserId: String) {
        val entities = LocalStore.getInstance().getDataManager().allScales
        if (entities == null || entities.isEmpty()) {
            // On Android 12 and above, the connection screen needs the Bluetooth permission group.
            // If it is already held the screen opens directly; otherwise it is requested first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val perms = PermissionConstants.Group.BLUETOOTH
                if (AndPermission.hasPermissions(this, perms)) {
                    val nextFrag = BFSConnectFragment.create(scaleUserId, startFrom = "start_from_add_user")
                    startFragment(nextFrag)
                } else {
                    // Granting opens the same connection screen with the "start_from_add_user"
                    // origin. Denial shows a dialog with cancel and go-to-settings buttons, but
                    // only while the fragment still has an activity.
                    AndPermission.with(this).runtime().permission(perms)
                        .onGranted {
                            val nextFrag = BFSConnectFragment.create(scaleUserId, startFrom = "start_from_add_user")
                            startFragment(nextFrag)
                        }
                        .onDenied {
                            activity?.let { act ->
                                DialogUtils.showSingleButtonDialog(
                                    act,
                                    act.resources.getString(R.string.body_fat_scale_permission_title),
                                    act.resources.getString(R.string.body_fat_scale_permission_msg),
                                    act.resources.getString(CommonR.string.br_cancel),
                                    act.resources.getString(CommonR.string.br_go_setting)
                                )
                            }
                        }
                        .start()
                }
            } else {
                // Below Android 12, no runtime request is made before connecting.
                val nextFrag = BFSConnectFragment.create(scaleUserId, startFrom = "start_from_add_user")
                startFragment(nextFrag)
            }
        } else {
            // At least one scale exists, so the connection step is skipped. A null scaleMac is
            // passed on as an empty string.
            val nextFrag = BFSScaleMainFragment.newInstance(scaleUserId, scaleMac ?: "")
            startFragment(nextFrag)
        }
    }

    private fun isValidNickname(nickname: String): Boolean {
        // Accepts one or more ASCII letters, digits or characters in the given Unicode range.
        // Spaces, punctuation and an empty string fail.
        val pattern = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$")
        return pattern.matcher(nickname).matches()
    }

    /**
     * Shown when the computed age is under 18. Cancel only closes the dialog and leaves the form
     * for correcting. OK saves anyway with the age that validateInput stored just before.
     */
    private fun showAgeErrorDialog() {
        val dialog = AppDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
            .setTitleVisibility(View.GONE)
            .setMessageText(resources.getString(R.string.bodyfatscale_fill_userinfo_age_hint1))
            .setCancelTextColor(CommonR.color.br_color_323232)
            .setOkTextColor(CommonR.color.br_color_323232)
            .setCancelable(true)
            .setCancelText(resources.getString(CommonR.string.br_phone_back_modify))
            .setOkText(resources.getString(R.string.bodyfatscale_fill_userinfo_age_continue))
            .setOkClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Unlike the Save path, edit mode here copies every field without comparing
                    // and always calls saveUser.
                    if (isEditMode) {
                        userInfo?.let { user ->
                            user.nike = mEtName.text.toString()
                            user.sex = gender
                            user.birthDay = birthday
                            user.age = age
                            user.height = mEtHeight.text.toString().toInt()
                            if (mLlPrimaryAccount.visibility == View.VISIBLE) {
                                user.type = if (mSbPrimaryAccount.isChecked) UserEntity.TYPE_PRIMARY else UserEntity.TYPE_NORMAL
                            }
                            presenter?.saveUser(user)
                        }
                    } else {
                        // Creates the user just as Save does in create mode. The !! operators rely
                        // on validateInput having checked gender and birthday before it showed
                        // this dialog.
                        val mode = if (mSbPrimaryAccount.isChecked) UserEntity.TYPE_PRIMARY else UserEntity.TYPE_NORMAL
                        presenter?.createUser(mEtName.text.toString(), gender!!, birthday!!, age, mEtHeight.text.toString().toInt(), mode)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            .setCancelClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            .create()
        dialog.show()
    }

    /**
     * 校验输入参数
     */
    private fun validateInput(): Boolean {
        // The checks run in form order and stop at the first failure with a toast. Nickname must
        // be 1 to 15 valid characters, gender and birthday must be set, and height must be 100 to
        // 220 inclusive.
        val nickname = mEtName.text.toString()
        if (nickname.isEmpty()) {
            ToastUtils.showToast(R.string.bodyfatscale_fill_userinfo_nike_hint1)
            return false
        }
        if (nickname.length > 15 || !isValidNickname(nickname)) {
            ToastUtils.showToast(R.string.bodyfatscale_fill_userinfo_nike_hint2)
            return false
        }
        if (gender.isNullOrEmpty()) {
            ToastUtils.showToast(R.string.bodyfatscale_fill_userinfo_gender_inputhint3)
            return false
        }
        if (birthday.isNullOrEmpty()) {
            ToastUtils.showToast(R.string.bodyfatscale_fill_userinfo_birthday_inputhint)
            return false
        }
        val heightStr = mEtHeight.text.toString()
        if (heightStr.isEmpty()) {
            ToastUtils.showToast(R.string.bodyfatscale_fill_userinfo_height_hint1)
            return false
        }
        // Height is parsed here, and Save parses the same text again later.
        val height = heightStr.toInt()
        if (height < 100 || height > 220) {
            ToastUtils.showToast(R.string.bodyfatscale_fill_userinfo_height_hint2)
            return false
        }
        // Check Age
        if (!birthday.isNullOrEmpty()) {
            // Parses the birthday with DateUtils2's date format. The calendar's time zone is set
            // before the date, so year, month and day are read in GMT+8.
            val birthDate = DateUtils2.parseDate(birthday, DateUtils2.date.get())
            val calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
            calendar.time = birthDate
            val currentYear = DateUtils2.getCurrentYearString().toInt()
            var calculatedAge = currentYear - calendar.get(Calendar.YEAR)
            // Calendar.MONTH counts from zero, and the formula subtracts one more. For example, a
            // birth month read as 0 with getCurrentMonth() returning 3 gives monthDiff 2. A
            // negative monthDiff, or zero with a negative dayDiff, means this year's birthday is
            // still ahead.
            var monthDiff = DateUtils2.getCurrentMonth() - calendar.get(Calendar.MONTH) - 1
            val dayDiff = DateUtils2.getDayOfMonth() - calendar.get(Calendar.DAY_OF_MONTH)
            
            // A year difference of 18 with the birthday still ahead counts as under 18. The dialog
            // is a warning the user can override, so age is stored before returning false.
            if (calculatedAge < 18 || (calculatedAge == 18 && (monthDiff < 0 || (monthDiff == 0 && dayDiff < 0)))) {
                showAgeErrorDialog()
                age = if (monthDiff < 0 || (monthDiff == 0 && dayDiff < 0)) calculatedAge - 1 else calculatedAge
                return false
            }
            // Too old is a hard stop. A year difference above 80, or exactly 80 with the birthday
            // reached, is refused. As a result, ages 18 to 79 pass without a prompt.
            if (calculatedAge > 80 || (calculatedAge == 80 && (monthDiff > 0 || (monthDiff == 0 && dayDiff >= 0)))) {
                 ToastUtils.showToast(R.string.bodyfatscale_fill_userinfo_age_hint2)
                 return false
            }
            // Age is the year difference, reduced by one when this year's birthday is
            // still ahead. For example, a year difference of 30 with the birthday next month
            // stores 29.
            age = if (monthDiff < 0 || (monthDiff == 0 && dayDiff < 0)) calculatedAge - 1 else calculatedAge
        }
        // Also reached when birthday is empty, but the earlier birthday check already returns
        // false in that case.
        return true
    }

    override fun onViewReady() {
        super.onViewReady()
        showTitleRes(R.string.bodyfatscale_title)
        // newInstance stores empty strings by default, and isNullOrEmpty treats these like missing
        // arguments, which gives create mode.
        scaleUserId = arguments?.getString("scale_user_id")
        scaleMac = arguments?.getString("scale_mac")
        // Create mode enables the gender row and shows the fill-in texts. Edit mode disables
        // gender changes and waits for the presenter's loaded user.
        if (scaleUserId.isNullOrEmpty()) {
            mRlGender.isEnabled = true
            showMessageRes(R.string.bodyfatscale_fill_userinfo_des)
            showToastRes(R.string.bodyfatscale_fill_userinfo_tts)
            mTvDesc.text = context?.resources?.getString(R.string.bodyfatscale_fill_userinfo_des1)
            mTvGenderHint.text = context?.resources?.getString(R.string.bodyfatscale_fill_userinfo_gender_inputhint1)
            mTvGender?.text = context?.resources?.getString(R.string.bodyfatscale_fill_userinfo_gender_inputhint3)
            mTvGender?.setTextColor(mColorb2b2b2)
            val userEntities = LocalStore.getInstance().getDataManager().allUsers
            // The very first user is prefilled from the logged-in account's profile, and the
            // toggle keeps its layout visibility. With existing users, the primary-account toggle
            // shows only while no user is the main account.
            if (userEntities == null || userEntities.isEmpty()) {
                val currentUser = UserManager.currentUser
                if (!currentUser.name.isNullOrEmpty()) {
                    mEtName.setText(currentUser.name)
                }
                if (!currentUser.sex.isNullOrEmpty()) {
                    // The account's sex is compared in upper case, so "m" and "f" are accepted.
                    // Any other value leaves gender unset, which validateInput then reports.
                    val sex = currentUser.sex?.uppercase(Locale.getDefault())
                    if (sex == "M") {
                        gender = "M"
                        mTvGender?.text = context?.resources?.getString(CommonR.string.br_sex_men)
                        mTvGender?.setTextColor(mColor646464)
                    } else if (sex == "F") {
                        gender = "F"
                        mTvGender?.text = context?.resources?.getString(CommonR.string.br_sex_woman)
                        mTvGender?.setTextColor(mColor646464)
                    }
                }
                if (!currentUser.birthday.isNullOrEmpty()) {
                    mTvBirthday.text = currentUser.birthday
                    mTvBirthday.setTextColor(mColor646464)
                    birthday = currentUser.birthday
                }
            } else if (LocalStore.getInstance().getDataManager().hasMainAccount()) {
                // A main account already exists, so the toggle is hidden and createUser receives
                // TYPE_NORMAL.
                mLlPrimaryAccount.visibility = View.GONE
            } else {
                mLlPrimaryAccount.visibility = View.VISIBLE
            }
        } else {
            mRlGender.isEnabled = false
            mTvDesc.text = context?.resources?.getString(R.string.bodyfatscale_fill_userinfo_des2)
            mTvGenderHint.text = context?.resources?.getString(R.string.bodyfatscale_fill_userinfo_gender_inputhint2)
            // Birthday and gender use the placeholder colour until setButtonChecked paints them
            // with the loaded values.
            mTvBirthday.setTextColor(mColorb2b2b2)
            mTvGender?.setTextColor(mColorb2b2b2)
            presenter?.loadUser(scaleUserId!!)
        }
    }

    /**
     * Presets the wheel from a stored birthday made of three "-"-separated numbers. With any other
     * shape, or a part that fails toInt, it falls back to the default-date picker through the
     * catch.
     */
    private fun selectBirthday() {
        try {
            if (!birthday.isNullOrEmpty()) {
                val parts = birthday!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts.size == 3) {
                    activity?.let { act ->
                        WheelDatePicker.show(act, parts[0].toInt(), parts[1].toInt(), parts[2].toInt()) { birthday, _ ->
                            if (birthday.isNotEmpty()) {
                                this.birthday = birthday
                                mTvBirthday.text = birthday
                                mTvBirthday.setTextColor(mColor646464)
                            }
                        }
                    }
                } else {
                    showBirthdayDialog()
                }
            } else {
                showBirthdayDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showBirthdayDialog()
        }
    }

    override fun initViews() {
        super.initViews()
        mIvBack.setOnClickListener(this)
        mRlGender.setOnClickListener(this)
        mRlBirthday.setOnClickListener(this)
        mTvSave.setOnClickListener(this)
        mTvTitle.setOnClickListener(this)
        // The height unit label is shown only while the height field has text.
        mEtHeight.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    mTvHeightUnit.visibility = View.GONE
                } else {
                    mTvHeightUnit.visibility = View.VISIBLE
                }
            }
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    override fun createPresenter(): UserInfoPresenter = UserInfoPresenter(this)

    override fun getContentLayoutId(): Int = R.layout.fragment_bfsuserinfo

    companion object {
        /**
         * Both arguments default to empty strings. Calling it with no user id opens the page for
         * creating a new user.
         */
        fun newInstance(userId: String = "", mac: String = ""): BFSUserInfoFragment {
            return BFSUserInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("scale_user_id", userId)
                    putString("scale_mac", mac)
                }
            }
        }
    }

    /**
     * Fills the form from a loaded user and turns on edit mode. A null user changes nothing, so
     * the page stays in create mode.
     */
    override fun setButtonChecked(user: UserEntity?, showToggle: Boolean) {
        user?.let { u ->
            userInfo = u
            isEditMode = true
            mEtName.setText(u.nike)
            // Gender is matched case-insensitively, as in the create-mode prefill. Any other value
            // leaves the previous gender in place.
            val sex = u.sex.uppercase(Locale.getDefault())
            if (sex == "M") {
                gender = "M"
                mTvGender?.text = context?.resources?.getString(CommonR.string.br_sex_men)
                mTvGender?.setTextColor(mColor646464)
            } else if (sex == "F") {
                gender = "F"
                mTvGender?.text = context?.resources?.getString(CommonR.string.br_sex_woman)
                mTvGender?.setTextColor(mColor646464)
            }
            mTvBirthday.text = u.birthDay
            mTvBirthday.setTextColor(mColor646464)
            birthday = u.birthDay
            // The loaded age is kept until validateInput recomputes it from the birthday on Save.
            age = u.age
            mEtHeight.setText(u.height.toString())
            // The toggle is hidden only for a normal-type user when showToggle is true. It is
            // shown in every other case, including for a primary user.
            if (u.type == UserEntity.TYPE_NORMAL && showToggle) {
                mLlPrimaryAccount.visibility = View.GONE
            } else {
                mLlPrimaryAccount.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This path is reached when Save finds no changes. It closes the page in the same way as the
     * back arrow.
     */
    override fun dismissDialog() {
        close()
    }

    /**
     * The header is shown only when navigable is true, and navigable starts as false.
     */
    override fun isShowHeader(): Boolean = navigable
}
