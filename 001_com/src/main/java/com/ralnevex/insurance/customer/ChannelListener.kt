/*
 * Loading view that is told when a channel's meeting entity is chosen.
 */
package com.ralnevex.insurance.customer

interface ChannelListener : LoadingView {

    fun onChannelSelected(meetingEntity: MeetingEntity)
}
