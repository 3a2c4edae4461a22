/*
 * Accepts null or empty text. Any other text passes only with a length of 2 to 16.
 */
package com.ralnevex.insurance.function.customer.detail.activity

object CustomerPolicyNameValidator : (String?) -> Boolean {

    override fun invoke(p1: String?): Boolean {
        return if (p1.isNullOrEmpty()) {
            true
        } else {
            p1.length in 2..16
        }
    }

}
