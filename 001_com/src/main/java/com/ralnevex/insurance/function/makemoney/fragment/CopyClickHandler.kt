/*
 * Copies a talk item's text to the clipboard on tap, guarded by a non-null context and the click
 * guard.
 */
package com.ralnevex.insurance.function.makemoney.fragment

import android.content.Context
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClipboardUtils
import com.ralnevex.insurance.customer.TalkItem
import com.ralnevex.insurance.customer.ToastUtil

class CopyClickHandler(private val context: Context?) : (TalkItem, Int) -> Unit {
    
    override fun invoke(item: TalkItem, index: Int) {
        if (context == null || !ClickGuard.allowClick()) return
        
        // The toast shows only when ClipboardUtils runs this lambda; its text is read from the
        // application, not from the handler's context.
        ClipboardUtils.copyText(context, item.content) {
            ToastUtil.show(InsuranceApplication.application.getString(R.string.br_m_insurance_copy_success))
        }
    }
}
