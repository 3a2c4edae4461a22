/*
 * Holds a phone doctor record filled from JSON by Gson. Equality covers all eight mapped fields,
 * with a matching hash and text form.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 电话医生档案
 */
class PhoneDoctorEntity {
  @SerializedName("status")
  var status = 0

  /**
   * 失效日期
   */
  @SerializedName("endDate")
  var endDate: String = ""

  @SerializedName("pdPhone")
  var pdPhone: String = ""

  @SerializedName("phone")
  var phone: String = ""

  @SerializedName("type")
  var type = 0

  /**
   * 姓名
   */
  @SerializedName("name")
  var name: String? = null

  @SerializedName("idCard")
  var idCard: String? = null

  @SerializedName("endTime")
  var endTime: Long? = null



  /**
   * Compares fields in declaration order and returns false at the first mismatch. A null name,
   * idCard or endTime equals only another null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PhoneDoctorEntity) return false

    if (status != other.status) return false
    if (endDate != other.endDate) return false
    if (pdPhone != other.pdPhone) return false
    if (phone != other.phone) return false
    if (type != other.type) return false
    if (name != other.name) return false
    if (idCard != other.idCard) return false
    if (endTime != other.endTime) return false

    return true
  }

  /**
   * Folds the fields in the same order as equals with the multiply-by-31 step, and each null adds
   * 0. Any field added to equals must also be added here so equal objects still hash alike.
   */
  override fun hashCode(): Int {
    var result = status
    result = 31 * result + endDate.hashCode()
    result = 31 * result + pdPhone.hashCode()
    result = 31 * result + phone.hashCode()
    result = 31 * result + type
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (idCard?.hashCode() ?: 0)
    result = 31 * result + (endTime?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PhoneDoctorEntity(status=$status, endDate=$endDate, pdPhone=$pdPhone, phone=$phone, type=$type, name=$name, idCard=$idCard, endTime=$endTime)"
  }
}
