/*
 * Collects profile details (name, sex, birthday, company and an optional avatar) and submits them
 * with an activation code through the presenter. `launch` packs the caller's arguments into intent
 * extras. `initView` reads them back, decides which fields are required and wires the click
 * handlers and the name input rules. `onClick` validates the fields and hands them, with the last
 * known location and the device MAC address, to the presenter. The presenter answers through the
 * `InsuranceView3` callbacks: it stores the uploaded avatar URL, reopens submission or closes the
 * screen. `canSubmit` blocks repeat submits until the presenter resets it.
 */
package com.ralnevex.main.function.activate.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.R as BaseR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.LocationHelper
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.shared.DatePickDialog
import com.ralnevex.insurance.customer.DeviceInfo2 as DeviceInfo
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventPoster
import com.ralnevex.insurance.customer.InsuranceView3
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.PhotoCropHelper
import com.ralnevex.insurance.customer.ReplyPlaceholder
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.startActivityIfReady
import com.evtelin.EventTracker.trackCode
import com.shared.trackEventMap
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.activate.mvp.ActivationCodeSubmitPresenter
import com.ralnevex.main.function.main.service.SyncConfigService
import com.ralnevex.widget.dialog.SelectDialog
import kotterknife.bindView

/**
 * The presenter created in `createPresenter` drives the network work and reports back through the
 * overridden `InsuranceView3` methods; `onClick` serves every clickable view.
 */
