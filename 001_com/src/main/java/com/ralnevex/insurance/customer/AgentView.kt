package com.ralnevex.insurance.customer

interface AgentView : LoadingView {

    /**
     * The agent list is non-null; deptName and result objects may be null.
     */
    fun onAgentsLoaded(deptName: String?, list: List<LabelItem>)
    fun onRightsLoaded(rightsResultEntity: UgcQueryResult?)
    fun onCountChanged(count: Long)

    fun onStatusLoaded(result: UgcLinkResultEntity?)
}

/** A label suggestion of the practice-card editor (AiPracticeCardIssuePresenter, LabelSuggestAdapter). */
typealias LabelItem = UgcLabelInfoEntity
