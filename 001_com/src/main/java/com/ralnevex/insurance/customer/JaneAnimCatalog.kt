package com.ralnevex.insurance.customer

/**
 * The lottie animations of the chat assistant, one per JaneAnimHelper state; each names a
 * "<name>.json" asset and its "<name>/" image folder (JaneAnimEntity).
 * The asset names are a guess (the tree names none); they follow the "jane_scale_*" pattern of
 * the scale screens.
 */
object JaneAnimCatalog {
    fun defaultState() = JaneAnimEntity("jane_default")
    fun wakeUp() = JaneAnimEntity("jane_wake_up")
    fun none() = JaneAnimEntity("jane_none")
    fun speechRecognition() = JaneAnimEntity("jane_speech_recognition")
    fun speechCancel() = JaneAnimEntity("jane_speech_cancel")
    fun sendServerSuccess() = JaneAnimEntity("jane_send_server_success")
    fun semanticFailure() = JaneAnimEntity("jane_semantic_failure")
    fun serverFailure() = JaneAnimEntity("jane_server_failure")
    fun noTalk() = JaneAnimEntity("jane_no_talk")
    fun shareDone() = JaneAnimEntity("jane_share_done")
    fun shareMotion() = JaneAnimEntity("jane_share_motion")
    fun shareUnavailable() = JaneAnimEntity("jane_share_unavailable")
    fun giftNotReceived() = JaneAnimEntity("jane_gift_not_received")
}
