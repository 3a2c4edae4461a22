/*
 * Gson-mapped servicer record whose name, head and phone fields may each be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ServicerInfo(@SerializedName("name")
                        val name:String?,
                        @SerializedName("head")
                        val head:String?,
                        @SerializedName("phone")
                        val phone:String?)
