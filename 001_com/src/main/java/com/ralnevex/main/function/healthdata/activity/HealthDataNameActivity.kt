/*
 * Lets the user edit a name, filtering each edit and returning the result to the caller.
 * createContract launches the screen with the starting name under "name_i". initData cuts that
 * name to 16 characters and prefills the field. The text watcher checks every user edit against
 * the pre-edit text, and the title bar's save action checks the 2 to 16 character length. A
 * changed name comes back as "name_o" with RESULT_OK, while an unchanged one is written to
 * AccountSession and the screen closes with no result.
 */
package com.ralnevex.main.function.healthdata.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContract
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.main.R

class
HealthDataNameActivity:BaseActivity<DialogViewModel>() {

    // Starting name from the "name_i" extra, cut to 16 characters; save compares against it to
    // detect an unchanged name.
    private var originalName: String? = null
    // Gate for the watcher: when false, the next onTextChanged only sets it to true and skips
    // every check; when true, that change is checked.
    private var isTextEmpty: Boolean = false
    // Field text as it was just before the latest change, refreshed in beforeTextChanged and used
    // to undo rejected edits.
    private var currentText: String? = null
    // Looked up with findViewById on each read rather than cached.
    val mEtHealthdataName: EditText? get() =        findViewById(R.id.et_healthdata_name)

    override fun getLayoutId2(): Int {
        return R.layout.activity_healthdataname
    }

    override fun createPresenter(): DialogViewModel? {
        return null
    }


    // Both back paths go through closeActivity, so leaving this way never sets a result and the
    // contract yields null.
    override fun onBackPressed() {
        closeActivity()
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            closeActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun initView() {
        titleBarView.setTitle(com.ralnevex.common.R.string.br_name)
        // Save accepts only 2 to 16 characters, e.g. "A" shows the error hint and keeps the screen
        // open.
        titleBarView.setActionTextRes(R.string.save) {
            val ctx = BrBaseModuleApplication.initModule()
            if (ContextCompatHelper.isAppActive(ctx)) {
                            val toString = mEtHealthdataName?.text.toString()
                            val length = toString.length
                            if(length>=2 &&length<=16){
                                // An unchanged, non-empty starting name is stored on the current
                                // user and the screen finishes without setResult, so parseResult
                                // returns null for it.
                                if (!TextUtils.isEmpty(originalName) && originalName ==toString){
                                    AccountSession.getCurrentUser().name = toString
                                    closeActivity()
                                }else{
                                    // Any other valid name, including any name when the starting
                                    // one was empty or absent, goes back to the caller under
                                    // "name_o".
                                    val intent: Intent = Intent()
                                    intent.putExtra("name_o",toString)
                                    setResult(Activity.RESULT_OK,intent)
                                    closeActivity()
                                }
                            }else{
                                ToastUtil.showMessageRes(R.string.healthdata_nameerrorhint)
                            }
                        } else {
                ToastUtil.showLoginTip()
            }
        }
        // Caps typed and pasted input at 16 characters, the same upper bound save checks.
        mEtHealthdataName?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
        mEtHealthdataName?.addTextChangedListener(object :SimpleTextWatcher(){
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                // setText calls made from onTextChanged also pass through here and overwrite this
                // value.
                currentText = mEtHealthdataName!!.text.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)

                // The flag is cleared before each programmatic setText so the change it triggers is skipped
                if (isTextEmpty){
                    // Local copy, because an earlier setText in this same call reaches
                    // beforeTextChanged and replaces currentText before the final rollback uses
                    // it.
                    val snapshot = currentText
                    var content = s.toString()
                    // A leading "·" is dropped, e.g. typing "·" into an empty field leaves it
                    // empty.
                    if(content.startsWith("·")){
                        isTextEmpty=false
                        if (content.length>1){
                            content = s.subSequence(1, content.length).toString()
                            mEtHealthdataName?.setText(content)
                            mEtHealthdataName?.setSelection(content.length)
                        }else{
                            mEtHealthdataName?.setText("")
                        }
                    }
                    // Over-long text without a newline is reverted to the pre-edit text, with the
                    // cursor at the start of the change.
                    if(content.length>16 && !content.contains("\n")){
                        isTextEmpty=false
                        mEtHealthdataName?.setText(currentText)
                        mEtHealthdataName?.setSelection(start)
                    }else if (s.toString().contains("\n")){
                        isTextEmpty=false
                        var toString = s.subSequence(0, s.toString().indexOf("\n")).toString()
                        mEtHealthdataName?.setText(toString)
                        mEtHealthdataName?.setSelection(mEtHealthdataName?.text.toString().length)
                        KeyboardUtils.hideKeyboard(this@HealthDataNameActivity)
                    }
                    // The characters just inserted; if PhoneFormatter.matchesChineseName rejects
                    // them and they are not a lone "·", the field is reset to the snapshot with
                    // the cursor at the end. Deletions have count 0 and are never rolled back.
                    val substring = s.subSequence(start, start + count).toString()
                    if(count>0 &&
                        !PhoneFormatter.matchesChineseName(substring)&&
                        substring!="·"){
                        isTextEmpty=false
                        mEtHealthdataName?.setText(snapshot)
                        mEtHealthdataName?.setSelection(mEtHealthdataName?.text.toString().length)
                    }
                }else{
                    // Reached for the change caused by a programmatic setText, and re-arms the
                    // checks for the next user edit.
                    isTextEmpty=true
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }
    // Hides the keyboard before finishing; save and both back paths all exit through here.
    public fun closeActivity(){
        KeyboardUtils.hideKeyboard(this)
        finish()
    }
    override fun initData(savedInstanceState: Bundle?) {

        originalName = intent.getStringExtra("name_i")
        // A 20 character name keeps only its first 16 characters.
        if((originalName?.length?:0) >16){
            originalName = originalName?.subSequence(0, 16).toString()
        }

        if(originalName!=null){
            if (!TextUtils.isEmpty(originalName)){
                // Clearing the flag makes the prefill setText skip validation, so the starting
                // name is shown as given.
                isTextEmpty=false
                mEtHealthdataName?.setText(originalName)
                mEtHealthdataName?.setSelection(originalName?.length?:0)
            }else{
                // An empty starting name arms the checks for the first user edit; a null one
                // leaves the flag false.
                isTextEmpty =true
            }
        }
        // Seeds the baseline used by the first rollback.
        currentText = mEtHealthdataName?.text.toString()
        KeyboardUtils.showKeyboard(mEtHealthdataName)
    }

    companion object{
        /**
         * Any result code other than RESULT_OK maps to null, as does a missing "name_o" extra.
         */
        fun createContract() :ActivityResultContract<String,String?>{
            return object : ActivityResultContract<String, String?>() {
                override fun createIntent(context: Context, input: String): Intent {
                    return Intent(context, HealthDataNameActivity::class.java).apply {
                        putExtra("name_i", input)
                    }
                }

                override fun parseResult(resultCode: Int, intent: Intent?): String? {
                    return if (resultCode == Activity.RESULT_OK){
                        return intent?.getStringExtra("name_o")
                    }else null
                }
            }

        }
    }
}
