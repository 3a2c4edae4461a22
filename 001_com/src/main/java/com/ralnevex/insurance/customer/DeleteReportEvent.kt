/*
 * Wraps one report id string; instances with equal ids compare equal.
 */
package com.ralnevex.insurance.customer

data class DeleteReportEvent(val appReportId: String)
