/*
 * Collects a user's name, sex, birthday and an optional avatar, then hands them on to
 * UserInfoHealthDataActivity. initView wires every clickable view to onClick, restores earlier
 * answers from the KvStore keys guide_name, guide_sex, guide_birthday and guide_head, and sets the
 * next button's state. Each later field change calls updateNextButton again. For the avatar, a tap
 * on headImage asks for camera permission and opens PhotoSelectDialog, which starts a pick or a
 * capture. onActivityResult crops that image and shows it, and the presenter uploads it, while
 * onMessage stores whatever URL it receives in headUrl. Typed names pass through a TextWatcher,
 * and its nameEmpty flag decides whether each change is filtered or let through.
 */
package com.ralnevex.main.function.healthdata.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as BrR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.LocationHelper
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContentCallback
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EmptyHolder
import com.shared.EventHub
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.KvStore
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.PhotoCropHelper
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.shared.WheelDatePickerDialog
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.healthdata.presenter.UserInfoDataPresenter
import com.tencent.bugly.crashreport.CrashReport
import kotterknife.bindView

/**
 * One onClick serves every view, and it tells them apart by reference equality with the bound
 * fields.
 */
class UserInfoDataActivity : BaseActivity<UserInfoDataPresenter>(), ContentCallback, View.OnClickListener {

    private val backView: ImageView? by bindView(R.id.iv_activation_back)
    private val sexRowView: RelativeLayout? by bindView(R.id.rl_sex)
    private val nameInput: EditText? by bindView(R.id.et_activation_name)
    private val birthdayRowView: RelativeLayout? by bindView(R.id.rl_birthday)
    private val sexText: TextView? by bindView(R.id.et_activation_sex)
    private val birthdayText: TextView? by bindView(R.id.tv_activation_birthday)
    private val headImage: ImageView? by bindView(R.id.iv_head)
    private val nextButton: TextView? by bindView(R.id.tv_next)

