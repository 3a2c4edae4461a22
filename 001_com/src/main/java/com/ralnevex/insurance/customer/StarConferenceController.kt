/*
 * Declares, without an implementation, the operations a conference controller exposes. These are
 * per-question actions (status, unmuting, host, invite, kick, check question, hand raising),
 * member lookup and removal, and list updates. It also covers conference start and end, a
 * listener, messages, and mutable muted and timeout values.
 */
package com.ralnevex.insurance.customer

interface StarConferenceController {
    fun getConferenceId(): String?

    fun setUserStatus(question: Question, status: Int)
    fun removeMember(userId: String?)
    fun unmuteUser(question: Question)
    fun assignHost(question: Question)
    fun inviteUser(question: Question, qa: AIInterviewQa): QaItem
    fun kickUser(question: Question)
    fun addCheckQuestion(questionId: Question, isPreview: Boolean = false)
    var muted: Boolean
    fun findMember(id: String?): ContentEntity?
    fun setListener(listener: SearchItem)
    fun startConference()
    fun endConference()
    fun showMessage(title: String?, message: String)
    fun raiseHand(question: Question)
    fun updateMemberList(
        insertHistoryList: List<Answer>,
        expectActionFlag: Int,
    ): Boolean
    var timeout: Long
}
