package com.ralnevex.insurance.customer

data class SaveScalesUserRequest(
    @JsonName("age") private val age: Int,
    @JsonName("registTime") private val registTime: Long,
    @JsonName("appUid") private val appUid: String,
    @JsonName("btId") private val btId: String,
    @JsonName("nike") private val nike: String,
    @JsonName("sex") private val sex: String,
    @JsonName("birthDay") private val birthDay: String,
    @JsonName("height") private val height: String,
    @JsonName("type") private var type: Int
){
    /**
     * type is the only mutable field. Changing it also changes equals and hashCode.
     */
    fun setType(value:Int){
        this.type = value
    }
}