    /**
     * Set only in onMessage. It is passed to the next screen and saved as guide_head, and it stays
     * null if no message arrives.
     */
    private var headUrl: String? = null
    /**
     * Name of the crop output file, rebuilt from the current millisecond count on every pick or
     * capture result.
     */
    private var headPath: String? = null
    /**
     * Holds "M" or "F" once chosen in SexSelectDialog, or any value restored from guide_sex; while
     * it is null or empty, the next step is blocked.
     */
    private var sex: String? = null
    /**
     * Re-entry flag for the name watcher: true means the next change is filtered, and false means
     * the next change passes untouched and sets it back to true.
     */
    private var nameEmpty = false
    /**
     * Holds the picker's first callback string or the restored guide_birthday; onClick splits it
     * on "-" to preset the picker.
     */
    private var birthday: String? = null
    /**
     * Never reassigned here, so isStatusBarDarkText always returns false.
     */
    private var swipeBackEnabled = false
    /**
     * File name handed to takePhoto and read back in the camera branch of onActivityResult; if it
     * is null, no crop starts.
     */
    private var pendingHeadPath: String? = null
    /**
     * Name text as it was before the latest edit, captured in beforeTextChanged and used to revert
     * rejected input.
     */
    private var nameText: String = ""

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, launch this
         * screen.
         */
        fun start(context: Context) {
            val intent = Intent(context, UserInfoDataActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. Pick and camera results lead to a crop, and the
        // crop result leads to display and upload.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            PhotoCropHelper.pickRequestCode -> {
                try {
                    // A timestamp prefix gives each crop a new file name, so repeated crops don't
                    // overwrite one another.
                    headPath = System.currentTimeMillis().toString() + "cardHead.jpg"
                    PhotoCropHelper.cropImage(this, data?.data, headPath!!)
                } catch (e: Exception) {
                    // A failure while starting the crop is reported to Bugly and swallowed, so the
                    // avatar stays as it was.
                    CrashReport.postCatchedException(e)
                }
            }
            PhotoCropHelper.cameraRequestCode -> {
                headPath = System.currentTimeMillis().toString() + "cardHead.jpg"
                pendingHeadPath?.let {
                    PhotoCropHelper.cropSavedFile(this, it, headPath!!)
                }
            }
            PhotoCropHelper.cropRequestCode -> {
                // The callback receives the cropped image's uri and file; the circle avatar is
                // shown at once, before the upload result is known.
                PhotoCropHelper.deliverResult { uri, file ->
                    AvatarLoader.loadUriCircle(uri, R.mipmap.icon_head_load, R.mipmap.icon_head_load, headImage)
                    presenter?.uploadHeadTOAli(uri, file.absolutePath)
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Gates every view, so taps that ClickGuard rejects do nothing.
        if (!ClickGuard.allowClick()) return
        if (v == backView) {
            finish()
        } else if (v == nextButton) {
            // Connectivity is checked before any field validation.
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showDefaultError()
                return
            }
            // Valid names are 2 to 16 characters long. The input filter allows 17, so a
            // 17-character name can be typed but is rejected here, while a 2-character one passes.
            val nameLength = nameInput?.text.toString().length
            // Checks run in order (name, then sex, then birthday), and the first failure shows its
            // toast and returns.
            when {
                nameLength < 2 || nameLength > 16 -> {
                    ToastUtil.showToast(BrR.string.br_name_error_hint)
                    return
                }
                sex.isNullOrEmpty() -> {
                    ToastUtil.showToast(getString(R.string.user_info_sex_tip))
                    return
                }
                birthday.isNullOrEmpty() -> {
                    ToastUtil.showToast(getString(R.string.user_info_birthday_tip))
                    return
                }
            }
            // The when above has already returned on null or empty values. Copying the fields into
            // local vals lets them smart-cast to non-null for start().
            val capturedSex = sex
            val capturedBirthday = birthday
            if (capturedSex != null && capturedBirthday != null) {
                // Saving these lets initView restore the same answers if this screen opens again.
                KvStore.getDefault().putString("guide_name", nameInput?.text.toString())
                KvStore.getDefault().putString("guide_head", headUrl)
                KvStore.getDefault().putString("guide_sex", sex)
                KvStore.getDefault().putString("guide_birthday", birthday)
                UserInfoHealthDataActivity.start(this, headUrl, nameInput?.text.toString(), capturedSex, capturedBirthday)
            }
            // The event is tracked with step 0, and the activity finishes so that Back does not
            // return here.
            EventTracker.trackEventMap(100268, mapOf("step" to 0))
            finish()
        } else if (v == sexRowView) {
            SexSelectDialog(this).show()
        } else if (v == birthdayRowView) {
            // An empty first string leaves birthday unchanged, and an empty second string leaves
            // the label unchanged; the two are checked separately.
            val callback = { yyyy: String, yyyyMMdd: String ->
                if (yyyy.isNotEmpty()) birthday = yyyy
                if (yyyyMMdd.isNotEmpty()) birthdayText?.text = yyyyMMdd
                updateNextButton()
            }
            if (birthday.isNullOrEmpty()) {
                WheelDatePickerDialog.show(this, mode = 1, callback = callback)
            } else {
                // A stored value with three dash-separated parts presets the picker to those year,
                // month and day numbers; any other shape opens the picker at its defaults.
                val date = birthday?.split("-")?.toTypedArray()
                if (date != null && date.size == 3) {
                    WheelDatePickerDialog.show(this, Integer.parseInt(date[0]),
                        Integer.parseInt(date[1]), Integer.parseInt(date[2]), mode = 1, callback = callback)
                } else {
                    WheelDatePickerDialog.show(this, mode = 1, callback = callback)
                }
            }
        } else if (v == headImage) {
            val application = BrBaseModuleApplication.context
            // The check runs on the application context; if it fails, only the generic error toast
            // is shown.
            if (!ContextCompatHelper.isAppActive(application)) {
                ToastUtil.showDefaultError()
                return
            }
            AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted {
                    // The grant can arrive after the user has left, so the dialog is shown only
                    // while the activity is not finishing.
                    if (!this.isFinishing) {
                        PhotoSelectDialog(this).show()
                    }
                }
                .onDenied {
                    // On denial, a dialog explains that the camera can't be used and offers cancel
                    // and go-to-settings buttons.
                    DialogUtils.showSingleButtonDialog(this,
                        resources.getString(BrR.string.br_permission_cannot_use_camera),
                        resources.getString(BrR.string.br_permission_cannot_use_camera_msg),
                        resources.getString(BrR.string.br_cancel), resources.getString(BrR.string.br_go_setting))
                }
                .start()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the spoken prompt from initView when the screen loses focus.
        TtsManager.stop()
    }

    override fun onMessage(head: String, headUrl: String) {
        // Only the second argument is kept.
        this.headUrl = headUrl
    }

    private fun updateNextButton() {
        // The button is enabled when the name is non-empty and sex and birthday are set. The
        // 2-to-16 length rule is enforced only in onClick, and the text color is the same in both
        // branches.
        if (nameInput?.text.toString().isNotEmpty() && !sex.isNullOrEmpty() && !birthday.isNullOrEmpty()) {
            nextButton?.setTextColor(ContextCompat.getColor(this, BrR.color.br_white_a80))
            nextButton?.background = ContextCompat.getDrawable(this, BrR.drawable.br_bg_00b6ff_radius_50)
            nextButton?.isEnabled = true
        } else {
            nextButton?.setTextColor(ContextCompat.getColor(this, BrR.color.br_white_a80))
            nextButton?.background = ContextCompat.getDrawable(this, R.drawable.bg_969696_radius_50)
            nextButton?.isEnabled = false
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_user_info_data
    override fun isStatusBarDarkText(): Boolean = swipeBackEnabled
    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun initData(savedInstanceState: Bundle?) {
        // Location starts on the application object, not on this activity.
        LocationHelper.startContinuousLocation(MainApplication.application)
    }

    override fun initView() {
        backView?.setOnClickListener(this)
        sexRowView?.setOnClickListener(this)
        birthdayRowView?.setOnClickListener(this)
        headImage?.setOnClickListener(this)
        nextButton?.setOnClickListener(this)
        EventHub.register(EmptyHolder())
        TtsManager.speakOnce(this, getString(R.string.user_info_step_1))
        // The limit is one character above the 16-character maximum, so the watcher's over-16
        // branch can see the overflow and revert it.
        nameInput?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(17))
        nameInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                // Runs again for every setText below, so it overwrites nameText with the text
                // before that programmatic change.
                nameText = nameInput?.text.toString()
            }

            // Strips a leading dot, newlines and disallowed characters from the typed name
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // When nameEmpty is false, the change passes through unfiltered and the flag is set
                // back to true. Each setText below re-enters this method, and the flag chosen before it
                // decides whether the new text is filtered again.
                if (nameEmpty) {
                    // Taken before any setText below can refresh nameText, so a rejected character
                    // restores the text from before the user's edit.
                    val snapshot = nameText
                    // A lone leading dot clears the field, and "·ab" becomes "ab".
                    if (s.toString().startsWith("·")) {
                        nameEmpty = true
                        if (s.toString().length > 1) {
                            val str = s.subSequence(1, s.toString().length).toString()
                            nameInput?.setText(str)
                            nameInput?.setSelection(str.length)
                        } else {
                            nameInput?.setText("")
                        }
                    }
                    // More than 16 characters with no newline restores the previous text and puts
                    // the cursor where the edit began.
                    if (s.toString().length > 16 && !s.toString().contains("\n")) {
                        nameEmpty = true
                        nameInput?.setText(nameText)
                        nameInput?.setSelection(start)
                    } else if (s.toString().contains("\n")) {
                        // Newlines are dropped by joining the split parts, so "ab\ncd" becomes
                        // "abcd", and the keyboard is then hidden.
                        val totalStr = s.toString().split("\n".toRegex()).withIndex()
                        val strBuffer = StringBuffer()
                        for (item in totalStr) strBuffer.append(item.value)
                        nameEmpty = true
                        nameInput?.setText(strBuffer.toString())
                        nameInput?.setSelection(nameInput?.text.toString().length)
                        KeyboardUtils.hideKeyboard(this@UserInfoDataActivity)
                    }
                    // The inserted segment is checked. Anything that fails matchesChineseName,
                    // other than the dot itself, restores the snapshot, with nameEmpty set to
                    // false so that the restore passes unfiltered.
                    val str = s.subSequence(start, start + count).toString()
                    if (count > 0 && !PhoneFormatter.matchesChineseName(str) && str != "·") {
                        nameEmpty = false
                        nameInput?.setText(snapshot)
                        nameInput?.setSelection(nameInput?.text.toString().length)
                    }
                    // Pass-through changes in the else branch skip this call.
                    updateNextButton()
                } else {
                    nameEmpty = true
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        if (KvStore.getDefault().getString("guide_name", "").isNotEmpty()) {
            // Setting the flag to false lets the restored name skip filtering on its first change.
            nameEmpty = false
            nameInput?.setText(KvStore.getDefault().getString("guide_name", ""))
        } else {
            nameEmpty = true
        }
        if (KvStore.getDefault().getString("guide_sex", "").isNotEmpty()) {
            val sexStr = KvStore.getDefault().getString("guide_sex", "")
            // Only "M" and "F" get a label, but any stored value is still assigned to sex.
            when (sexStr) {
                "M" -> sexText?.text = resources.getString(BrR.string.br_male)
                "F" -> sexText?.text = resources.getString(BrR.string.br_female)
            }
            sex = KvStore.getDefault().getString("guide_sex", "")
        }
        if (KvStore.getDefault().getString("guide_birthday", "").isNotEmpty()) {
            birthday = KvStore.getDefault().getString("guide_birthday", "")
            birthdayText?.text = KvStore.getDefault().getString("guide_birthday", "")
        }
        if (KvStore.getDefault().getString("guide_head", "").isNotEmpty()) {
            // Only the picture is restored; headUrl stays null until onMessage sets it.
            AvatarLoader.loadCircleWithPlaceholder(KvStore.getDefault().getString("guide_head", ""),
                R.mipmap.icon_head_load, R.mipmap.icon_head_load, headImage)
        }
        // Runs after the restore so the button reflects the restored fields.
        updateNextButton()
    }

    override fun createPresenter(): UserInfoDataPresenter = UserInfoDataPresenter(this)

    /**
     * Highlights the current sex. Choosing an option sets the label and sex, dismisses the dialog
     * and refreshes the button, while Cancel leaves sex unchanged.
     */
    private inner class SexSelectDialog(context: Context) : Dialog(context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window = window
            // requestFeature has to be called before setContentView adds content to the window.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.view_select_sex)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val tvMan = findViewById<TextView>(R.id.tv_male)
            val tvWomen = findViewById<TextView>(R.id.tv_female)
            val tvCancel = findViewById<TextView>(R.id.tv_cancel)
            if (sex == "M") {
                tvMan.setTextColor(ContextCompat.getColor(context, BrR.color.br_color_1ba2ec))
                tvWomen.setTextColor(ContextCompat.getColor(context, BrR.color.br_color_333333))
            } else if (sex == "F") {
                tvWomen.setTextColor(ContextCompat.getColor(context, BrR.color.br_color_1ba2ec))
                tvMan.setTextColor(ContextCompat.getColor(context, BrR.color.br_color_333333))
            }
            tvWomen.setOnClickListener {
                tvWomen.setTextColor(ContextCompat.getColor(context, BrR.color.br_color_1ba2ec))
                tvMan.setTextColor(ContextCompat.getColor(context, BrR.color.br_color_333333))
                sexText?.text = resources.getString(BrR.string.br_female)
                sex = "F"
                dismiss()
                updateNextButton()
            }
            tvMan.setOnClickListener {
                tvMan.setTextColor(ContextCompat.getColor(context, BrR.color.br_color_1ba2ec))
                tvWomen.setTextColor(ContextCompat.getColor(context, BrR.color.br_color_333333))
                sexText?.text = resources.getString(BrR.string.br_male)
                sex = "M"
                dismiss()
                updateNextButton()
            }
            tvCancel.setOnClickListener {
                dismiss()
                updateNextButton()
            }
        }
    }

    /**
     * Album starts pickImage, which returns under pickRequestCode. Camera first stores
     * pendingHeadPath so that onActivityResult can find the captured file.
     */
    private inner class PhotoSelectDialog(context: Context) : Dialog(context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window = window
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.view_select_photo)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val tvPhotoAlbum = findViewById<TextView>(R.id.tv_album)
            val tvCamera = findViewById<TextView>(R.id.tv_camera)
            val tvCancel = findViewById<TextView>(R.id.tv_cancel)
            tvPhotoAlbum.setOnClickListener {
                dismiss()
                PhotoCropHelper.pickImage(this@UserInfoDataActivity)
            }
            tvCamera.setOnClickListener {
                dismiss()
                pendingHeadPath = System.currentTimeMillis().toString() + "head_pro.jpg"
                PhotoCropHelper.takePhoto(this@UserInfoDataActivity, pendingHeadPath!!)
            }
            tvCancel.setOnClickListener {
                dismiss()
                updateNextButton()
            }
        }
    }
}
