package com.ralnevex.insurance.customer

import java.util.ArrayList

class CardInfo2 {
    // 用户信息
    @SerializedName("userInfo")
    var userInfo: UserInfo? = null
        private set

    inner class UserInfo {
        // 照片
        @SerializedName("head")
        private val head: String? = null

        // 身份证号
        @SerializedName("idCard")
        val idCard: String? = null

        // 姓名
        @SerializedName("name")
        val name: String? = null

        // 出生年月
        @SerializedName("birthday")
        val birthday: String? = null

        // 性别
        @SerializedName("sex")
        val sex: String? = null

        // 头像 取得是否为图片文件
        val headImageUrl: String?
            get() {
                // 判断是否为真实的图片地址
                // 是图片地址时直接返回, 否则返回 null
                if (head == null || head.isEmpty()) {
                    // A missing or empty head gives null, never an empty string.
                    return null
                }
                // 简单判断 方便统一处理
                val endsTypes = arrayOf(".jpg", ".JPG", ".png", ".PNG")
                // Suffix match is case-sensitive and limited to these four, so "a.Jpg" or "a.jpeg"
                // gives null while "a.JPG" is returned.
                for (type in endsTypes) {
                    if (head.endsWith(type)) {
                        return head
                    }
                }
                return null
            }
    }

    @SerializedName("tags")
    var tags: ArrayList<CardItem2>? = null

    // bonus 积分
    @SerializedName("bonus")
    var bonus: BonusEntity? = null
        private set

    @SerializedName("status")
    var status = 0
        private set

    @SerializedName("activateCard")
    var activateCard: HealthDataResult? = null
        private set

    @SerializedName("archive")
    var archive: String? = null

    // 个性化推荐状态
    @SerializedName("personalizedRecStatus")
    var personalizedRecStatus: Int? = 1
        private set

}
