/*
 * Event pairing a sync key with a list of string data.
 */
package com.ralnevex.insurance.customer

data class SyncFakeCardSuggestDataEvent(val syncKey: String, val data: List<String>)
