/*
 * Holds one immutable integer response code passed in at construction.
 */
package com.ralnevex.insurance.customer

class RespondCode(val respondCode: Int)
