/*
 * Screen contract that adds showing and clearing a RecommendPerson profile to LoadingView.
 */
package com.ralnevex.insurance.customer

interface PersonalInfoListView : LoadingView {
    fun showProfile(person: RecommendPerson)
    fun clearProfile()
}
