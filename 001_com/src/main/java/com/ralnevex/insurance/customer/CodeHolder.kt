/*
 * Immutable wrapper around a single code string, with no other behaviour.
 */
package com.ralnevex.insurance.customer

class CodeHolder(val code: String) {
}
