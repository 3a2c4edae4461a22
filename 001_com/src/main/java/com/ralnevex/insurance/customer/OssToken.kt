/*
 * Holds a temporary object-storage credential parsed from JSON by Gson, with each property bound
 * to the key in its @SerializedName. Tokens are compared by value: equals and hashCode cover the
 * same seven fields, so two tokens parsed from identical payloads are equal and hash alike, and
 * toString prints every field.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/*
* oss的临时身份
*
*/
class OssToken {
    @SerializedName("securityToken")
    var securityToken: String? = null   // 安全令牌

    @SerializedName("bucket")
    var bucket: String? = null           // 文件上传的空间名称

    @SerializedName("expiration")
    var expiration: String? = null       // token失效时间

    @SerializedName("accessId")
    var accessId: String? = null         // accessKeyId

    @SerializedName("endpoint")
    var endpoint: String? = null

    @SerializedName("accessKey")
    var accessKey: String? = null        // accesskey

    /**
     * Read from the JSON key "type", and stays 0 when that key is absent.
     */
    @SerializedName("type")
    var tokenType: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OssToken) return false
        if (tokenType != other.tokenType) return false
        if (expiration != other.expiration) return false
        if (accessId != other.accessId) return false
        if (securityToken != other.securityToken) return false
        if (bucket != other.bucket) return false
        if (endpoint != other.endpoint) return false
        if (accessKey != other.accessKey) return false

        return true
    }

    /**
     * Any field added to equals must also be mixed in here, or equal tokens could hash
     * differently; a null field contributes 0 before the next multiply-by-31 step.
     */
    override fun hashCode(): Int {
        var result = tokenType
        result = 31 * result + (expiration?.hashCode() ?: 0)
        result = 31 * result + (accessId?.hashCode() ?: 0)
        result = 31 * result + (securityToken?.hashCode() ?: 0)
        result = 31 * result + (bucket?.hashCode() ?: 0)
        result = 31 * result + (endpoint?.hashCode() ?: 0)
        result = 31 * result + (accessKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OssToken(type=$tokenType, expiration=$expiration, accessId=$accessId, " +
                "securityToken=$securityToken, bucket=$bucket, endpoint=$endpoint, accessKey=$accessKey)"
    }
}
