/*
 * Holds a single Gson-mapped id, and equality, hashing and the text form all rest on that id
 * alone, so two instances with the same id are equal.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class HouAwardEntity {
  @SerializedName("id")
  val id: Long = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HouAwardEntity) return false

    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }

  override fun toString(): String {
    return "HouAwardEntity(id=$id)"
  }
}
