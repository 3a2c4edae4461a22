package com.ralnevex.insurance.customer

/**
 * This receives panel data; it inherits its cancellation contract from Cancellable.
 */
interface HolidayPanelView :Cancellable{
    fun showHolidayPanel(holidayPanelEntity: BargainFactory)
}
