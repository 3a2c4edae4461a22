package com.app

import com.ralnevex.insurance.customer.CustomerReferralResponseEntity
import com.ralnevex.insurance.customer.LoadingView

/** The referral screen: shows the customers to refer and their talks. */
interface CustomerReferralView : LoadingView {
    fun bindData(data: CustomerReferralResponseEntity)
}
