/*
 * Runs the insurance agent authentication form: it loads the current user's data through
 * AuthenticatePresenter, lets the user edit job number, team, name, phone, head and WeChat QR
 * images, gender, job date, career tags and an introduction, and then submits them. initData asks
 * the presenter for the user's info, and showAuthInfo fills the fields and locks the ones that
 * came back filled. The title-bar action calls submitForm, which validates the form and passes the
 * active team list to the presenter. The presenter answers through showResult, showCodeExpired,
 * onGoToCa, onSubmitSuccess and onImageUploaded. Images pass through PhotoCropHelper: a pick or
 * camera result is cropped, the crop is shown and uploaded, and the returned URL is kept by
 * photoType. The from_activate extra decides whether leaving goes home, logs out or posts an
 * entrance event.
 */
package com.ralnevex.insurance.function.certification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.VersionSwitchHelper
import com.ralnevex.insurance.function.certification.mvp.AuthenticatePresenter
import com.ralnevex.insurance.function.certification.mvp.AuthenticateView
import com.ralnevex.widget.dialog.SelectDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.AppealChecker
import com.ralnevex.insurance.customer.AuthenticateActivateEntity as AuthenticateEntity
import com.ralnevex.insurance.customer.CardMsgBundle
import com.ralnevex.insurance.customer.CareerTag
import com.ralnevex.insurance.customer.CertificationErrDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventBus
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsuranceEntranceHelper
import com.ralnevex.insurance.customer.JobNumberDialog
import com.ralnevex.insurance.customer.LoginStateEvent
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.PhoneNumber
import com.ralnevex.insurance.customer.PhotoCropHelper
import com.ralnevex.insurance.customer.SharedPrefs
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.TeamParamEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.shared.WheelDatePickerDialog
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.loadImageWithError
import com.ralnevex.insurance.customer.loadUri
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements AuthenticateView so the presenter can call back into it, and handles every row click
 * itself in onClick by comparing the clicked view against each bound row.
 */
class AuthenticateActivity : BaseActivity<AuthenticatePresenter>(),AuthenticateView ,View.OnClickListener{

    /**
     * Read from the from_activate extra in initView. When true (the default in start), initData
     * speaks a tip and tracks the visit, and back, cancel and success take the activation routes.
     */
    private var fromActivate = false
    /**
     * Entity from the last showAuthInfo. The tag screen result edits its careerTags and onGoToCa
     * sends them, so no tags are kept or sent until the presenter has delivered info.
     */
    private var authenticateEntity: AuthenticateEntity? = null
    /**
     * URL of the uploaded head image, set by onImageUploaded with type 2 and sent by onGoToCa; it
     * stays null until an upload reports back.
     */
    private var headUrl: String? = null
    private var name: String? = null
    /**
     * Crop output file name; each new pick or camera result replaces it with a new
     * timestamp-prefixed name.
     */
    private var imagePath: String? = null
    private var wechatQrUrl: String? = null
    /**
     * Camera output name, set in showPhotoDialog before takePhoto; the camera result reads it back
     * to crop that same file.
     */
    private var photoPath: String? = null
    private var phone: String? = null
    private var jobTime: String? = null
    /**
     * Last dialog built by showStatusDialog; its buttons and onPhoneEvent dismiss it.
     */
    private var dialog: AppDialog? = null
    /**
     * Holds the job-number string: it is set from entity.teamId and from the job-number dialog,
     * shown in mTvJobNum, and passed to checkTeamMembers and submitTeamBinding.
     */
    private var team: String? = null
    /**
     * Either M or F once known; it drives the preselected item of the gender dialog and is sent by
     * onGoToCa.
     */
    private var gender: String? = null
    // 2: head image, 3: WeChat QR image
    private var photoType = 2


