/*
 * Wraps one nullable String as a read-only text property.
 */
package com.ralnevex.insurance.customer

class TextWrapper(val text: String?)
