package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.HolidayPanelEntity as BargainFactory
import kotlinx.coroutines.Job

/**
 * This receives panel data; it inherits its cancellation contract from Job.
 */
interface HolidayPanelView :Job{
    fun showHolidayPanel(holidayPanelEntity: BargainFactory)
}
