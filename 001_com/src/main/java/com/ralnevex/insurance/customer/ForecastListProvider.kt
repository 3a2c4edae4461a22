package com.ralnevex.insurance.customer

/**
 * The list view of the not-logged-in activation records (ActivationNotLoginActivity).
 */
interface ForecastListProvider : BaseView<List<InviteRecordEntity>>
