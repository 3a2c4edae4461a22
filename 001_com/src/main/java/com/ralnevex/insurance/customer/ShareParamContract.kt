package com.ralnevex.insurance.customer

/**
 * Marks a state or handler that is not completed yet; it declares no members.
 */
interface ShareParamContract
