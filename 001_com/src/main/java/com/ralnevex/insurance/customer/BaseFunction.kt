/*
 * Marker supertype for function interfaces with a covariant result type R.
 */
package com.ralnevex.insurance.customer

interface BaseFunction<out R>
