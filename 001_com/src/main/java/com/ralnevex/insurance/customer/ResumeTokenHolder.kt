/*
 * Holds one shared RESUME_TOKEN symbol, exposed to Java as a static field.
 */
package com.ralnevex.insurance.customer

object ResumeTokenHolder {
    @JvmField
    val RESUME_TOKEN = BracketedSymbol("RESUME_TOKEN")
}
