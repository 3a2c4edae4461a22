/*
 * Event holding only an id, and data class equality compares that id.
 */
package com.ralnevex.insurance.customer

data class ArticleShareEvent(
        val id: Long
)
