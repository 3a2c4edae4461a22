/*
 * Search item that carries a title and a video name and never supplies question content.
 */
package com.ralnevex.insurance.customer

class VideoItem(val title: String, val videoName: String) : SearchItem(783) {
    override fun getContent(): Question? {
        return null
    }
}
