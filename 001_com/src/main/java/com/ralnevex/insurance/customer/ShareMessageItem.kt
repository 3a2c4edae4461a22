/*
 * Wraps a Contact as a typed data holder with the fixed type 5.
 */
package com.ralnevex.insurance.customer

class ShareMessageItem(msgNormal: Contact): TypedDataHolder<Contact> {
    override val data: Contact = msgNormal

    override val type: Int = 5

}
