/*
 * Holds the two counts from a contact upload result, read by Gson through the serialized names,
 * with equality, hash code and text form written out by hand over both fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
     * {
     *   "importNum":1,//导入入数
     *   "concatNum":1//通讯总入数
     * }
     */
    data class ContactUploadMsgEntity(
  @SerializedName("importNum")
  var importNum: Int? = null, //导入入数   
  @SerializedName("concatNum")
  var concatNum: Int? = null //通讯总入数   
    ) {
  /**
   * Two entities are equal when both counts match, and a null count equals only another null.
   */
  override fun equals(o: Any?): Boolean {
    if (this === o) {
      return true
    }
    if (o !is ContactUploadMsgEntity) {
      return false
    }
    if (importNum != o.importNum) {
      return false
    }
    if (concatNum != o.concatNum) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = importNum?.hashCode() ?: 0
    result = 31 * result + (concatNum?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ContactUploadMsgEntity(importNum=$importNum, concatNum=$concatNum)"
  }
  }
