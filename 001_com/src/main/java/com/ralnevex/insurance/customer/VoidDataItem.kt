/*
 * A typed holder fixed at type 6 whose data is always null.
 */
package com.ralnevex.insurance.customer

class VoidDataItem : TypedDataHolder<Any?> {
    override val type: Int = 6
        get() = field

    public override val data: Void? = null
        get() = field
}
