/*
 * Keeps a current index into a SongRepository's songs and resolves it to a RequestTask. It reads
 * the saved repeat mode on each call to pick the plain or shuffled list. skipBy and jumpToSong
 * move the index, and peekItem and displayQueue read it.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class PlaybackQueue(val provider: SongRepository) {

    fun isCurrentSongPlaying(): Boolean {
        return provider.getAt(provider.getAllSongs().lastIndex)?.id == peekItem(true)?.id
    }

    fun isFirstPlaying(): Boolean {
        return provider.getAt(0)?.id == peekItem(true)?.id
    }

    private var currentIndex: Int = 0

    fun skipBy(value: Int): Boolean {
        val list = provider.getAllSongs()
        if (list.size == 0) {
            return false
        }
        /**
         * 正常拿到的索引+（-1）容易出现-1
         */
        val index = currentIndex + value
        // With five songs, skipBy(1) at index 4 wraps to 5 % 5 = 0. skipBy(-1) at index 0 gives
        // -1, which maps to 4 in loop mode or in modes accepted by isCode200/isCode300, and to 0
        // otherwise.
        val curIndex = if (index < 0) {
            val mode = RepeatMode.loadSaved()
            if (mode.isLoop) {
                list.size - 1
            } else if (isCode200(mode.repeatMode) || isCode300(mode.repeatMode)) {
                list.lastIndex
            } else {
                0
            }
        } else {
            index % list.size
        }
        if (!isValidIndex(curIndex, list)) {
            return false
        }
        currentIndex = curIndex
        MusicPlayerManager.setTag("skipQueuePosition#mCurrentIndex=$currentIndex")
        return true
    }

    fun jumpToSong(songId: String): Boolean {
        val index = provider.indexOfId(songId)
        if (isValidIndex(index, provider.getAllSongs())) {
            currentIndex = index
        }
        // Returns true for any non-negative index, while currentIndex changes only when that index
        // is inside the song list.
        return index >= 0
    }

    fun peekItem(random: Boolean): RequestTask? {
        val mode = RepeatMode.loadSaved().repeatMode
        // true always reads the unshuffled list; false switches to the shuffled list when
        // isCode300 accepts the saved mode.
        val list = if (random) {
            provider.getAllSongs()
        } else {
            if (isCode300(mode)) {
                provider.shuffledList
            } else {
                provider.getAllSongs()
            }
        }
        return list.getOrNull(currentIndex)
    }

    fun loadCover(value: RequestTask?) {
        val url = value?.coverUrl ?: ""
        // Loads only when a cover URL exists and no bitmap is set yet; only the bitmap callback
        // updates the task.
        if (url.isNotEmpty() && value?.cover == null) {
            MusicPlayerManager.getImageLoadManager()?.loadImage(
                url,
                object : ImageLoadCallback2 {
                    override fun onDrawableLoaded(drawable: Drawable?) {
                    }

                    override fun onBitmapLoaded(bitmap: Bitmap?) {
                        value?.let {
                            it.cover = bitmap
                            provider.put(it)
                        }
                    }
                })
        }
    }

    val displayQueue: List<RequestTask?>
        get() = if (isCode300(RepeatMode.loadSaved().repeatMode)) {
            provider.shuffledList
        } else {
            provider.getAllSongs()
        }

    private fun isValidIndex(index: Int, list: List<RequestTask?>): Boolean = index in list.indices

}
