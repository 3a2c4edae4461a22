/*
 * Holds one nullable, read-only text value and has no behaviour of its own.
 */
package com.ralnevex.insurance.customer

class TextWrapper2 (val text : String?)
