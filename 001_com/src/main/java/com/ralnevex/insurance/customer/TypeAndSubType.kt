/*
 * Holds a type code that may be null, together with a non-null subtype.
 */
package com.ralnevex.insurance.customer

class TypeAndSubType(val type: Int?, val subType: Int)
