/*
 * Holds a Gson-mapped methodType together with its list of MethodInfoEntity items, compared by
 * value. Both properties are lateinit, so reading either one before it is set throws. As a result,
 * equals, hashCode and toString also throw on an instance that was never filled.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 文案摘要数据
 */
class MethodSummaryEntity {
  @SerializedName("methodType")
  lateinit var methodType: String
  @SerializedName("methodInfoList")
  lateinit var methodInfoList: List<MethodInfoEntity>

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MethodSummaryEntity) return false

    if (methodType != other.methodType) return false
    if (methodInfoList != other.methodInfoList) return false

    return true
  }

  override fun hashCode(): Int {
    var result = methodType.hashCode()
    result = 31 * result + methodInfoList.hashCode()
    return result
  }

  override fun toString(): String {
    return "MethodSummaryEntity(methodType=$methodType, methodInfoList=$methodInfoList)"
  }


}
