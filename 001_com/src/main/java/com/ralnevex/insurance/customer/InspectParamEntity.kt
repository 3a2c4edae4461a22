/*
 * Holds the installed names and a callback name read from JSON; the setters are private, so other
 * code can read these values but not assign them.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import java.util.Arrays

class InspectParamEntity {
	@SerializedName("installed")
	var installed: Array<String>? = null
		private set

	@SerializedName("callbackName")
	var callbackName: String? = null
		private set

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other !is InspectParamEntity) {
			return false
		}
		// Arrays.equals compares elements in order, so two distinct arrays with equal contents
		// match, and two nulls match too.
		if (!Arrays.equals(installed, other.installed)) {
			return false
		}
		if (callbackName != other.callbackName) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		var result = Arrays.hashCode(installed)
		result = 31 * result + (callbackName?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "H5InspectParamEntity(installed=" + Arrays.toString(installed) + ", callbackName=" + callbackName + ")"
	}

}
