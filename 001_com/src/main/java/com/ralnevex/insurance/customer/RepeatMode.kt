/*
 * Holds the repeat setting for audio playback, restored from a saved JSON string.
 */
package com.ralnevex.insurance.customer

import org.json.JSONObject

data class RepeatMode(
    val repeatMode: Int,
    val isLoop: Boolean
) {

    companion object {
        /**
         * Falls back to mode 100 with looping when nothing is saved, or when the JSON fails to
         * parse or lacks either key.
         */
        fun loadSaved(): RepeatMode {
            val json = AudioSettings.getRepeatJson()
            var repeatMode = RepeatMode(100, true)
            if (!json.isNullOrEmpty()) {
                try {
                    JSONObject(json).apply {
                        repeatMode = RepeatMode(getInt("repeatMode"), getBoolean("isLoop"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return repeatMode
        }
    }
}
