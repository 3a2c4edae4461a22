/*
 * Holds one nullable string as a read-only property.
 */
package com.ralnevex.insurance.customer

class TextWrapper3(val text : String?)
