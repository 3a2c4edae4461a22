/*
 * Media session events: token ready, disconnection, and changes or updates to a media item, with
 * an optional RequestTask.
 */
package com.ralnevex.insurance.customer

import android.support.v4.media.session.MediaSessionCompat

interface MediaSessionCallback {

    fun onSessionTokenReady(sessionToken: MediaSessionCompat.Token)

    fun onDisconnected()

    fun onMediaChanged(requestTask: RequestTask?, mediaId: String, isPlaying: Boolean, isPaused: Boolean)

    fun onMediaUpdated(requestTask: RequestTask?, mediaId: String)
}
