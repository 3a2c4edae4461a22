/*
 * Declares the callbacks used to show award lists, badges and rank details.
 */
package com.ralnevex.insurance.customer

interface UserAwardView : LoadingView {

    fun showAwardList(rank: List<TeamEntity>)

    fun showBadges(badges: List<RankType>)

    fun showUserRank(rank: UserRank)

    fun showAwardListAt(data: List<UserRank>, position: Int)
}
