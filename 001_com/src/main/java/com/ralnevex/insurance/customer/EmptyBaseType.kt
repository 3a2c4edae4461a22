/*
 * Marker supertype with no members or state.
 */
package com.ralnevex.insurance.customer

abstract class EmptyBaseType
