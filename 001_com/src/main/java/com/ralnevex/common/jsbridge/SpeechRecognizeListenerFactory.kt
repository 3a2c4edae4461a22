/*
 * Builds a new VoiceRecognizerBridge on each invoke from the bridge's current activity and web
 * views, passing null for any that are missing.
 */
package com.ralnevex.common.jsbridge

import com.ralnevex.insurance.customer.VoiceRecognizerBridge

internal class SpeechRecognizeListenerFactory(private val bridge: BaseJsBridge<*>) {

	operator fun invoke(): VoiceRecognizerBridge =
		VoiceRecognizerBridge(
			bridge.activityRef?.get(),
			bridge.webViewRef?.get(),
			bridge.tbsWebViewRef?.get()
		)
}
