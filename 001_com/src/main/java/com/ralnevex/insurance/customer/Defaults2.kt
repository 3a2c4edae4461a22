/*
 * Declares an empty singleton object with no members.
 */
package com.ralnevex.insurance.customer

object Defaults2
