/*
 * Wraps a symbol whose toString adds angle brackets, so "x" prints as "<x>".
 */
package com.ralnevex.insurance.customer

class BracketedSymbol(@JvmField val symbol: String) {

    override fun toString() = "<$symbol>"
}
