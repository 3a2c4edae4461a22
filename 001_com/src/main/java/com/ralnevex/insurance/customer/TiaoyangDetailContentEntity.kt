/*
 * Gson-mapped title and content pair, with JSON keys matching the property names.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class TiaoyangDetailContentEntity(@SerializedName("title") val title: String,@SerializedName("content")val content: String)
