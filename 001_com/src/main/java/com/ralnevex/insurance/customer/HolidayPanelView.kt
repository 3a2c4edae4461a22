package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.HolidayPanelEntity as BargainFactory
import kotlinx.coroutines.Job as Cancellable

/**
 * This receives panel data; it inherits its cancellation contract from Cancellable.
 */
interface HolidayPanelView :Cancellable{
    fun showHolidayPanel(holidayPanelEntity: BargainFactory)
}
