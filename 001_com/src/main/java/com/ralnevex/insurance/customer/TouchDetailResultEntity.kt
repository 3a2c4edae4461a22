/*
 * Holds the detail of one customer touch record. Its private fields are filled through their
 * serialized names and exposed only through getters. It extends PoiAddress with all eight
 * constructor arguments null. equals, hashCode and toString use only the twelve fields declared
 * here, so two instances that differ only in inherited values still compare equal. The constructor
 * is protected, so outside code cannot create instances directly.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class TouchDetailResultEntity protected constructor(): PoiAddress(null, null, null, null, null, null, null, null) {
    @SerializedName(value = "custId")
    private var custId: Long? = null

    @SerializedName(value = "name")
    private var name: String? = null

    @SerializedName(value = "remarkName")
    private var remarkName: String? = null

    @SerializedName(value = "phone")
    private var phone: String? = null

    @SerializedName(value = "headUrl")
    private var headUrl: String? = null

    @SerializedName(value = "sex")
    private var sex: String? = null

    @SerializedName(value = "custTypes")
    private var custTypes: ArrayList<Int>? = null

    @SerializedName(value = "touchTime")
    private var touchTime: Long? = null

    @SerializedName(value = "picList")
    private var picList: ArrayList<TouchPicEntity>? = null

    @SerializedName(value = "content")
    private var content: String? = null

    @SerializedName(value = "evaluation")
    private var evaluation: String? = null

    @SerializedName(value = "star")
    private var star: Int? = null


    fun getCustId(): Long? {
        return custId
    }

    fun getPhone(): String? {
        return phone
    }

    fun getHeadUrl(): String? {
        return headUrl
    }

    fun getSex(): String? {
        return sex
    }

    fun getCustTypes(): ArrayList<Int>? {
        return custTypes
    }

    fun getTouchTime(): Long? {
        return touchTime
    }

    fun getPicList(): ArrayList<TouchPicEntity>? {
        return picList
    }

    /**
     * Null or "" gives the localized placeholder string from the application resources, and "hi"
     * gives "hi". This needs InsuranceApplication.application to be set before the call.
     */
    fun getContentOrDefault(): String? {
        return if (content.isNullOrEmpty()) InsuranceApplication.application.getString(R.string.br_m_insurance_meeting_content_not) else content
    }

    fun getEvaluation(): String? {
        return evaluation
    }

    fun getStar(): Int? {
        return star
    }

    /**
     * A null or empty remark name falls back to name, which may itself be null.
     */
    fun getDisplayName(): String? {
        return if (remarkName.isNullOrEmpty()) name else remarkName
    }
    /**
     * Lists are compared element by element through ArrayList equality, so picList equality
     * depends on how TouchPicEntity defines equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is TouchDetailResultEntity) return false;
        if (this.custId != other.custId) return false;
        if (this.name != other.name) return false;
        if (this.remarkName != other.remarkName) return false;
        if (this.phone != other.phone) return false;
        if (this.headUrl != other.headUrl) return false;
        if (this.sex != other.sex) return false;
        if (this.custTypes != other.custTypes) return false;
        if (this.touchTime != other.touchTime) return false;
        if (this.picList != other.picList) return false;
        if (this.content != other.content) return false;
        if (this.evaluation != other.evaluation) return false;
        if (this.star != other.star) return false;
        return true;
    }

    override fun hashCode(): Int {
        // Null fields add 0, and each later field multiplies the running value by 31. Any field
        // added to equals must also be added here so that equal objects keep equal hashes.
        var result = custId?.hashCode() ?: 0;
        result = 31 * result + (name?.hashCode() ?: 0);
        result = 31 * result + (remarkName?.hashCode() ?: 0);
        result = 31 * result + (phone?.hashCode() ?: 0);
        result = 31 * result + (headUrl?.hashCode() ?: 0);
        result = 31 * result + (sex?.hashCode() ?: 0);
        result = 31 * result + (custTypes?.hashCode() ?: 0);
        result = 31 * result + (touchTime?.hashCode() ?: 0);
        result = 31 * result + (picList?.hashCode() ?: 0);
        result = 31 * result + (content?.hashCode() ?: 0);
        result = 31 * result + (evaluation?.hashCode() ?: 0);
        result = 31 * result + (star?.hashCode() ?: 0);
        return result;
    }

    override fun toString(): String {
        // Prints the stored content, not the placeholder from getContentOrDefault, and prints null
        // fields as "null".
        return "TouchDetailResultEntity(" +
                "custId=$custId, " +
                "name=$name, " +
                "remarkName=$remarkName, " +
                "phone=$phone, " +
                "headUrl=$headUrl, " +
                "sex=$sex, " +
                "custTypes=$custTypes, " +
                "touchTime=$touchTime, " +
                "picList=$picList, " +
                "content=$content, " +
                "evaluation=$evaluation, " +
                "star=$star)";
    }


}
