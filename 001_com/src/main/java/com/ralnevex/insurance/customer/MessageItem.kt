/*
 * Wraps a message header as typed data, always tagged with type 4.
 */
package com.ralnevex.insurance.customer

class MessageItem(msgHeader: GSMsgHeader): TypedDataHolder<GSMsgHeader> {
    override val type = 4
    override val data: GSMsgHeader = msgHeader
}
