/*
 * Holds one agent's profile as Gson parses it from keys such as id, name, likeData and
 * locationList. Every field is private and nullable and can be read only through the hand-written
 * getters. Only isLike and likeData have setters, so they are the parts callers can change after
 * parsing.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals and hashCode cover all thirteen constructor fields. Changing isLike
 * or likeData through the setters therefore changes equality and the hash.
 */
data class PersonalData(
    @SerializedName("id")
    private val id : Long?,
    @SerializedName("isLike")
    private var isLike: Int?,
    @SerializedName("uid")
    private val uid : Long?,
    @SerializedName("head")
    private val head: String?,
    @SerializedName("sex")
    private val sex : String?,
    @SerializedName("image")
    private val image : String?,
    @SerializedName("name")
    private val name : String?,
    @SerializedName("locationList")
    private var teamList: List<TeamParamEntity>?,
    @SerializedName("likeData")
    private var likeData : MutableList<AgentLike>?,
    @SerializedName("share")
    private val share : Int?,
    @SerializedName("innerCustomer")
    private val innerCustomer : Int?,
    @SerializedName("outerCustomer")
    private val outerCustomer : Int?,
    @SerializedName("dateDesc")
    private val dateDesc : String?
) {

    fun getInnerCustomer(): Int? {
        return innerCustomer
    }
    fun getLikeData () : MutableList<AgentLike>? {
        return likeData
    }

    /**
     * Stores the caller's list reference as it is, so later changes made through that list are
     * visible here.
     */
    fun setLikeData(list : MutableList<AgentLike>?) {
        likeData = list
    }

    /**
     * Returns the list parsed from the "locationList" key, which is held in teamList.
     */
    fun getLocationList() : List<TeamParamEntity>? {
        return teamList
    }

    fun getId() : Long? {
        return id
    }

    fun getIsLike () : Int? {
        return isLike
    }

    fun setIsLike(value : Int?) {
        isLike = value
    }

    fun getSex() : String? {
        return sex
    }

    fun getImage() : String? {
        return image
    }

    fun getName() : String? {
        return name
    }

    fun getShare() : Int? {
        return share
    }

    fun getOuterCustomer() : Int? {
        return outerCustomer
    }

    fun getDateDesc() : String? {
        return dateDesc
    }
}
