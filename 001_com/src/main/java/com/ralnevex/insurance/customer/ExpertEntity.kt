/*
 * Gson-mapped record of a doctor id, a listen count, a tag id and an optional url. Every field has
 * a default, so the class can also be built with no arguments.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ExpertEntity(@SerializedName("doctorId") val doctorId: Int=0,
                        @SerializedName("listenTimes") val listenTimes: Long=0,
                        @SerializedName("tagId") val tagId: Int=0,
                        @SerializedName("url") val url: String?=null)
