package com.ralnevex.insurance.customer

import android.os.Message

/**
 * A message from the voice service, posted on the event bus (VoiceSdkMessenger, UpdateContactService)
 * for the home screen, which hands it to UIInComingHelper.
 */
class MessageEvent(val message: Message?)
