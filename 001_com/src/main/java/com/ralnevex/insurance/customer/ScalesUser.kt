/*
 * Gson-mapped record of a scale user. Its properties are set only by deserialization, because
 * every setter is private. equals compares all ten fields, and hashCode combines the same ten with
 * the usual multiply-by-31 scheme. As a result, users read from identical JSON are equal and hash
 * alike.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ScalesUser {
    // 年龄
    @SerializedName("age")
    var age= 0
        private set
    // 秤用户注册时间
    @SerializedName("registTime")
    var registTime: String?= null
        private set
    @SerializedName("appUid")
    var appUid: String? = null
        private set
    // 秤用户ID
    @SerializedName("btId")
    var btId: String? = null
        private set
    // 秤用户昵称
    @SerializedName("nike")
    var nike: String? = null
        private set
    // 性别
    @SerializedName("sex")
    var sex: String? = null
        private set
    // 生日
    @SerializedName("birthDay")
    var birthDay: String? = null
        private set
    // 身高
    @SerializedName("height")
    var height: String? = null
        private set
    @SerializedName("type")
    var type: Int  = 0
        private set
    // 服务器返回
    @SerializedName("serverUserId")
    var serverUserId: Long = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScalesUser) return false

        if (age != other.age) return false
        if (registTime != other.registTime) return false
        if (appUid != other.appUid) return false
        if (btId != other.btId) return false
        if (nike != other.nike) return false
        if (sex != other.sex) return false
        if (birthDay != other.birthDay) return false
        if (height != other.height) return false
        if (type != other.type) return false
        if (serverUserId != other.serverUserId) return false

        return true
    }

    /**
     * The nullable strings use Kotlin's Any?.hashCode(), which returns 0 for null, so absent
     * fields do not throw. For example, age 2 with a null registTime gives 2*31+0 = 62 after the
     * second step. Int overflow in later steps simply wraps around.
     */
    override fun hashCode(): Int {
        var result = age
        result = 31 * result + registTime.hashCode()
        result = 31 * result + appUid.hashCode()
        result = 31 * result + btId.hashCode()
        result = 31 * result + nike.hashCode()
        result = 31 * result + sex.hashCode()
        result = 31 * result + birthDay.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + type
        // Long.hashCode() folds the high and low 32 bits together, so large server ids still
        // affect the result.
        result = 31 * result + serverUserId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScalesUsers(age=$age, registTime=$registTime, appUid=$appUid, btId=$btId, nike=$nike, sex=$sex, birthDay=$birthDay, height=$height, type=$type, serverUserId=$serverUserId)"
    }
}
