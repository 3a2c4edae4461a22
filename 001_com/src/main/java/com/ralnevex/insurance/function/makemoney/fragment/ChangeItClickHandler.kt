/*
 * Handles a tap on a talk item's "change" action. It passes only with a context and the click
 * guard's approval, then stops the fragment's player and TTS and clears the read-loading flag. If
 * no next item exists it shows a toast; otherwise it asks the presenter to collect the item.
 */
package com.ralnevex.insurance.function.makemoney.fragment

import android.content.Context
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.TalkItem
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager

class ChangeItClickHandler(private val context: Context?, private val fragment: CustomerReferralDetailsFragment) : (TalkItem, Int) -> Unit {
    
    override fun invoke(item: TalkItem, index: Int) {
        if (context == null || !ClickGuard.allowClick()) return
        
        //  Reset playback state
        fragment.mReadLoadingStatus.value = false
        fragment.mPlayer.stop()
        TtsManager.stop()
        
        //  Load next content
        if (item.haveNext == false) {
            ToastUtil.show(fragment.getString(R.string.br_m_insurance_no_more))
        } else {
            fragment.mPresenter?.collectItem(item.customerId, item.id, index)
        }
    }
}
