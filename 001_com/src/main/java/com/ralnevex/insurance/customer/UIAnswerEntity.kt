package com.ralnevex.insurance.customer

/**
 * A row of "my topic answers" (MyAnswerTopicActivity): one of the agent's answers under its topic.
 * A like changes likeCount and isLike in place.
 */
class UIAnswerEntity(
    val answerId: Long?,
    val talkId: Long?,
    val uid: Long?,
    val head: String?,
    val name: String?,
    val rank: Int?,
    val rankDesc: String?,
    val answer: String?,
    var likeCount: Int,
    val createTime: Long?,
    val likeUser: String?,
    val type: Int?,
    val imgs: ArrayList<String>?,
    val remarks: String?,
    var isLike: Boolean,
    val locationList: ArrayList<TeamEntity>?
) : TalkCommand(talkId) {

    override fun getItemType() = 2002
}

/**
 * The "more answers" row closing a topic that has further pages; pageIndex is the last page shown.
 */
class UIMoreAnswerEntity(val talkId: Long?) : TalkCommand(talkId) {

    var pageIndex: Int = 1

    override fun getItemType() = 2003
}
