/*
 * AbstractCompanionHolder subclass that reports item type 0 and adds nothing else.
 */
package com.ralnevex.insurance.customer

class ZeroSpacingProvider : AbstractCompanionHolder() {
    override fun getItemType(): Int = 0
}
