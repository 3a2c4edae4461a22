/*
 * Holds a mutable integer version that defaults to 1 when none is given.
 */
package com.ralnevex.insurance.customer

class ScanVersion(var version: Int = 1)
