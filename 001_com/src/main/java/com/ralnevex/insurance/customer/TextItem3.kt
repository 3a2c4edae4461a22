/*
 * Search item that passes 779 to SearchItem and returns the optional Question from getContent.
 */
package com.ralnevex.insurance.customer

class TextItem3(
    private val content: String,
    val payload: Question? = null
) : SearchItem(779) {

    override fun getContent(): Question? {
        return payload
    }

    val content9: String
        get() {
            return content
        }

}
