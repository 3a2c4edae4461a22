package com.ralnevex.insurance.customer

/**
 * Marker interface without members.
 */
interface Marker9
