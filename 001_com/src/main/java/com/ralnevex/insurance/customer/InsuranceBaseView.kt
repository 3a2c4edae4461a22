/*
 * Marker view contract that adds nothing beyond what ProgressView declares.
 */
package com.ralnevex.insurance.customer

interface InsuranceBaseView : ProgressView