class ActivationCodeSubmitActivity : BaseActivity<ActivationCodeSubmitPresenter>(),
    InsuranceView3, View.OnClickListener {

    /**
     * All bound views are nullable, so every access below uses safe calls and quietly does nothing
     * when a view is absent.
     */
    private val mBack: ImageView? by bindView(R.id.iv_activation_back)
    private val mIvHead: ImageView? by bindView(R.id.iv_head)
    private val mTvActivation: TextView? by bindView(R.id.tv_activation)
    private val mEtName: EditText? by bindView(R.id.et_activation_name)
    private val mRlSex: RelativeLayout? by bindView(R.id.rl_input_sex)
    private val mTvSex: TextView? by bindView(R.id.tv_activation_sex)
    private val mRlBirthday: RelativeLayout? by bindView(R.id.rl_input_birthday)
    private val mTvBirthday: TextView? by bindView(R.id.tv_activation_birthday)
    private val mRlCompany: RelativeLayout? by bindView(R.id.rl_input_company)
    private val mEtCompany: EditText? by bindView(R.id.et_activation_company)

    private var phoneNum: String = ""
    private var saleCode: String = ""
    /**
     * Stays null when the caller passed none; the submit sends an empty string in that case.
     */
    private var activationCode: String? = null
    /**
     * File name for the camera photo, set in `showPhotoDialog` and read back in `onActivityResult`
     * when the camera returns.
     */
    private var headPath: String? = null
    /**
     * Set only by `showDialog` after an avatar upload; until then the submit sends null.
     */
    private var headUrl: String? = null
    /**
     * Holds "M", "F" or null, as set by `showGenderDialog`.
     */
    private var gender: String? = null
    /**
     * Date string from `DatePickDialog`; reopening the picker splits it on "-" into year, month
     * and day.
     */
    private var birthday: String? = null

    /**
     * Snapshot of the name taken before each edit, restored when an edit pushes the name past 16
     * characters.
     */
    private var inputText = ""

    /**
     * The required flags start false and are set from the field list; `companyRequired` is then
     * overwritten by the company status extra.
     */
    private var companyRequired = false
    private var nameRequired = false
    private var sexRequired = false
    private var birthdayRequired = false
    private var activationType = 0
    /**
     * Null means the caller gave no timestamp; see the -111 sentinel in `initView`.
     */
    private var timestamp: Long? = null
    private var location: LocationInfo? = null
    /**
     * Cleared when a submit starts and set again only through `setLoading`, so taps during a
     * request are ignored.
     */
    private var canSubmit = true
    private var fieldList: ArrayList<Int>? = null

    companion object {
        fun launch(
            context: Context,
            activationType: Int,
            phoneNum: String,
            saleCode: String,
            activationCode: String?,
            fieldList: ArrayList<Int>?,
            companyStatus: Boolean,
            timestamp: Long? = null
        ) {
            val intent = Intent(context, ActivationCodeSubmitActivity::class.java)
                .putExtra("activation_type", activationType)
                .putExtra("phone_num", phoneNum)
                .putExtra("sale_code", saleCode)
                .putExtra("company_status", companyStatus)
                .putExtra("activation_code", activationCode)
                .putExtra("field_timestamp", timestamp)
            // An empty list is not stored, so `initView` reads null and marks nothing required
            // from it.
            if (fieldList != null && fieldList.isNotEmpty()) {
                intent.putIntegerArrayListExtra("field_list", fieldList)
            }
            context.startActivityIfReady(intent)
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_activation_code_submit
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun createPresenter(): ActivationCodeSubmitPresenter? {
        return ActivationCodeSubmitPresenter(this)
    }

    /**
     * Starts continuous location here so `LocationHelper.lastLocation` may hold a fix by the time
     * the user submits.
     */
    override fun initData(bundle: Bundle?) {
        LocationHelper.startContinuousLocation(MainApplication.getApplication())
        SyncConfigService.startQueryTimely(MainApplication.getApplication())
        TtsManager.speakOnce(
            this,
            resources.getString(R.string.activation_submit_tts)
        )
        trackCode(100276)
    }

    override fun initView() {

        activationType = intent.getIntExtra("activation_type", 0)
        // -111 is the "absent" default; it is turned into null so the submit sends no timestamp
        // when none was given.
        timestamp = intent.getLongExtra("field_timestamp", -111)
        if (timestamp == -111L) timestamp = null
        phoneNum = intent.getStringExtra("phone_num") ?: ""
        saleCode = intent.getStringExtra("sale_code") ?: ""
        activationCode = intent.getStringExtra("activation_code")
        fieldList = intent.getIntegerArrayListExtra("field_list")
        // Required field codes: 1 name, 2 sex, 3 birthday, 5 company
        fieldList?.forEach { field ->
            when (field) {
                1 -> {
                    mEtName?.hint =
                        resources.getString(R.string.activation_name_hint_2)
                    nameRequired = true
                }
                2 -> {
                    mTvSex?.hint =
                        resources.getString(R.string.activation_sex_hint_2)
                    sexRequired = true
                }
                3 -> {
                    mTvBirthday?.hint =
                        resources.getString(R.string.activation_birthday_hint_2)
                    birthdayRequired = true
                }
                5 -> {
                    mEtCompany?.hint =
                        resources.getString(R.string.activation_company_hint_2)
                    companyRequired = true
                }
            }
        }
        // This overrides code 5 from the field list: false hides the company row and clears the
        // requirement even if the list asked for it, and true shows the row and requires it.
        val companyStatus = intent.getBooleanExtra("company_status", false)
        if (companyStatus) {
            mRlCompany?.visibility = View.VISIBLE
            companyRequired = true
        } else {
            mRlCompany?.visibility = View.GONE
            companyRequired = false
        }
        mBack?.setOnClickListener(this)
        mTvActivation?.setOnClickListener(this)
        mRlSex?.setOnClickListener(this)
        mRlBirthday?.setOnClickListener(this)
        mIvHead?.setOnClickListener(this)
        // The filter allows 17 characters, one more than the watcher's limit, so the watcher sees
        // the 17th character and reverts to the 16-character snapshot.
        mEtName?.filters = arrayOf(InputFilter.LengthFilter(17))
        // Drops a leading middle dot, keeps the name at most 16 characters and strips line breaks
        mEtName?.addTextChangedListener(object : SimpleTextWatcher() {
            // Captures the text before the change so `onTextChanged` can roll back to it.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                inputText = mEtName?.text.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val totalStr: String = s.toString()
                // A leading middle dot is cut off, e.g. "·Li" becomes "Li". `setText` runs this
                // watcher again on the new text, and the `return` skips the length and newline
                // checks for this pass.
                if (totalStr.startsWith("·")) {
                    if (totalStr.isNotEmpty() && totalStr.length > 1) {
                        val totalStrTemp: String = s.subSequence(1, totalStr.length).toString()
                        mEtName?.setText(totalStrTemp)
                        mEtName?.setSelection(totalStrTemp.length)
                    } else {
                        mEtName?.setText("")
                    }
                    return
                }
                // Over 16 characters without a line break, the previous text is restored and the
                // cursor goes to the edit position.
                if (s.toString().length > 16 && !s.toString().contains("\n")) {
                    mEtName?.setText(inputText)
                    mEtName?.setSelection(start)
                } else if (s.toString().contains("\n")) {
                    val split = StringBuffer()
                    s.toString().split("\n").mapIndexed { _, value ->
                        split.append(value)
                    }
                    mEtName?.setText(split.toString())
                    mEtName?.setSelection(mEtName?.text.toString().length)
                    KeyboardUtils.hideKeyboard(this@ActivationCodeSubmitActivity)
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    /**
     * The avatar arrives in steps. An album pick is cropped from its URI. A camera shot is cropped
     * from the file named by `headPath`. The crop result is shown as a circle and uploaded, and
     * the presenter later reports the URL through `showDialog`. Results that are not OK are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoCropHelper.pickRequestCode) {
                // Only the album branch is guarded, and a failure there is just logged.
                try {
                    var fileName: String =
                        System.currentTimeMillis().toString() + "cardHead.jpg"
                    PhotoCropHelper.cropImage(
                        this,
                        data?.getData(),
                        fileName
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == PhotoCropHelper.cameraRequestCode) {
                val fileName: String =
                    System.currentTimeMillis().toString() + "cardHead.jpg"
                PhotoCropHelper.cropSavedFile(
                    this,
                    headPath,
                    fileName
                )
            } else if (requestCode == PhotoCropHelper.cropRequestCode) {
                PhotoCropHelper.deliverResult { uri, file ->
                    AvatarLoader.loadUriCircle(
                        uri,
                        R.mipmap.ic_load_head,
                        R.mipmap.ic_load_head,
                        mIvHead
                    )
                    presenter?.uploadHeadTOAli(uri, file)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // `ClickGuard` filters every click before any handler runs.
        if (!ClickGuard.allowClick()) return
        when (v) {
            mBack -> {
                this.finish()
            }

            mTvActivation -> {
                // The network check runs before `canSubmit`, so an offline tap shows the tip even
                // while a request is pending.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showNoNetwork()
                    return
                }
                // While a submit is in flight, taps on the submit button do nothing.
                if (canSubmit) {
                    // A required name must pass the name check. An optional name is checked only
                    // when something was typed.
                    if (nameRequired && !PhoneFormatter.isValidChineseName(mEtName?.text.toString())) {
                        ToastUtil.showTip(R.string.name_tip);
                        return;
                    }
                    if (!nameRequired && mEtName?.text.toString().isNotEmpty() &&
                        !PhoneFormatter.isValidChineseName(mEtName?.text.toString())
                    ) {
                        ToastUtil.showTip(R.string.name_tip);
                        return;
                    }
                    // Sex and birthday are checked only when the field list marked them required.
                    if (sexRequired && gender.isNullOrEmpty()) {
                        ToastUtil.showTip(R.string.sex_tip);
                        return;
                    }
                    if (birthdayRequired && birthday.isNullOrEmpty()) {
                        ToastUtil.showTip(R.string.birthday_tip);
                        return;
                    }
                    // A company must be 2 to 78 characters, whether it is required or optional but
                    // filled in. For example, "A" is rejected, and an empty field passes only when
                    // the company is not required.
                    if (companyRequired && mEtCompany?.text.toString().length < 2) {
                        ToastUtil.showTip(R.string.company_tip);
                        return;
                    }
                    if (companyRequired && mEtCompany?.text.toString().length > 78) {
                        ToastUtil.showTip(R.string.company_tip);
                        return;
                    }
                    if (!companyRequired && mEtCompany?.text.toString().isNotEmpty()) {
                        if (mEtCompany?.text.toString().length < 2) {
                            ToastUtil.showTip(R.string.company_tip);
                            return;
                        }
                    }
                    if (!companyRequired && mEtCompany?.text.toString().isNotEmpty()) {
                        if (mEtCompany?.text.toString().length > 78) {
                            ToastUtil.showTip(R.string.company_tip);
                            return;
                        }
                    }
                    // Cleared before the request so double taps cannot submit twice; the presenter
                    // must call `setLoading(true)` to allow another try.
                    canSubmit = false
                    // When no fix is available, `location` keeps its earlier value, which is null
                    // on the first submit.
                    val amapLocation = LocationHelper.lastLocation
                    if (amapLocation != null) {
                        location = LocationInfo(
                            amapLocation.province,
                            amapLocation.city,
                            amapLocation.district,
                            amapLocation.street,
                            amapLocation.streetNum,
                            amapLocation.longitude,
                            amapLocation.latitude
                        )
                    }
                    // Name and company are always sent as the field text, which may be empty.
                    presenter?.submitActivationCode(
                        activationCode ?: "",
                        phoneNum,
                        saleCode,
                        location,
                        DeviceInfo.getMacAddress(MainApplication.getApplication()),
                        activationType, mEtName?.text.toString(),
                        gender,
                        birthday,
                        headUrl,
                        mEtCompany?.text.toString(), timestamp
                    )
                    // The event is recorded once the request has been handed off, with the
                    // activation type as its only attribute.
                    trackEventMap(
                        100278,
                        mapOf("type" to activationType)
                    )
                }
            }
            mRlSex -> {
                showGenderDialog()
            }
            mRlBirthday -> {
                // On the first open the picker starts at its default. Later opens preselect the
                // stored date, and a stored value that does not split into three parts falls back
                // to the default picker.
                if (birthday.isNullOrEmpty()) {
                    DatePickDialog.show(this) { date: String, displayText: String ->
                        mTvBirthday?.text = displayText
                        birthday = date
                    }
                } else {
                    birthday?.split("-")?.let {
                        if (it.size == 3)
                            DatePickDialog.show(
                                this,
                                it[0].toInt(),
                                it[1].toInt(),
                                it[2].toInt()
                            ) { date: String, displayText: String ->
                                mTvBirthday?.text = displayText
                                birthday = date
                            }
                        else DatePickDialog.show(this) { date: String, displayText: String ->
                            mTvBirthday?.text = displayText
                            birthday = date
                        }
                    }
                }
            }
            // When `isAppActive` returns true, camera permission is requested: denial shows a
            // settings dialog and a grant opens the photo source choice. Otherwise the no-network
            // tip is shown. The tracking code is recorded in both cases.
            mIvHead -> {
                if (isAppActive(BrBaseModuleApplication.getApplication())) {
                    AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.CAMERA")
                        .onDenied { _ ->
                            DialogUtils.showSingleButtonDialog(
                                this,
                                resources.getString(BaseR.string.br_permission_cannot_use_camera),
                                resources.getString(BaseR.string.br_permission_cannot_use_camera_msg),
                                resources.getString(BaseR.string.br_cancel),
                                resources.getString(BaseR.string.br_go_setting)
                            )
                        }
                        .onGranted { _ -> showPhotoDialog() }
                        .start()
                } else {
                    ToastUtil.showNoNetwork()
                }
                trackCode(100277)
            }
        }
    }

    /**
     * Index 0 maps to "M" and index 1 to "F". The current gender is preselected, and tapping the
     * already selected item changes nothing.
     */
    private fun showGenderDialog() {
        val constellationItems =
            arrayOf(
                resources.getString(BaseR.string.br_male),
                resources.getString(BaseR.string.br_female)
            )
        val list = constellationItems.toList()
        var selectIndex: Int? = null
        if (gender == "M") selectIndex = 0
        else if (gender == "F") selectIndex = 1
        val dialog = SelectDialog.Builder(this)
            .setItems(list)
            .setSelectedIndex(selectIndex)
            .setSelectedItemColor(BaseR.color.br_color_1ba2ec)
            .setItemClickCallback { text, selectedIndex ->
                if (selectIndex != null && selectedIndex == selectIndex) return@setItemClickCallback
                mTvSex?.text = text
                if (selectedIndex == 0) {
                    gender = "M"
                } else if (selectedIndex == 1) {
                    gender = "F"
                }
            }.build()
        dialog?.let {
            it.show()
        }
    }

    private fun showPhotoDialog() {
        // Skips the dialog when the activity is already finishing, such as when the permission
        // result arrives late.
        if (!isFinishing) {
            val constellationItems =
                arrayOf(
                    resources.getString(BaseR.string.br_photograph),
                    resources.getString(BaseR.string.br_photo_album)
                )
            val list = constellationItems.toList()
            val dialog = SelectDialog.Builder(this)
                .setItems(list)
                .setItemClickCallback { _, selectedIndex ->
                    if (selectedIndex == 0) {
                        // Stored before launching the camera so `onActivityResult` can find the
                        // photo and crop it.
                        headPath = System.currentTimeMillis().toString() + "head_pro.jpg"
                        PhotoCropHelper.takePhoto(this, headPath!!)
                    } else if (selectedIndex == 1) {
                        PhotoCropHelper.pickImage(this)
                    }
                }.build()
            dialog?.let {
                it.show()
            }
        }
    }

    /**
     * Stops the spoken prompt from `initData` when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        TtsManager.stop()
    }


    /**
     * Any message routed here ends the screen: the confirm dialog finishes the activity when it is
     * dismissed.
     */
    override fun showToast(message: String?) {
        DialogUtils.showCertainDialog(
            this,
            message = message,
            certainStr = resources.getString(BaseR.string.br_sure),
            dismissListener = { d -> finish() }
        )
    }

    /**
     * Only the URL is kept, for the next submit; the `head` argument is unused.
     */
    override fun showDialog(head: String, headUrl: String) {
        this.headUrl = headUrl
    }

    /**
     * Posts a `ReplyPlaceholder` event before finishing, for anything listening through
     * `EventPoster`.
     */
    override fun dismissDialog() {
        EventPoster.post(ReplyPlaceholder())
        finish()
    }

    /**
     * Writes the presenter's flag straight into `canSubmit`; true lets the user submit again.
     */
    override fun setLoading(canSubmitb: Boolean) {
        canSubmit = canSubmitb
    }

}
