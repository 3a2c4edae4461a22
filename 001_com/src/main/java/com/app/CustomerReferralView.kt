package com.app

import com.ralnevex.insurance.customer.CustomerReferralResponseEntity
import com.ralnevex.insurance.customer.CustomerRecordsView

/** The referral screen: shows the customers to refer and their talks. */
interface CustomerReferralView : CustomerRecordsView {
    fun bindData(data: CustomerReferralResponseEntity)
}
