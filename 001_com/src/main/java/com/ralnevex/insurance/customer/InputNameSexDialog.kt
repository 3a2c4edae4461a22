package com.ralnevex.insurance.customer

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.main.R
import kotterknife.bindView

/**
 * Dialog that collects a name and a sex code and passes both to a callback supplied by the caller;
 * it is opened through show rather than built directly.
 */
class InputNameSexDialog : BaseDialogFragment<DialogViewModel>() {
    companion object {
        /**
         * The callback and both starting values are set on the new instance before it is shown, so
         * onViewCreated can read nameArgument and sexArgument when it fills the form.
         */
        fun show(manager: FragmentManager, name: String?, sex: String?, callback: (String, String) -> Unit) {
            val fragment = InputNameSexDialog().apply {
                this.callback = callback
                this.nameArgument = name
                this.sexArgument = sex
            }
            fragment.show(manager, "InputNameSexDialogFragment")
        }
    }

    override fun getLayoutId3(): Int {
        return R.layout.dialog_input_name_sex
    }

    private var callback: ((String, String) -> Unit)? = null
    private val nameEditText: EditText? by bindView(R.id.name)
    val manLayout: LinearLayout? by bindView(R.id.ll_man)
    private val manStatusImage: ImageView? by bindView(R.id.manStatus)
    val womanLayout: LinearLayout? by bindView(R.id.ll_woman)
    private val womanStatusImage: ImageView? by bindView(R.id.womanStatus)
    val cancelView: View? by bindView(R.id.cancel)
    val closeView: View? by bindView(R.id.close)
    val requestView: View? by bindView(R.id.request)
    private val containerView: View? by bindView(R.id.signContainer)

    private var nameArgument: String? by argumentNullable()
    private var sexArgument: String? by argumentNullable()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        cancelOnTouchOutside = true
    }

    /**
     * Holds the field's text from just before the latest edit, so an edit that makes the text too
     * long can be rolled back.
     */
    private var name = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks on the content area are consumed here
        containerView?.setOnClickListener {
            ClickGuard.isClickAllowed()
        }
        nameEditText?.setText(nameArgument)
        // Caps input at 16 characters, the same upper bound that confirm enforces.
        nameEditText?.filters = arrayOf(InputFilter.LengthFilter(16))
        nameEditText?.addTextChangedListener(object : SimpleTextWatcher() {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                // Runs before every change, so name holds the text as it stood just before this
                // edit.
                name = nameEditText?.text.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val nameStr = s.toString()
                // A leading "·" is removed, so "·Wang" becomes "Wang" with the cursor at the end;
                // calling setText here fires this watcher again with the new text.
                if (nameStr.startsWith("·")) {
                    if (nameStr.length > 1) {
                        val text = s.subSequence(1, nameStr.length).toString()
                        nameEditText?.setText(text)
                        nameEditText?.setSelection(text.length)
                    } else {
                        nameEditText?.setText("")
                    }
                }

                // Text longer than 16 characters with no line break is reverted to the saved name,
                // with the cursor at the position where the change began.
                if (s.toString().length > 16 && !s.toString().contains("\n")) {
                    nameEditText?.setText(name)
                    nameEditText?.setSelection(start)
                } else if (s.toString().contains("\n")) {
                    // Line breaks are removed by splitting on "\n" and joining the pieces, so
                    // "Wa\nng" becomes "Wang"; the keyboard is then hidden.
                    val replaceSpaces = Regex("\n").split(
                        s.toString(), 0
                    )
                    val sb = StringBuffer()
                    for ((_, value) in replaceSpaces.withIndex()) {
                        sb.append(value)
                    }
                    nameEditText?.setText(sb.toString())
                    nameEditText?.setSelection(nameEditText?.text.toString().length)
                    // Leaves onTextChanged if the field is gone, so hideKeyboard always receives a
                    // non-null EditText.
                    val editText = nameEditText ?: return
                    KeyboardUtils.hideKeyboard(editText)
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }

        })
        // Only "M" or "F" marks an icon as checked; null or any other value leaves both icons as
        // the layout set them.
        when (sexArgument) {
            "M" -> {
                manStatusImage?.setImageResource(R.mipmap.ic_input_name_sex_checked)
                womanStatusImage?.setImageResource(R.mipmap.ic_input_name_sex_default)
            }
            "F" -> {
                manStatusImage?.setImageResource(R.mipmap.ic_input_name_sex_default)
                womanStatusImage?.setImageResource(R.mipmap.ic_input_name_sex_checked)
            }
        }
        // Each choice is stored in sexArgument, which confirm reads later, and the two icons are
        // swapped to match.
        manLayout?.setOnClickListener {
            if (ClickGuard.isClickAllowed()) {
                sexArgument = "M"
                manStatusImage?.setImageResource(R.mipmap.ic_input_name_sex_checked)
                womanStatusImage?.setImageResource(R.mipmap.ic_input_name_sex_default)
            }
        }

        womanLayout?.setOnClickListener {
            if (ClickGuard.isClickAllowed()) {
                sexArgument = "F"
                manStatusImage?.setImageResource(R.mipmap.ic_input_name_sex_default)
                womanStatusImage?.setImageResource(R.mipmap.ic_input_name_sex_checked)
            }
        }

        // Cancel and close both dismiss the dialog without calling the callback.
        cancelView?.setOnClickListener {
            if (ClickGuard.isClickAllowed()) {
                dismiss()
            }
        }

        closeView?.setOnClickListener {
            if (ClickGuard.isClickAllowed()) {
                dismiss()
            }
        }

        requestView?.setOnClickListener {
            if (ClickGuard.isClickAllowed()) {
                confirm()
            }
        }
    }

    /**
     * Checks the name and then the sex, and delivers the result only if both pass; after a failed
     * check the dialog stays open.
     */
    private fun confirm() {
        val name = nameEditText?.text.toString()
        // Accepts 2 to 16 characters inclusive: "Li" passes, while a single character shows the
        // toast and stops here.
        if (!(2 <= name.length && name.length < 17)) {
            ToastUtil.showToast("请输入2–16个汉字")
            return
        }
        val sex = sexArgument
        // A null or empty sex, meaning none was passed in and none was chosen, blocks
        // confirmation.
        if (sex.isNullOrEmpty()) {
            showMessage("请选择性别")
            return
        }
        // The callback runs and the dialog closes only while isAppActive is true; otherwise a
        // not-logged-in toast is shown and the callback is not called.
        if (BrBaseModuleApplication.application.isAppActive) {
            callback?.invoke(name, sex)
            dismiss()
        } else {
            ToastUtil.showNotLoggedIn()
        }


    }

}
