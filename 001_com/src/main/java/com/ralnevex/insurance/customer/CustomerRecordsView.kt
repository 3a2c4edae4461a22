/*
 * Declares a view contract that adds nothing to LoadingView.
 */
package com.ralnevex.insurance.customer

interface CustomerRecordsView: LoadingView
