package com.support

import com.ralnevex.insurance.customer.appendQuery

/**
 * The url with query appended; a url that already holds the query is returned as it is.
 */
fun appendUrlParam(url: String, query: String): String = url.appendQuery(query)
