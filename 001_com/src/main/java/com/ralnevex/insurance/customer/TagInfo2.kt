/*
 * Maps a tag from JSON with value equality over id, type and name, and only name can be read or
 * set from outside.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class TagInfo2 {
  @SerializedName("id")
  private var id: Long? = null

  @SerializedName("type")
  private var type: Int? = null

  @SerializedName("name")
  var name: String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TagInfo2) return false

    if (id != other.id) return false
    if (type != other.type) return false
    if (name != other.name) return false

    return true
  }

  /**
   * Null parts count as 0. For example, id null, type 3 and name null give 3, then 31*3 = 93.
   */
  override fun hashCode(): Int {
    var result = id?.hashCode() ?: 0
    result = 31 * result + (type ?: 0)
    result = 31 * result + (name?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "TagInfo(id=$id, type=$type, name=$name)"
  }
}
