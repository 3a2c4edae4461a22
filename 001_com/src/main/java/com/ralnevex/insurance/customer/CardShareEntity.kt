/*
 * Holds a share result parsed by Gson from the "status" key, with equality and hashing based only
 * on that integer.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

//分享
class CardShareEntity {
	@SerializedName("status") val status: Int = 0
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CardShareEntity) return false
		if (status != other.status) return false
		return true
	}
	
	/**
	 * The hash is the status itself, so it agrees with equals.
	 */
	override fun hashCode(): Int = status
	override fun toString(): String = "CardShareEntity(status=$status)"
}
