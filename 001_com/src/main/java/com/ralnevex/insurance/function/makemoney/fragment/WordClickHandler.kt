/*
 * Opens the customer referral dialog on tap. It needs a non-null context and the click guard's
 * approval, and it logs a tracking event before the dialog starts.
 */
package com.ralnevex.insurance.function.makemoney.fragment

import android.content.Context
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerReferralInfoEntity
import com.ralnevex.insurance.customer.EventTracker
import com.ralnevex.insurance.customer.TalkItem
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralDialogActivity

class WordClickHandler(
    private val context: Context?,
    private val fragment: CustomerReferralDetailsFragment,
    private val data: CustomerReferralInfoEntity
) : (TalkItem, Int) -> Unit {
    
    override fun invoke(item: TalkItem, index: Int) {
        if (context == null || !ClickGuard.allowClick()) return
        
        EventTracker.trackCode(100326)
        val application = InsuranceApplication.application
        // The activity starts from the application object, not the handler's context. It uses the
        // fragment entity's customer-type check and the entity list from the data given at
        // construction, not anything from the tapped item or index.
        CustomerReferralDialogActivity.start(application, fragment.mEntity.hasCustomerType(), data.entityList)
    }
}