    /**
     * Views are bound by kotterknife from layout ids; each Rl row forwards its click to onClick.
     */
    private val mTvJobNum by bindView<TextView>(R.id.tv_job_mun)
    private val mRlJobNum by bindView<RelativeLayout>(R.id.rl_job_num)
    private val mTvTeam by bindView<TextView>(R.id.tv_team)
    private val mRlTeam by bindView<RelativeLayout>(R.id.rl_team)
    private val mEtName by bindView<EditText>(R.id.et_name)
    private val mEtPhoneNumber by bindView<EditText>(R.id.et_phone_number)
    private val mIvHead by bindView<ImageView>(R.id.iv_head)
    private val mRlHead by bindView<RelativeLayout>(R.id.rl_head)
    private val mIvWeChatQr by bindView<ImageView>(R.id.iv_we_chat_qr)
    private val mRlWeChatQr by bindView<RelativeLayout>(R.id.rl_we_chat_qr)
    private val mTvJobTime by bindView<TextView>(R.id.tv_job_time)
    private val mRlJobTime by bindView<RelativeLayout>(R.id.rl_job_time)
    private val mTvSex by bindView<TextView>(R.id.tv_sex)
    private val mRlSex by bindView<RelativeLayout>(R.id.rl_sex)
    /**
     * Free-text introduction box, limited to 100 characters with newlines removed; mLimit shows
     * its current length.
     */
    private val mEditText by bindView<EditText>(R.id.editText)
    private val mLimit by bindView<TextView>(R.id.limit)
    private val mLoading by bindView<View>(R.id.sv_loading)
    private val mRlCareerTags by bindView<RelativeLayout>(R.id.rl_career_tags)
    private val mTvCareerTag by bindView<TextView>(R.id.tv_career_tags)


    /**
     * Date strings that are split on '-'. birthday holds the date picked for the job-time row, and
     * defaultBirthday is only read as a fallback preset for the picker.
     */
    private var defaultBirthday = ""
    private var birthday = ""
    /**
     * teams is the server list from showAuthInfo. selectedTeams is the list chosen in this session
     * through onTeamEvent, or returned by showResult.
     */
    private val teams = ArrayList<TeamParamEntity>()
    private val selectedTeams = ArrayList<TeamParamEntity>()
    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_authenticate

    override fun isEventBusEnabled(): Boolean = true

    override fun getContentView(): View? = mLoading

    override fun createPresenter(): AuthenticatePresenter = AuthenticatePresenter(this)

