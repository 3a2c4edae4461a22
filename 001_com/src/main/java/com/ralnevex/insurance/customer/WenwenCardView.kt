package com.ralnevex.insurance.customer

/**
 * View contract for loading states and four card or topic lists. onLoadFinish defaults to a no-op,
 * and only showHotCards accepts a null list.
 */
interface WenwenCardView : LoadingView {

    fun onLoadStart()

    fun onLoadFinish() {}

    fun showTopics(topicItems: ArrayList<ExpertDescEntity>)

    fun showRecommendCards(topicItems: ArrayList<RadioEntity>)

    fun showHotCards(topicItems: ArrayList<RadioEntity>?)

    fun showNewCards(topicItems: ArrayList<RadioEntity>)

    /** 展示空状态 **/
    override fun showEmpty()
}
