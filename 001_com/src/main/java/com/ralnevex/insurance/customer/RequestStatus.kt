/*
 * Holds one nullable status code read from the JSON key status.
 */
package com.ralnevex.insurance.customer

data class RequestStatus(@com.google.gson.annotations.SerializedName("status") var status: Int?)
