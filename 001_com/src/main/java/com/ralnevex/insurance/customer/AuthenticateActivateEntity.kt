/*
 * A Gson-filled certification profile: job number, name, phone, teams, avatar, sex and career
 * tags, plus the status prompt fields; tagsText derives display text from the tags.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 认证资料：工号、姓名、手机号、团队、头像、性别、职业标签，以及需要提示的认证状态
 */
class AuthenticateActivateEntity {
    @SerializedName("teamId")
    var teamId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("teams")
    var teams: ArrayList<TeamParamEntity>? = null

    @SerializedName("headUrl")
    var headUrl: String? = null

    @SerializedName("sex")
    var sex: String? = null

    /**
     * tagsText keeps only tags whose select is 1 and turns a null name into an empty string: tags
     * A (1), B (0) and an unnamed one (1) give "A " with a trailing space; a null list gives "".
     */
    @SerializedName("careerTags")
    var careerTags: ArrayList<CareerTag>? = null

    /** 是否弹出认证状态提示 */
    @SerializedName("showStatus")
    var isShowStatus: Boolean = false

    @SerializedName("statusTitle")
    var statusTitle: String? = null

    @SerializedName("statusCode")
    var statusCode: Int? = null

    @SerializedName("statusMessage")
    var statusMessage: String? = null

    /** The selected career tags' names, one space apart. */
    val tagsText: String
        get() = careerTags?.filter { it.select == 1 }?.joinToString(" ") { it.tagName.orEmpty() }.orEmpty()
}
