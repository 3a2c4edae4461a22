package com.ralnevex.insurance.customer

/**
 * Has no members and works only as a type tag.
 * Declares no members, so implementing it adds no obligations.
 */
interface Marker
