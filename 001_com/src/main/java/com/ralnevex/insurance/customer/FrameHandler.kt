/*
 * One callback per event kind: ping pairs, headers and push promises with header lists, data with
 * a source, window updates and the preface; it also extends ProgressView.
 */
package com.ralnevex.insurance.customer

interface FrameHandler : ProgressView {
    fun onPing(first: Int, second: Int)
    fun onHeaders(finished: Boolean, streamId: Int, length: Long, headerBlock: List<BaseEntity>, outFinished: Boolean)
    fun onWindowUpdate(bytesRead: Long)
    fun onPreface()
    fun onData(source: DiscussReplyEntity, inFinished: Boolean, streamId: Int, length: Long)
    fun onPushPromise(streamId: Int, headerBlock: List<BaseEntity>, outFinished: Boolean)
}
