/*
 * Keeps RequestTask objects keyed by id in insertion order, plus a shuffled copy built on demand.
 * Index lookups copy the map's values on each call, so positions follow insertion order. The
 * shuffled list reflects the map only as of the last shuffle.
 */
package com.ralnevex.insurance.customer

class SongRepository {
    @JvmField
    var songMap: LinkedHashMap<String?, RequestTask?> = LinkedHashMap()
    @JvmField
    var shuffledList: MutableList<RequestTask?> = ArrayList()

    fun findById(songId: String): RequestTask? {
        // An empty id returns null without touching the map, so indexOfId gives -1 for it.
        if (songId.isEmpty()) return null
        return songMap[songId]
    }

    fun indexOfId(songId: String): Int {
        val song: RequestTask? = findById(songId)
        return if (song != null) {
            getAllSongs().indexOf(song)
        } else {
            -1
        }
    }

    fun put(songInfo: RequestTask) {
        // Unlike addIfAbsent, this replaces an existing entry in its original position and does
        // not reshuffle.
        songMap[songInfo.id] = songInfo
    }

    fun getShuffledList(): MutableList<RequestTask?> {
        if (shuffledList.isEmpty()) {
            shuffle()
        }
        return shuffledList
    }

    fun getAllSongs(): MutableList<RequestTask?> {
        val songs: MutableList<RequestTask?> = ArrayList()
        for (entry in songMap.entries) {
            songs.add(entry.value)
        }
        return songs
    }

    fun shuffle() {
        if (shuffledList.isNotEmpty()) {
            shuffledList.clear()
        }
        shuffledList.addAll(getAllSongs())
        shuffledList.shuffle()
    }

    operator fun contains(songId: String): Boolean {
        return songMap.containsKey(songId)
    }

    fun addIfAbsent(info: RequestTask) {
        if (!contains(info.id)) {
            songMap[info.id] = info
            shuffle()
        }
    }

    fun getAt(i: Int): RequestTask? {
        // An out-of-range index gives null instead of throwing.
        return getAllSongs().getOrNull(i)
    }
}
