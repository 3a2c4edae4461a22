/*
 * Screen for entering a new customer: name, phone, gender, birthday, location, height, weight,
 * free-text job and a vocation picked from a list, all sent to AddCustomerPresenter.saveCustomer
 * when the title-bar action is tapped. The presenter reports back through the AppealView
 * callbacks: showResult stores the vocation tree the job picker needs, while showStatus and
 * showMessage report the outcome of a save and close or redirect the screen. The phoneChanged flag
 * is shared state: it is set when the phone field gains focus and is consumed by
 * checkPhoneIfChanged the next time another field is touched, so the phone is checked once per
 * visit to that field. The intent extras "p", "key_method", "key_param" and "key_toast" written by
 * start pre-fill the phone and choose the save path and the follow-up screen.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.NestedScrollView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.common.voicesearch.activity.VoiceSearchActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AppealView
import com.ralnevex.insurance.customer.ChildrenExtend
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.BirthdayPickerDialog as DatePickerDialog
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.ImageLoader
import com.ralnevex.insurance.customer.KeyboardStateListener
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.NetworkUtils as NetworkStateUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.NumberPickerDialog
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.VocationListEntity as VocationData
import com.ralnevex.insurance.function.customer.detail.activity.VocationListActivity
import com.ralnevex.insurance.function.customer.main.presenter.AddCustomerPresenter
import com.ralnevex.recognize.SpeechRecognizerManager as SpeechRecognizer
import com.ralnevex.widget.dialog.SelectDialog
import kotterknife.bindOptionalView

class AddCustomerActivity : BaseActivity<AddCustomerPresenter>(), AppealView, View.OnClickListener {

    companion object {
        /**
         * Opens the screen only when the network is available; otherwise it shows an error toast
         * and starts nothing. Every extra is written even when null, and later reads treat a null
         * or empty "key_method" or "key_toast" as absent.
         */
        fun start(context: Context, p: String? = null, key_method: String? = null, key_param: String? = null, key_toast: String? = null) {
            if (NetworkStateUtils.isAvailable(BrBaseModuleApplication.getAppContext())) {
                val intent = Intent(context, AddCustomerActivity::class.java)
                intent.putExtra("p", p)
                intent.putExtra("key_method", key_method)
                intent.putExtra("key_param", key_param)
                intent.putExtra("key_toast", key_toast)
                context.startActivity(intent)
            } else {
                ToastUtil.showErrorToast()
            }
        }
    }

    /**
     * Every view is bound optionally, so each may be null when the layout lacks its id; all uses
     * below go through safe calls or null checks for that reason.
     */
    private val mEtName: EditText? by bindOptionalView(R.id.et_name)
    private val mIvNameDel: ImageView? by bindOptionalView(R.id.iv_name_del)
    private val mEtPhone: EditText? by bindOptionalView(R.id.et_phone)
    private val mIvPhoneDel: ImageView? by bindOptionalView(R.id.iv_phone_del)
    private val mEtJobName: EditText? by bindOptionalView(R.id.et_job_name)
    private val mIvJobNameDel: ImageView? by bindOptionalView(R.id.iv_job_name_del)
    private val mEtCustomerLocation: EditText? by bindOptionalView(R.id.et_customer_location)
    private val mIvGetLocation: ImageView? by bindOptionalView(R.id.iv_get_location)
    private val mTvCustomerSex: TextView? by bindOptionalView(R.id.tv_customer_sex)
    private val mRlCustomerSex: RelativeLayout? by bindOptionalView(R.id.rl_customer_sex)
    private val mTvCustomerBirthday: TextView? by bindOptionalView(R.id.tv_customer_birthday)
    private val mRlCustomerBirthday: RelativeLayout? by bindOptionalView(R.id.rl_customer_birthday)
    private val mTvCustomerHeight: TextView? by bindOptionalView(R.id.tv_customer_height)
    private val mRlCustomerHeight: RelativeLayout? by bindOptionalView(R.id.rl_customer_height)
    private val mTvCustomerWeight: TextView? by bindOptionalView(R.id.tv_customer_weight)
    private val mRlCustomerWeight: RelativeLayout? by bindOptionalView(R.id.rl_customer_weight)
    private val mTvCustomerJob: TextView? by bindOptionalView(R.id.tv_customer_job)
    private val mRlCustomerJob: RelativeLayout? by bindOptionalView(R.id.rl_customer_job)
    private val mKlRoot: KeyboardLayout? by bindOptionalView(R.id.kl_root)
    private val mIvVoice: ImageView? by bindOptionalView(R.id.iv_voice)
    private val mRlVoice: RelativeLayout? by bindOptionalView(R.id.rl_voice)
    private val mTvDone: TextView? by bindOptionalView(R.id.tv_done)
    private val mNsvContent: NestedScrollView? by bindOptionalView(R.id.nsv_content)
    /**
     * vocationName and vocationCode change only through onVocationPicked, and at save they are
     * joined as "code-name" (code "A1", name "Teacher" gives "A1-Teacher").
     */
    private var vocationName: String? = null
    private var previousName: String? = null
    private var vocationCode: String? = null
    /**
     * height and weight hold whole numbers as strings, gender holds "M" or "F", and birthdayMillis
     * holds the parsed picker date; each stays null until the user picks a value.
     */
    private var weight: String? = null
    private var height: String? = null
    private var gender: String? = null
    private var birthdayMillis: Long? = null
    /**
     * Vocation tree from showResult; until it is set, tapping the job row does nothing.
     */
    private var vocationModel: VocationData? = null
    /**
     * True from the moment the phone field gains focus until checkPhoneIfChanged sends the phone
     * to the presenter.
     */
    private var phoneChanged: Boolean = false
    /**
     * Cleared just before the name watcher rewrites the field itself, so that the callback caused
     * by that rewrite is skipped and the flag is turned back on.
     */
    private var nameWatcherEnabled: Boolean = true
    /**
     * Each range is [min, max] and is passed straight to NumberPickerDialog: 100–250 cm for
     * height, 10–200 kg for weight.
     */
    private var heightRange: List<Double> = listOf(100.0, 250.0)
    private var weightRange: List<Double> = listOf(10.0, 200.0)
    /**
     * Launchers are registered during construction because AndroidX requires
     * registerForActivityResult before the activity is started; the voice result is inserted into
     * the focused field.
     */
    private val voiceLauncher: ActivityResultLauncher<Void?> = registerForActivityResult(
        VoiceSearchActivity.createContract(1)
    ) { result: String? ->
        handleVoiceResult(result)
    }
    /**
     * Sends the flattened vocation list built in onClick and receives a (code, name) pair, either
     * part of which may be null.
     */
    private val vocationLauncher: ActivityResultLauncher<ArrayList<ChildrenExtend>> = registerForActivityResult(VocationListActivity.createContract()
    ) { result: Pair<String?, String?>? ->
        onVocationPicked(result)
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_customer_add
    }

    /**
     * The scroll view is also the view whose bottom margin the keyboard listener adjusts.
     */
    override fun getContentView(): View? {
        return mNsvContent
    }

    fun isLoadingEnabled(): Boolean {
        return true
    }

    override fun createPresenter(): AddCustomerPresenter {
        return AddCustomerPresenter(this)
    }

    /**
     * The save action reads the fields at tap time, so it always sends their current contents; the
     * vocation is sent as null when no code has been picked.
     */
    override fun initData(bundle: Bundle?) {
        titleBarView.setTitle(R.string.br_m_insurance_add_customer_title)
        titleBarView.setActionTextColor(CommonR.color.br_color_969696)
        titleBarView.setActionTextRes(CommonR.string.br_complete) { _: View ->
            presenter?.saveCustomer(
                mEtName?.text.toString(), mEtPhone?.text.toString(), gender, birthdayMillis,
                mEtCustomerLocation?.text.toString(), height, weight, mEtJobName?.text.toString(),
                if (vocationCode != null) vocationCode + "-" + vocationName else null,
                intent.getStringExtra("key_method"), intent.getStringExtra("key_param")
            )
        }
        // Requests initial data from the presenter, then focuses the name field and opens the
        // keyboard.
        presenter?.loadCustomerInfo()
        KeyboardUtils.showKeyboard(mEtName)
    }

    /**
     * Every tappable view shares this activity as click listener, and onClick tells them apart by
     * identity.
     */
    override fun initView() {
        mIvNameDel?.setOnClickListener(this)
        mIvPhoneDel?.setOnClickListener(this)
        mIvJobNameDel?.setOnClickListener(this)
        mIvGetLocation?.setOnClickListener(this)
        mRlCustomerSex?.setOnClickListener(this)
        mRlCustomerBirthday?.setOnClickListener(this)
        mRlCustomerHeight?.setOnClickListener(this)
        mRlCustomerWeight?.setOnClickListener(this)
        mRlCustomerJob?.setOnClickListener(this)
        mIvVoice?.setOnClickListener(this)
        mTvDone?.setOnClickListener(this)
        setupKeyboardListener()
        // The work is posted so it runs after focus handling finishes: the cursor moves to the
        // end, and leaving the phone field for this one triggers the pending phone check.
        mEtName?.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                mEtName?.post {
                    mEtName?.setSelection(mEtName?.text?.toString()?.length ?: 0)
                    checkPhoneIfChanged()
                }
            }
        }
        // Focus alone marks the phone as changed, even if it is not edited, so the next field
        // touched will ask the presenter to check it.
        mEtPhone?.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                mEtPhone?.post {
                    mEtPhone?.setSelection(mEtPhone?.text?.toString()?.length ?: 0)
                    phoneChanged = true
                }
            }
        }
        mEtName?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                // Snapshot taken before every edit that is not a correction; the corrections
                // below restore it to undo a rejected edit.
                if (nameWatcherEnabled) {
                    // The snapshot is taken only while the watcher is enabled, so a corrective
                    // setText never overwrites the last accepted text.
                    previousName = mEtName!!.text.toString()
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Each correction below rewrites the text, so the resulting callback is skipped once
                if (nameWatcherEnabled) {
                    // A leading "·" is removed: "·Li" becomes "Li", and a lone "·" empties the
                    // field.
                    var newText = s.toString()
                    if (newText.startsWith("·")) {
                        nameWatcherEnabled = false
                        if (newText.length > 1) {
                            newText = s.subSequence(1, newText.length).toString()
                            mEtName?.setText(newText)
                            mEtName?.setSelection(newText.length)
                        } else {
                            mEtName?.setText("")
                        }
                    }
                    // More than 16 characters with no newline restores the previous text and puts
                    // the cursor back at the start of the edit, so typing a 17th character has no
                    // effect.
                    if (newText.length > 16 && !newText.contains("\n")) {
                        nameWatcherEnabled = false
                        mEtName?.setText(previousName)
                        mEtName?.setSelection(start)
                    } else if (s.toString().contains("\n")) {
                        nameWatcherEnabled = false
                        val newText1 = s.subSequence(0, s.toString().indexOf("\n")).toString()
                        mEtName?.setText(newText1)
                        mEtName?.setSelection(mEtName?.text.toString().length)
                        KeyboardUtils.hideKeyboard(this@AddCustomerActivity)
                    }
                    // Only the inserted part s[start, start+count) is checked; a deletion has
                    // count 0 and is always accepted. Inserted text that fails matchesChineseName
                    // and is not exactly "·" restores the previous name.
                    val str = s.subSequence(start, start + count).toString()
                    if (count > 0 && !PhoneFormatter.matchesChineseName(str) && str != "·") {
                        nameWatcherEnabled = false
                        mEtName?.setText(previousName)
                        mEtName?.setSelection(mEtName?.text.toString().length)
                    }
                } else {
                    // This branch handles the callback caused by a corrective setText and turns
                    // the watcher back on for the next real edit.
                    nameWatcherEnabled = true
                }
            }

            // The delete icon follows whether the field is empty, and the action text turns dark
            // only while both name and phone are non-empty; the phone watcher below applies the
            // same rule.
            override fun afterTextChanged(editable: Editable) {
                if (mIvNameDel != null) {
                    mIvNameDel!!.visibility = if (mEtName?.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
                }
                val name = editable.toString()
                val phone: String? = mEtPhone?.text?.toString()
                if (name.isNotEmpty() && !phone.isNullOrEmpty()) {
                    titleBarView.setActionTextColor(CommonR.color.br_color_323232)
                } else {
                    titleBarView.setActionTextColor(CommonR.color.br_color_969696)
                }
            }
        })
        mEtPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (mIvPhoneDel != null) {
                    mIvPhoneDel!!.visibility = if (!editable.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                val name: String? = mEtName?.text?.toString()
                val phone: String? = editable?.toString()
                if (!phone.isNullOrEmpty() && !name.isNullOrEmpty()) {
                    titleBarView.setActionTextColor(CommonR.color.br_color_323232)
                } else {
                    titleBarView.setActionTextColor(CommonR.color.br_color_969696)
                }
            }
        })
        // The phone is pre-filled after its watcher is attached, so the icon and action colour
        // already reflect it; setText does not fire the focus listener, so phoneChanged stays
        // false.
        mEtPhone?.setText(intent.getStringExtra("p"))
        mEtJobName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (mIvJobNameDel != null) {
                    mIvJobNameDel!!.visibility = if (!editable.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            }
        })
        // The lambda filter returns null to keep the input as typed, or returns the input with
        // newlines removed, so pasting "a\nb" inserts "ab". LengthFilter then caps the field at 78
        // characters.
        mEtJobName?.filters = arrayOf<InputFilter>(
            InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
                val str = source.toString()
                if (str.contains("\n", true)) str.replace("\n", "") else null
            }, InputFilter.LengthFilter(78)
        )
        mEtJobName?.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                mEtJobName?.post {
                    mEtJobName?.setSelection(mEtJobName?.text?.toString()?.length ?: 0)
                    checkPhoneIfChanged()
                }
            }
        }
        // Same newline-stripping filter as the job field, with a cap of 200 characters.
        mEtCustomerLocation?.filters = arrayOf<InputFilter>(
            InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
                val str = source.toString()
                if (str.contains("\n", true)) str.replace("\n", "") else null
            }, InputFilter.LengthFilter(200)
        )
        mEtCustomerLocation?.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                mEtCustomerLocation?.post {
                    mEtCustomerLocation?.setSelection(mEtCustomerLocation?.text?.toString()?.length ?: 0)
                    checkPhoneIfChanged()
                }
            }
        }
    }

    /**
     * The voice bar shows only while the keyboard is up and sits bottomMargin above the bottom
     * edge. While the keyboard is visible, the scroll view's margin also adds the bar's measured
     * height so the bar does not cover the content. The casts require the bar's parent to be a
     * RelativeLayout and the scroll view's parent to be a LinearLayout.
     */
    private fun setupKeyboardListener() {
        mKlRoot?.setKeyboardListener(object : KeyboardStateListener {
            override fun onResult(visible: Boolean, bottomMargin: Int) {
                mRlVoice?.visibility = if (visible) View.VISIBLE else View.GONE
                if (mRlVoice != null) {
                    val marginLayoutParams = mRlVoice!!.getLayoutParams() as RelativeLayout.LayoutParams
                    marginLayoutParams.bottomMargin = bottomMargin
                    mRlVoice!!.setLayoutParams(marginLayoutParams)
                }
                if (visible) {
                    if (mNsvContent != null) {
                        val marginLayoutParams = mNsvContent!!.getLayoutParams() as LinearLayout.LayoutParams
                        marginLayoutParams.bottomMargin = bottomMargin + (mRlVoice?.measuredHeight ?: 0)
                        mNsvContent!!.setLayoutParams(marginLayoutParams)
                    }
                } else if (mNsvContent != null) {
                    val marginLayoutParams = mNsvContent!!.getLayoutParams() as LinearLayout.LayoutParams
                    marginLayoutParams.bottomMargin = bottomMargin
                    mNsvContent!!.setLayoutParams(marginLayoutParams)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // ClickGuard decides whether this click is handled at all; a refused click does nothing,
        // not even the phone check.
        if (!ClickGuard.allowClick()) {
            return
        }
        if (v === mIvNameDel) {
            // Clearing the text fires the field's watcher, which hides the icon and updates the
            // action colour.
            mEtName?.setText(null as String?)
        } else if (v === mIvPhoneDel) {
            mEtPhone?.setText(null as String?)
        } else if (v === mIvJobNameDel) {
            mEtJobName?.setText(null as String?)
        } else if (v === mIvGetLocation) {
            // Locating requires a network connection. The field is filled from
            // LocationHelper.lastLocation rather than from info, and an error toast is shown when
            // info is null or that address is empty.
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showErrorToast()
                return
            }
            checkPhoneIfChanged()
            LocationHelper.startLocation(this, object : LocationHelper.LocationCallback {
                override fun onResult(info: LocationInfo?) {
                    if (info == null) {
                        ToastUtil.showMessage(getString(R.string.br_m_insurance_location_error))
                    } else {
                        if (LocationHelper.lastLocation?.address.isNullOrEmpty()) {
                            ToastUtil.showMessage(getString(R.string.br_m_insurance_location_error))
                        } else {
                            mEtCustomerLocation?.setText(LocationHelper.lastLocation?.address)
                        }
                    }
                }
            })
        } else if (v === mIvVoice) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showErrorToast()
                return
            }
            // Without the record permission, the code only requests it; a grant connects the
            // recognizer service but does not start listening, so the user has to tap again.
            if (!AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onDenied { this.onAudioPermissionDenied() }
                    .onGranted { SpeechRecognizer.getInstance().connectService() }
                    .start()
                return
            }
            // Listening starts only when the service is connected, and the keyboard is hidden
            // first.
            if (SpeechRecognizer.getInstance().isServiceConnected) {
                KeyboardUtils.hideKeyboard(this)
                voiceLauncher.launch(null)
            } else {
                ToastUtil.showToast(R.string.br_voice_service_restart_tip)
                return
            }
        } else if (v === mRlCustomerSex) {
            showGenderDialog()
            checkPhoneIfChanged()
        } else if (v === mRlCustomerBirthday) {
            // The shown birthday is split on "-" to preset the picker: "1990-05-12" gives 1990, 5
            // and 12. Any other shape opens the picker with its defaults.
            checkPhoneIfChanged()
            // The shown birthday is "year-month-day"; it presets the picker when complete
            val strings: Array<String>? = mTvCustomerBirthday?.text?.toString()?.let { text ->
                Regex("-").split(text).dropLastWhile { it.isEmpty() }.toTypedArray()
            }
            if (strings != null && strings.size == 3) {
                DatePickerDialog.show(this, strings[0].toInt(), strings[1].toInt(), strings[2].toInt()) { birthday: String, _: String ->
                    if (birthday.isNotEmpty()) {
                        // The picker's string is parsed with DateFormatUtils.date into millis,
                        // formatted again for display, and stored as millis for saving.
                        val millis = DateFormatUtils.parseToMillis(birthday, DateFormatUtils.date.get())
                        val text = ImageLoader.formatDate(millis)
                        mTvCustomerBirthday?.setText(text)
                        birthdayMillis = millis
                    }
                }
            } else {
                DatePickerDialog.show(this) { birthday: String, _: String ->
                    if (birthday.isNotEmpty()) {
                        val millis = DateFormatUtils.parseToMillis(birthday, DateFormatUtils.date.get())
                        val text = ImageLoader.formatDate(millis)
                        mTvCustomerBirthday?.setText(text)
                        birthdayMillis = millis
                    }
                }
            }
        } else if (v === mRlCustomerHeight) {
            checkPhoneIfChanged()
            // The picked value is truncated to an integer, so 172.6 is shown and stored as "172".
            NumberPickerDialog.show(this, heightRange[0], heightRange[1], 0.0, "cm") { value: Double ->
                mTvCustomerHeight?.setText(getString(R.string.br_m_insurance_today_catering_info_height_value, value.toInt()))
                height = value.toInt().toString()
            }
        } else if (v === mRlCustomerWeight) {
            checkPhoneIfChanged()
            NumberPickerDialog.show(this, weightRange[0], weightRange[1], 0.0, "kg") { value: Double ->
                mTvCustomerWeight?.setText(getString(R.string.br_m_insurance_today_catering_info_weight_value, value.toInt()))
                weight = value.toInt().toString()
            }
        } else if (v === mRlCustomerJob) {
            // The phone check runs before the vocation data check, so it happens even when the
            // picker cannot open.
            checkPhoneIfChanged()
            val childrenExtendList = ArrayList<ChildrenExtend>()
            if (vocationModel == null) {
                return
            }
            // The list is flattened as each top-level vocation with an empty parent name followed
            // by its children, each child carrying its parent's name. Only a child whose name
            // equals the current vocationName is marked: with "Education" holding "Teacher" and
            // "Tutor" and "Tutor" current, the list is Education(false), Teacher(false),
            // Tutor(true). Top-level entries are never marked.
            if (vocationModel!!.getVocations() != null) {
                for (vocation in vocationModel!!.getVocations()!!) {
                    childrenExtendList.add(
                        ChildrenExtend(
                            vocation.vocationId, vocation.parentId,
                            vocation.vocationCode, vocation.vocationName, "", false
                        )
                    )
                    if (vocation.children != null && vocation.children!!.isNotEmpty()) {
                        for (child in vocation.children!!) {
                            if (child.vocationName == vocationName) {
                                childrenExtendList.add(
                                    ChildrenExtend(
                                        child.vocationId, child.parentId,
                                        child.vocationCode, child.vocationName, vocation.vocationName, true
                                    )
                                )
                            } else {
                                childrenExtendList.add(
                                    ChildrenExtend(
                                        child.vocationId, child.parentId,
                                        child.vocationCode, child.vocationName, vocation.vocationName, false
                                    )
                                )
                            }
                        }
                    }
                }
            }
            vocationLauncher.launch(childrenExtendList)
        } else if (v === mTvDone) {
            KeyboardUtils.hideKeyboard(this)
        }
    }

    private fun onAudioPermissionDenied() {
        ToastUtil2.showToast(this, CommonR.string.br_record_audio_permission_deny)
    }

    /**
     * With no "key_method", confirming opens a customer search for the saved phone. Otherwise
     * confirming opens CustomerItemizeActivity with the original extras and the phone. Either
     * confirm closes this screen; cancelling leaves it open.
     */
    override fun showMessage(phone: String) {
        val key_method = intent.getStringExtra("key_method")
        if (key_method == null || key_method.isEmpty()) {
            DialogUtils.showConfirmDialog(
                this,
                message = getString(R.string.br_m_insurance_add_customer_dialog_hint),
                btnConfirm = getString(CommonR.string.br_look),
                okClickListener = { _: View ->
                    CategoryCustomerActivity.start(
                        this,
                        null,
                        getString(R.string.br_m_insurance_search),
                        phone
                    )
                    finish()
                },
                cancelClickListener = { _: View -> },
                onDismissListener = { }
            )
        } else {
            DialogUtils.showConfirmDialog(
                this,
                message = getString(R.string.br_m_insurance_add_customer_dialog_hint1),
                btnConfirm = getString(CommonR.string.br_sure),
                okClickListener = { _: View ->
                    CustomerItemizeActivity.start(
                        this,
                        key_method,
                        intent.getStringExtra("key_param"),
                        intent.getStringExtra("key_toast"),
                        phone,
                    )
                    finish()
                },
                cancelClickListener = { _: View -> },
                onDismissListener = { }
            )
        }
    }

    /**
     * A true flag means an import result: type 0 shows plain success, and any other type is
     * inserted into the message. A "key_toast" template has each "{}" replaced, so "Added {}
     * customers" with type 3 reads "Added 3 customers". A false flag shows the save hint. The
     * screen closes in every case.
     */
    override fun showStatus(boolean: Boolean, type: Int) {
        if (boolean) {
            if (type == 0) {
                ToastUtil.showToast(R.string.br_m_insurance_contact_import_success)
            } else {
                val stringExtra = intent.getStringExtra("key_toast")
                if (stringExtra == null || stringExtra.isEmpty()) {
                    ToastUtil.showText(getString(R.string.br_m_insurance_contact_import_success_repeat, type))
                } else {
                    ToastUtil.showText(stringExtra.replace("{}", type.toString()))
                }
            }
        } else {
            ToastUtil.showToast(R.string.br_m_insurance_add_customer_save_success_hint)
        }
        finish()
    }

    /**
     * A null result keeps any previously loaded vocation tree.
     */
    override fun showResult(result: VocationData?) {
        if (result != null) {
            vocationModel = result
        }
    }

    /**
     * Sends the current phone at most once per focus of the phone field; further calls do nothing
     * until the field is focused again.
     */
    private fun checkPhoneIfChanged() {
        if (phoneChanged) {
            presenter?.checkPhone(mEtPhone?.text?.toString())
            phoneChanged = false
        }
    }

    /**
     * Recognized text is appended at the end of whichever EditText has focus, whatever the cursor
     * position. Because it arrives through setText, it passes that field's filters and watchers:
     * text for the name field is validated like typed input, and newlines are stripped from the
     * job and location fields. Empty results, or focus outside an EditText, are ignored.
     */
    private fun handleVoiceResult(content: String?) {
        if (content.isNullOrEmpty()) return
        val currentFocus = window.decorView.findFocus()
        if (currentFocus !is EditText) return
        if (currentFocus.text.toString().isNotEmpty()) {
            currentFocus.setText(currentFocus.text.toString() + content)
        } else {
            currentFocus.setText(content)
        }
    }

    /**
     * The dialog preselects the current gender, with "M" as 0, "F" as 1 and nothing otherwise.
     * Tapping the preselected item changes nothing; any other tap updates the label and maps index
     * 0 or 1 back to "M" or "F".
     */
    private fun showGenderDialog() {
        val items = mutableListOf(
            this.getResources().getString(CommonR.string.br_male),
            this.getResources().getString(CommonR.string.br_female)
        )
        var selectedIndex: Int? = null
        val selectedItem = gender
        if (selectedItem == "M") {
            selectedIndex = 0
        } else if (selectedItem == "F") {
            selectedIndex = 1
        }
        val selectDialog = SelectDialog.Builder(this)
            .setItems(items)
            .setSelectedIndex(selectedIndex)
            .setSelectedItemColor(CommonR.color.br_color_1ba2ec)
            .setItemClickCallback { selectedItem: String, index: Int ->
                val selectedIndex2 = selectedIndex
                if (selectedIndex2 == null || index != selectedIndex2) {
                    mTvCustomerSex?.text = selectedItem
                    when (index) {
                        0 -> gender = "M"
                        1 -> gender = "F"
                    }
                }
            }
            .build()
        selectDialog?.show()
    }

    /**
     * A null part of the pair keeps the previous code or name, and the job row always shows the
     * resulting name.
     */
    private fun onVocationPicked(result: Pair<String?, String?>?) {
        if (result != null) {
            vocationCode = if (result.first == null) vocationCode else result.first
            vocationName = if (result.second == null) vocationName else result.second
            mTvCustomerJob?.setText(vocationName)
        }
    }
}
