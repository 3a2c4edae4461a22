package com.ralnevex.insurance.customer

/**
 * Both the list and its entries may be null.
 */
interface ForecastListProvider : BaseView<List<InviteRecordEntity?>?>
