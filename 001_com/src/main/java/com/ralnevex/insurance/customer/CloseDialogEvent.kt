package com.ralnevex.insurance.customer

/**
 * Asks an open PhoneDoctorFillInformationDialog to close.
 */
class CloseDialogEvent
