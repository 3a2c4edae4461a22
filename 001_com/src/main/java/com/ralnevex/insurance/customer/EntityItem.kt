package com.ralnevex.insurance.customer

/**
 * An element of an EntityCollection. No caller reads a member of it, so it declares none.
 */
interface EntityItem
