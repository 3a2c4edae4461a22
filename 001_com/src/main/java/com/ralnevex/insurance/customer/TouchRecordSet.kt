package com.ralnevex.insurance.customer

/**
 * Declares no members beyond those inherited from LoadingView.
 */
interface TouchRecordSet: LoadingView
