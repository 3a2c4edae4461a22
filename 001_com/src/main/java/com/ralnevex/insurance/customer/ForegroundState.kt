/*
 * Carries one read-only Boolean telling whether something is in the foreground.
 */
package com.ralnevex.insurance.customer

class ForegroundState(
    val isForeground: Boolean) {
}
