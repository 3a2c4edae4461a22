/*
 * Extends ProgressView with one callback per team action; only the invite callback carries data, a
 * short message id, an image and a title.
 */
package com.ralnevex.insurance.customer

interface TeamActionListener : ProgressView {
    /**
     * 创建团队
     */
    fun onCreateTeam()

    /**
     * 加入团队
     */
    fun onJoinTeam()

    /**
     * 离开团队
     */
    fun onLeaveTeam()

    /**
     * 解散团队
     */
    fun onDisbandTeam()

    /**
     * 邀请成员
     */
    fun onInviteMember(shortMsgId: String, shortMsgImage: String, shortMsgTitle: String)
}
