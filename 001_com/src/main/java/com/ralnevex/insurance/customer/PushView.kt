package com.ralnevex.insurance.customer

/**
 * View of the AI small meeting editor (SmallMeetingCreatePresenter): the scope and prop config,
 * the uploaded pictures, and the outcome of creating the meeting.
 */
interface PushView : LoadingView {
    fun showDetail(data: SmallMeetingScopeResponseEntity?)

    /** goAdd: the props were asked for to add one. */
    fun showState(data: SmallMeetingPropResultEntity?, goAdd: Boolean)

    fun showItems(pictures: ArrayList<MeetingTypeTag>)

    /** The meeting needs a sign-in code first. */
    fun showError(data: SmallMeetingSignCodeResponseResultEntity)

    /** Names that failed the check. */
    fun showList(data: List<String>)

    /** The meeting was created. */
    fun dismiss()

    fun hideNetError() = dismissNetError()

    fun showContent() = dismissNetError()
}
