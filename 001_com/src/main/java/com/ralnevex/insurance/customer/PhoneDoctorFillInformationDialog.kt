/*
 * A dialog that shows a phone number and collects a name and an ID-card number, then passes them
 * to a callback. The name field is filtered while the user types. Both fields are checked when the
 * user commits, and the ID-card rule depends on whether the number is required. Open it through
 * the companion show method, which sets the phone, the flag and the callback before showing. The
 * dialog is registered on the event bus between onCreate and onDestroy, so a CloseDialogEvent
 * dismisses it.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralnevex.main.R
import kotterknife.bindOptionalView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneDoctorFillInformationDialog : BaseDialogFragment<DialogViewModel>() {
    private val mTvPhone by bindOptionalView<TextView>(R.id.tv_phone)
    private val mEtName by bindOptionalView<EditText>(R.id.et_name)
    private val mEtIdCard by bindOptionalView<EditText>(R.id.et_id_card)
    private val mTvCommit by bindOptionalView<TextView>(R.id.tv_commit)
    private val mIvClose by bindOptionalView<ImageView>(R.id.iv_close)

    private var mPhone by argumentOrNothing<String>()
    private var mIdCardNeed by argumentWithDefault(true)
    private var onConfirm: ((String, String) -> Unit)? = null
    override fun getLayoutId3(): Int {
        return R.layout.dialog_phone_doctor_fill_information
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the same subscriber twice makes EventBus throw, so it is checked first.
        if (!EventBusHolder.get().isRegistered(this)) {
            EventBusHolder.get().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBusHolder.get().isRegistered(this)) {
            EventBusHolder.get().unregister(this)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mTvPhone?.text = mPhone
        // This hint matches the commit rule below: 18 characters are required when the flag is
        // true, and the field may be empty otherwise.
        if (mIdCardNeed) {
            mEtIdCard?.hint = resources.getString(R.string.phone_doctor_shenfen_num_hint_need)
        } else {
            mEtIdCard?.hint = resources.getString(R.string.phone_doctor_shenfen_num_hint_noneed)
        }
        mEtName?.addTextChangedListener(object : SimpleTextWatcher() {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                // Snapshot of the text before each edit, used to roll back a rejected change.
                previousText = mEtName!!.text.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Each setText made by this watcher first sets the flag to false. The nested
                // callback then takes the else branch and sets the flag back to true, so the
                // watcher does not re-filter its own edits.
                if (ignoreTextChange) {
                    val restoreText = previousText
                    var contents = s.toString()
                    //去掉首位的.
                    if (contents.startsWith("·")) {
                        ignoreTextChange = false
                        if (contents.length > 1) {
                            contents = s.subSequence(1, contents.length).toString()
                            mEtName?.setText(contents)
                            mEtName?.setSelection(contents.length)
                        }else{
                            mEtName?.setText("")
                        }
                    }

                    //16位限制
                    if (contents.length > 16 && !contents.contains("\n")) {
                        ignoreTextChange = false
                        mEtName?.setText(restoreText)
                        mEtName?.setSelection(start)
                    } else if (s.toString().contains("\n")) {
                        ignoreTextChange = false;
                        //如果包含 不允许输入
                        mEtName?.setText(s.subSequence(0, s.toString().indexOf("\n")).toString())
                        mEtName?.setSelection(mEtName?.text.toString().length)
                        KeyboardUtils.hideKeyboard(mEtName)
                    }
                    // These are the characters just inserted, s[start, start+count). For example,
                    // typing "a" at position 2 gives start=2, count=1 and "a". Text that fails
                    // matchesChineseName is rolled back unless it is a single "·".
                    val substring = s.subSequence(start,count+start).toString()
                    if (count > 0 && !PhoneFormatter.matchesChineseName(substring)) {
                        //验证汉字
                        if (substring != "·") {
                            ignoreTextChange = false;
                            mEtName?.setText(restoreText)
                            mEtName?.setSelection(mEtName?.text.toString().length)
                        }
                    }
                } else {
                    // This branch is reached by the nested callback from the watcher's own
                    // setText. Resetting the flag lets the next user edit be filtered.
                    ignoreTextChange = true;
                }

            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        mIvClose?.setOnClickListener {
            if (ClickGuard.canClick()) {
                dismiss()
            }
        }
        mTvCommit?.setOnClickListener {
            if (!ClickGuard.canClick()) {
                return@setOnClickListener
            }
            val name = mEtName?.text.toString()
            val idCardNo = mEtIdCard?.text.toString()
            // The name must be 2 to 16 characters long, inclusive.
            if (name.length < 2 || name.length > 16) {
                ToastUtil.show(getString(R.string.phone_check_name))
                return@setOnClickListener
            }
            if (mIdCardNeed) {
                //完整身份证 必须输入
                val phoneFull = (idCardNo.length < 18) or (idCardNo.length > 18)
                if (phoneFull) {
                    ToastUtil.show(getString(R.string.phone_check_id))
                    return@setOnClickListener
                }
            } else {
                //完整身份证 可以不输入
                val phoneFull = (idCardNo.length > 0) and ((idCardNo.length < 18) or (idCardNo.length > 18))
                if (phoneFull) {
                    ToastUtil.show(getString(R.string.phone_check_id))
                    return@setOnClickListener
                }
            }
            // The dialog is not dismissed here; closing it is left to the callback, the close
            // button or a CloseDialogEvent.
            onConfirm?.invoke(name, idCardNo)
        }
    }

    private var previousText: String? = null

    //标记变量
    private var ignoreTextChange = true

    /**
     * Delivered on the main thread. dismissAllowingStateLoss lets the dialog close even after its
     * state has been saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: CloseDialogEvent) {
        dismissAllowingStateLoss()
    }

    companion object {

        fun show(fragmentManager: FragmentManager,
                 phone: String,
                 idCardNeed: Boolean,
                 onConfirm: ((String, String) -> Unit)?
        ) {
            // The apply block sets the arguments and the callback before show, so onViewCreated
            // can read them.
            PhoneDoctorFillInformationDialog().apply {
                this.mPhone = phone
                this.mIdCardNeed = idCardNeed
                this.onConfirm = onConfirm
            }.show(fragmentManager, "PhoneDoctorFillInformationDialogFragment")
        }
    }
}
