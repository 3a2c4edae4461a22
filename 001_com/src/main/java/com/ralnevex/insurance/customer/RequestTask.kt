package com.ralnevex.insurance.customer

import android.graphics.Bitmap

/**
 * One song for the player: id keys it in SongRepository, url is what is played, and cover is
 * filled once coverUrl has loaded.
 */
class RequestTask(
    var id: String = "",
    var url: String = ""
) {
    var coverUrl: String? = null
    var cover: Bitmap? = null
}