    /**
     * Wires the title-bar action to submitForm and routes each row click to onClick. It also
     * mirrors every edit of the name and phone boxes into name and phone, so the presenter calls
     * read the current text.
     */
    override fun initView() {
        fromActivate = intent.getBooleanExtra("from_activate", false)
        titleBarView.setTitle(R.string.br_m_insurance_gs_authenticate)
        titleBarView.setActionTextRes(com.ralnevex.common.R.string.br_complete) {
            submitForm()
        }

        mRlJobNum?.setOnClickListener(this)
        mRlTeam?.setOnClickListener(this)
        mRlHead?.setOnClickListener(this)
        mRlWeChatQr?.setOnClickListener(this)
        mRlCareerTags?.setOnClickListener(this)
        mRlJobTime?.setOnClickListener(this)
        mRlSex?.setOnClickListener(this)
        // The newline filter runs before LengthFilter(100), so pasted text first loses its line
        // breaks and is then cut to the room left under 100 characters.
        mEditText?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            filterNewlines(
                source,
                start,
                end,
                dest,
                dstart,
                dend
            )
        }, InputFilter.LengthFilter(100))
        // Refreshes the counter after every edit, including the setText of the default text below.
        mEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length
                mLimit?.text = getString(R.string.br_m_insurance_customer_follow_limit, length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        mEtName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                name = s?.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        mEtPhoneNumber?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                phone = s?.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })


        // Prefills the introduction and sets the counter to the default's length; for example, a
        // 20-character default formats the limit string with 20.
        val defaultContent = getString(R.string.br_m_insurance_activate_job_dreams)
        mEditText?.setText(defaultContent)
        mLimit?.text = getString(R.string.br_m_insurance_customer_follow_limit, defaultContent.length)
    }

    /**
     * Requests the current user's info by uid, which the presenter answers through showAuthInfo;
     * the appeal check runs on every open.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (fromActivate) {
            TtsManager.speakOnce(this, getString(R.string.br_m_insurance_activate_tts_tip))
            EventTracker.trackCode(100279)
        }
        presenter?.fetchAuthInfo(AccountSession.getCurrentUser().uid.toString())
        AppealChecker.checkAppeal(true)
    }

    /**
     * Under the InputFilter contract, returning null keeps the inserted text as typed and
     * returning a value replaces it. Only newlines are removed, so pasting "ab\ncd" inserts
     * "abcd"; dest and the positions are ignored.
     */
    private fun filterNewlines(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val input = source.toString()
        if (input.contains("\n", true)) {
            return input.replace("\n", "")
        }
        return null
    }

    /**
     * Handles four results in turn: gallery pick, crop, camera capture and the career-tag screen
     * (308). Any result other than RESULT_OK is dropped, so a cancelled crop keeps the old image
     * and URL.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return

        if (requestCode == PhotoCropHelper.pickRequestCode) {

            if (data == null) {
                return
            }
            // photoType, set before the picker opened, chooses the crop. A value of 2 crops square
            // to 300x300 for the head, 3 crops square at the helper's default size for the QR
            // code, and any other value does nothing.
            try {
                val uri = data.data
                if (uri != null) {
                    when (photoType) {
                        2 -> {
                            // The timestamp keeps names distinct; a pick at 123 ms would name the
                            // crop "123cardHead.jpg".
                            val fileName = System.currentTimeMillis().toString() + "cardHead.jpg"
                            imagePath = fileName
                            PhotoCropHelper.cropImage(
                                this, uri, fileName, PhotoCropHelper.CropConfig().apply {
                                    aspectX = 1
                                    aspectY = 1
                                    outputX = 300
                                    outputY = 300
                                }
                            )
                        }
                        3 -> {
                            val fileName = System.currentTimeMillis().toString() + "cardWXQrImage.jpg"
                            imagePath = fileName
                            PhotoCropHelper.cropImage(
                                this, uri, fileName, PhotoCropHelper.CropConfig().apply {
                                    aspectX = 1
                                    aspectY = 1
                                }
                            )
                        }
                        else -> {
                        }
                    }
                }

            } catch (e: Exception) {

                // Any failure while starting the crop is only logged, and the screen stays as it
                // was.
                e.printStackTrace()
            }
        } else if (requestCode == PhotoCropHelper.cropRequestCode) {
            // The callback delivers the cropped uri and file. The image is shown at once and
            // uploaded with the matching type code, and onImageUploaded stores the URL later.
            PhotoCropHelper.deliverResult { uri, file ->
                if (photoType == 2) {
                    mIvHead?.loadUri(
                        uri, resources.getDimensionPixelSize(
                            com.ralnevex.lib_dimens.R.dimen.x4
                        ), R.mipmap.br_m_insurance_icon_def_circular
                    )

                    presenter?.uploadHeadImage(uri, file.absolutePath, 2)

                } else {
                    mIvWeChatQr?.loadUri(
                        uri, resources.getDimensionPixelSize(
                            com.ralnevex.lib_dimens.R.dimen.x4
                        ), R.mipmap.br_m_insurance_icon_def_circular
                    )

                    presenter?.uploadHeadImage(uri, file.absolutePath, 3)
                }
            }
        } else if (requestCode == PhotoCropHelper.cameraRequestCode) {

            // A camera capture is always treated as a head image: the photoPath file is cropped to
            // 300x300 under a new cardHead name, and the crop result returns through the branch
            // above with photoType still 2.
            imagePath = System.currentTimeMillis().toString() + "cardHead.jpg"
            PhotoCropHelper.cropSavedFile(
                this, photoPath!!, imagePath!!, PhotoCropHelper.CropConfig().apply {
                    aspectX = 1
                    aspectY = 1
                    outputX = 300
                    outputY = 300
                }
            )
        }else if(requestCode==308 && data != null){
            authenticateEntity?.careerTags = data.getParcelableArrayListExtra("tags_data")
            mTvCareerTag?.text = authenticateEntity?.tagsText
        }
    }

    /**
     * Normal back handling runs first; when the screen was opened from activation, it then also
     * logs out through exitToHome.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (fromActivate) {
            exitToHome()
        }

    }

    /**
     * ClickGuard drops rapid repeats, and both the early return and the normal end report the
     * click to SensorsDataAutoTrackHelper. The team, head, QR and gender rows check the network
     * first; the job-number, job-time and career-tag rows do not.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        if (v == mRlJobNum) {
            // The chosen number goes into both the team field and the job-number label, and
            // submitForm checks that label for emptiness.
            JobNumberDialog.show(supportFragmentManager) { num ->
                team = num
                mTvJobNum?.text = num
            }

        } else if (v == mRlTeam) {

            if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {

                ToastUtil.showNoNetwork()
            } else {
                // A selection made in this session takes priority over the teams loaded from the
                // server. submitForm and showCodeExpired follow the same rule.
                if (!selectedTeams.isEmpty()) {
                    SelectTeamActivity.start(this, selectedTeams)
                } else {

                    SelectTeamActivity.start(this, teams)
                }
            }
        } else if (v == mRlHead) {

            // The head row asks for the CAMERA runtime permission before offering camera or album.
            // On denial it shows a dialog pointing to settings, and the album path is not offered
            // either.
            if (!NetworkUtils.isNetworkAvailable(AuthenticateActivity@ this)) {

                ToastUtil.showNoNetwork()
            } else {

                AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.CAMERA")
                    .onGranted { showPhotoDialog() }
                    .onDenied {
                        DialogUtils.showSingleButtonDialog(
                            this,
                            resources.getString(com.ralnevex.common.R.string.br_permission_cannot_use_camera),
                            resources.getString(com.ralnevex.common.R.string.br_permission_cannot_use_camera_msg),
                            resources.getString(com.ralnevex.common.R.string.br_cancel),
                            resources.getString(com.ralnevex.common.R.string.br_go_setting)
                        )
                    }
                    .start()
            }
        } else if (v == mRlWeChatQr) {

            if (!NetworkUtils.isNetworkAvailable(this)) {

                ToastUtil.showNoNetwork()
            } else {
                EventTracker.trackCode(100175)
                // The QR row goes straight to the gallery with photoType 3, so onActivityResult
                // crops and uploads the image as type 3.
                photoType = 3
                PhotoCropHelper.pickImage(this)
            }
        } else if (v == mRlJobTime) {

            // Today's date is the preset when no stored date splits into three parts.
            val year = DateFormatUtils.getCurrentYearString().toInt()
            val month = DateFormatUtils.getCurrentMonth()
            val day = DateFormatUtils.getDayOfMonth()

            // Earliest year the picker offers.
            val startYear = 1949
            // With no stored date, the picker opens on its own default. Otherwise birthday, or
            // else defaultBirthday, is split on '-', and three numeric parts become the year,
            // month and day preset.
            if (TextUtils.isEmpty(birthday) && TextUtils.isEmpty(defaultBirthday)) {

                WheelDatePickerDialog.show(this, startYear = startYear) { date, _ ->
                    if (date.isNotEmpty() && date != birthday) {
                        birthday = date
                        mTvJobTime?.text = birthday
                        jobTime = birthday
                    }
                }
            } else {
                val birthdayArray: Array<String>
                if (birthday.isNotEmpty()) {
                    birthdayArray = birthday.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                } else {
                    birthdayArray = defaultBirthday.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                }
                // Any other part count, such as a date without separators, falls back to today's
                // date as the preset.
                if (birthdayArray.size == 3) {
                    WheelDatePickerDialog.show(
                        this, birthdayArray[0].toInt(), birthdayArray[1].toInt(),
                        birthdayArray[2].toInt(), startYear
                    ) { date, _ ->
                        if (date.isNotEmpty() && date != birthday) {
                            birthday = date
                            mTvJobTime?.text = birthday
                            jobTime = birthday
                        }
                    }
                } else {
                    WheelDatePickerDialog.show(this, year, month, day, startYear) { date, _ ->
                        if (date.isNotEmpty() && date != birthday) {
                            birthday = date
                            mTvJobTime?.text = birthday
                            jobTime = birthday
                        }
                    }
                }
            }
        } else if (v == mRlSex) {
            if (!NetworkUtils.isNetworkAvailable(AuthenticateActivity@ this)) {
                ToastUtil.showNoNetwork()
            } else {
                showGenderDialog()
            }
        } else if (v == mRlCareerTags) {
            // Opens the tag editor with the current tags, or an empty list, under request code
            // 308, which onActivityResult handles.
            startActivityForResult(
                CareerTagActivity.newIntent(this, authenticateEntity?.careerTags ?: arrayListOf()),
                308
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * Stops any tip speech started in initData when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        TtsManager.stop()
    }

    /**
     * Cancel button of the status dialog: it closes the dialog and leaves the screen through
     * finishAuthentication.
     */
    @SensorsDataInstrumented
    fun onDialogCancelClick(v: View) {
        dialog?.dismiss()
        finishAuthentication()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * OK button of the result dialog in showResult; it only records the click for tracking.
     */
    @SensorsDataInstrumented
    fun onBackModifyClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Shows the server status as a non-cancelable dialog, and skips it once the activity is
     * finishing or destroyed. type 1 offers change-bind, type 3 a confirm label, and any other
     * type the default "know" text with the default cancel layout; onDialogActionClick acts on the
     * same type.
     */
    private fun showStatusDialog(title: String?, type: Int, message: String?) {
        if (!isFinishing && !isDestroyed) {
            var cancelMode: Int = AppDialog.defaultCancelLayoutMode
            var verifyBtnText = InsuranceApplication.application.getString(R.string.br_m_insurance_know)
            when (type) {
                1 -> {
                    cancelMode = AppDialog.defaultMessageStyle
                    verifyBtnText = InsuranceApplication.application.getString(R.string.br_m_insurance_change_bind)
                }
                3 -> {
                    cancelMode = AppDialog.defaultMessageStyle
                    verifyBtnText = InsuranceApplication.application.getString(com.ralnevex.common.R.string.br_sure)
                }
            }
            dialog = AppDialog.Builder(this)
                .setCancelLayoutMode(cancelMode)
                .setTitleVisibility(View.VISIBLE)
                .setTitle(InsuranceApplication.application.getString(com.ralnevex.common.R.string.br_hint))
                .setMessageGravity(Gravity.CENTER)
                .setMessageText(message)
                .setCancelText(InsuranceApplication.application.getString(com.ralnevex.common.R.string.br_cancel))
                .setOkText(verifyBtnText)
                .setCancelable(false)
                .setCancelableFlag(false)
                .setCancelClickListener { v -> onDialogCancelClick(v) }
                .setOkClickListener { v -> onDialogActionClick(type, title, v) }
                .create()
            dialog?.show()
        }

    }

    /**
     * Type 1 opens the change-bind page with title and leaves the dialog open; onPhoneEvent closes
     * it when a new phone arrives. Type 3 logs out to home, 7 only closes, and every other value,
     * including 2, 4, 5 and 6, closes and finishes.
     */
    @SensorsDataInstrumented
    fun onDialogActionClick(type: Int, title: String?, v: View) {
        when (type) {
            1 -> InsuranceApplication.insuranceClient.showChangeBindPage(
                this, title
            )

            2, 4, 5, 6 -> {
                dialog?.dismiss()
                finishAuthentication()
            }

            3 -> {
                dialog?.dismiss()
                exitToHome()
            }

            7 -> {
                dialog?.dismiss()
            }

            else -> {
                dialog?.dismiss()
                finishAuthentication()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Offers camera or album for the head image. Both set photoType 2 first, so the result is
     * cropped to the head size; the camera path also names the capture file in photoPath before
     * starting.
     */
    private fun showPhotoDialog() {

        val items = listOf(
            resources.getString(com.ralnevex.common.R.string.br_photograph),
            resources.getString(com.ralnevex.common.R.string.br_photo_album)
        )

        SelectDialog.Builder(this)

            .setItems(items)

            .setItemClickCallback { _, position ->
                when (position) {
                    0 -> {

                        photoPath = System.currentTimeMillis().toString() + "cardHead_pro.jpg"
                        photoType = 2
                        PhotoCropHelper.takePhoto(this, photoPath!!)
                    }

                    1 -> {
                        photoType = 2
                        PhotoCropHelper.pickImage(this)
                    }
                    else -> {
                    }
                }
            }
            .build()?.show()
    }

    /**
     * The login-state event is posted before logout() and startScale run, and finish comes last.
     */
    private fun exitToHome() {
        EventBus.post(LoginStateEvent())
        InsuranceApplication.insuranceClient.logout()
        InsuranceApplication.insuranceClient.startScale(this)
        finish()
    }

    /**
     * From activation it goes home and fetches the appeal result; otherwise it posts an
     * InsuranceEntranceHelper event. Either way the screen closes.
     */
    private fun finishAuthentication() {
        if (fromActivate) {
            InsuranceApplication.insuranceClient.navigateHome(this)
            AppealChecker.fetchAppealResult()
        } else {
            EventBus.post(InsuranceEntranceHelper())
        }
        finish()
    }

    /**
     * Sends the profile fields to the presenter. The introduction is read from the text box at
     * call time, while the image URLs are whatever onImageUploaded has stored, or null if no
     * upload finished.
     */
    override fun onGoToCa() {
        presenter?.submitInsuranceInfo(
            headUrl,
            gender = gender,
            phone = phone,
            introduction = mEditText?.text.toString(),
            wechatQrUrl = wechatQrUrl,
            careerTags = authenticateEntity?.careerTags
        )
    }

    /**
     * Copies server data into fields and views. It then locks the name and phone boxes when they
     * arrive non-empty, and the team row when the server sent teams, so only blank fields stay
     * editable.
     */
    override fun showAuthInfo(entity: AuthenticateEntity) {
        authenticateEntity = entity

        team = entity.teamId
        name = entity.name
        phone = entity.phone




        val allTeams = entity.teams
        if (allTeams != null) {
            teams.clear()
            teams.addAll(allTeams)
            // The label joins the last two team names with no separator, so teams A, B, C show
            // "BC". A single team shows its own name, and an empty list leaves the label
            // unchanged.
            if (teams.size > 1) {

                mTvTeam?.text = teams[teams.lastIndex - 1].name + teams.last().name
            } else if (teams.size == 1) {

                mTvTeam?.text = teams.last().name
            }
        }

        mTvJobNum?.text = team
        mEtName?.setText(name)
        mEtPhoneNumber?.setText(phone)

        // Only a non-empty URL is loaded; otherwise the layout's image stays.
        if (entity.headUrl.isNullOrEmpty().not()) {
            mIvHead?.loadImageWithError(
                entity.headUrl, resources.getDimensionPixelSize(
                    com.ralnevex.lib_dimens.R.dimen.x4
                ), R.mipmap.br_m_insurance_icon_def_circular
            )
        }

        if (entity.sex.isNullOrEmpty().not()) {
            // Only M and F map to labels. Any other code is still stored in gender, but it leaves
            // the label blank and the dialog without a preselected item.
            gender = entity.sex.toString()
            if (gender == "M") {

                mTvSex?.text = getString(R.string.br_m_insurance_myphone_sex_men)
            } else if (gender == "F") {

                mTvSex?.text = getString(R.string.br_m_insurance_myphone_sex_woman)
            }
        }

        if (name.isNullOrEmpty().not()) {

            mEtName?.isEnabled = false
        }
        if (phone.isNullOrEmpty().not()) {

            mEtPhoneNumber?.isEnabled = false
        }


        if (!entity.teams.isNullOrEmpty()) {
            mRlTeam?.isEnabled=false
        }
        // A missing statusCode is treated as 2, whose OK action closes the dialog and finishes.
        if (entity.isShowStatus) {
            showStatusDialog(entity.statusTitle, entity.statusCode ?: 2, entity.statusMessage)
        }
        mTvCareerTag?.text = entity.tagsText
    }


    /**
     * Offers male then female and preselects the stored gender; index 0 maps to M and index 1 to
     * F.
     */
    private fun showGenderDialog() {

        val items = listOf(
            resources.getString(com.ralnevex.common.R.string.br_male),
            resources.getString(com.ralnevex.common.R.string.br_female)
        )
        // Stays null when gender is neither M nor F, so whichever item is tapped is applied.
        var position: Int? = null
        if (gender == "M") {
            position = 0
        } else if (gender == "F") {
            position = 1
        }
        SelectDialog.Builder(this)
            .setItems(items)
            .setSelectedIndex(position)
            .setSelectedItemColor(com.ralnevex.common.R.color.br_color_ff3838)
            .setItemClickCallback { text, pos ->
                if (position == null || pos != position) {
                    // 不等于原先的选中项才需要处理
                    mTvSex?.text = text
                    when (pos) {
                        0 -> gender = "M"
                        1 -> gender = "F"
                    }
                }
            }
            .build()?.show()
    }

    /**
     * Validation stops at the first failure and shows a toast: empty job-number label, empty team
     * label, a name failing isValidChineseName, then the phone check. If all pass, it tracks the
     * event and sends the job number with the active team list for checking.
     */
    private fun submitForm() {
        val jobNumber = mTvJobNum?.text?.toString()

        if (jobNumber.isNullOrEmpty()) {
            ToastUtil.show(getString(R.string.br_m_insurance_gs_certification_hint1))
            return
        }

        val team = mTvTeam?.text?.toString()
        if (team.isNullOrEmpty()) {
            ToastUtil.show(getString(R.string.br_m_insurance_gs_certification_hint2))
            return
        }

        if (!PhoneFormatter.isValidChineseName(mEtName?.text.toString())) {
            ToastUtil.showRes(R.string.br_m_insurance_card_name_error_hint)
            return
        }

        if (!checkPhoneNumber(mEtPhoneNumber)) {
            return
        }

        EventTracker.trackCode(100280)

        if (!selectedTeams.isEmpty()) {

            presenter?.checkTeamMembers(this.team, selectedTeams)
        } else {

            presenter?.checkTeamMembers(this.team, teams)
        }
    }

    /**
     * A non-null list from the presenter replaces selectedTeams and relabels the team row as
     * showAuthInfo does, while null leaves both unchanged. An empty reason shows title in a hint
     * dialog; a non-empty reason opens CertificationErrDialog with the job number.
     */
    override fun showResult(title: String?, teams: java.util.ArrayList<TeamParamEntity>?, reason: String?) {
        if (teams != null) {
            selectedTeams.clear()
            selectedTeams.addAll(teams)
            if (selectedTeams.size > 1) {

                mTvTeam?.text =
                    selectedTeams[selectedTeams.lastIndex - 1].name + selectedTeams.last().name
            } else if (selectedTeams.size == 1) {

                mTvTeam?.text = selectedTeams.last().name
            }
        }
        if (!isFinishing && !isDestroyed) {
            if (reason.isNullOrEmpty()) {
                val dialog = AppDialog.Builder(this)
                    .setCancelLayoutMode(AppDialog.defaultCancelLayoutMode)
                    .setTitleVisibility(View.VISIBLE)
                    .setTitle(InsuranceApplication.application.getString(com.ralnevex.common.R.string.br_hint))
                    .setMessageGravity(Gravity.CENTER)
                    .setMessageText(title)
                    .setCancelText(InsuranceApplication.application.getString(com.ralnevex.common.R.string.br_cancel))
                    .setOkText(getString(R.string.br_m_insurance_back_modify))
                    .setCancelable(false)
                    .setOkClickListener { v -> onBackModifyClick(v) }
                    .create()
                dialog?.show()
            } else {
                CertificationErrDialog.show(supportFragmentManager, team!!, reason)
            }
        }
    }

    /**
     * Submits the binding with the job number, the active team list, name and jobTime, choosing
     * the list by the same rule as onClick.
     */
    override fun showCodeExpired() {
        if (!selectedTeams.isEmpty()) {

            presenter?.submitTeamBinding(team, selectedTeams, name, jobTime)
        } else {

            presenter?.submitTeamBinding(team, teams, name, jobTime)
        }
    }

    /**
     * Posts the entrance event and saves the certification flag before navigating. From activation
     * it goes home; otherwise it sets the user's status to 2, saves the user and enters the
     * insurance section.
     */
    override fun onSubmitSuccess() {

        EventBus.post(InsuranceEntranceHelper())
        SharedPrefs.getDefault().putBoolean("sp_certification_flag", true)

        if (fromActivate) {

            InsuranceApplication.insuranceClient.navigateHome(this)
        } else {
            AccountSession.getCurrentUser().status = 2
            AccountSession.saveUser()
            VersionSwitchHelper.enterInsurance(this, null, null, null)
        }
        finish()
    }

    /**
     * Any type other than 2 is stored as the QR URL.
     */
    override fun onImageUploaded(type: Int, url: String) {
        if (type == 2) {
            headUrl = url
        } else {
            wechatQrUrl = url
        }
    }

    /**
     * A phone number from the event bus overwrites the box, even when it is locked, and closes the
     * status dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneEvent(phoneNumber: PhoneNumber) {
        phone = phoneNumber.phone
        mEtPhoneNumber?.setText(phone)
        dialog?.dismiss()
    }

    /**
     * The list is cleared before the emptiness check, so an empty bundle empties selectedTeams but
     * leaves the label; later sends then fall back to teams.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamEvent(bundle: CardMsgBundle) {
        selectedTeams.clear()
        if (bundle.list.isNotEmpty()) {
            selectedTeams.addAll(bundle.list)
            if (selectedTeams.size > 1) {

                mTvTeam?.text = selectedTeams[selectedTeams.lastIndex - 1].name + selectedTeams.last().name
            } else {

                mTvTeam?.text = selectedTeams.last().name
            }
        }
    }

    /**
     * Spaces are stripped before checking, so "123 456" is checked as "123456". An empty value and
     * an invalid number show different toasts.
     */
    private fun checkPhoneNumber(text: EditText?): Boolean {
        val phone = text?.text.toString().replace(" ".toRegex(), "")
        val isPhone = PhoneFormatter.isPhone(phone)
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(getString(R.string.br_m_insurance_input_phone_num))
            return false
        } else if (!isPhone) {
            ToastUtil.showMessage(getString(R.string.br_m_insurance_input_ok_phone_num))
            return false
        }
        return true
    }

    companion object {

        /**
         * Opens the screen only when isAppActive reports true, and shows the no-network toast
         * otherwise; isFromActivate defaults to true.
         */
        fun start(context: Context, isFromActivate: Boolean = true) {

            if (isAppActive(context)) {
                val intent = Intent(context, AuthenticateActivity::class.java)
                intent.putExtra("from_activate", isFromActivate)
                context.startActivity(intent)
            } else {
                ToastUtil.showNoNetwork()
            }
        }
    }
}
