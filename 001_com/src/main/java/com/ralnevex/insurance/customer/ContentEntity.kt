package com.ralnevex.insurance.customer

/**
 * Holds only text; getContent returns null, so it carries no question.
 */
class ContentEntity(val content: String) : SearchItem(778, null)
