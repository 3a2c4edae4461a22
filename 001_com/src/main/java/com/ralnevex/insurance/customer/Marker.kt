package com.ralnevex.insurance.customer

/**
 * Has no members and works only as a type tag.
 */
interface Marker
