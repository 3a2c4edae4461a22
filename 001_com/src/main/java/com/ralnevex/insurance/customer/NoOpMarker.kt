package com.ralnevex.insurance.customer

/**
 * Event the customer manage screen posts once the network error is cleared; the customer list
 * loads its customers on it.
 */
class NoOpMarker
