package com.ralnevex.insurance.customer

/**
 * Callbacks for profile and list rendering, loading, refreshing and the empty state.
 */
interface HabitusView : ProgressView {

    fun renderProfile(aHabitusProfile: CustomerVisitDetailsResult)

    fun renderList(aList: StarConferenceOpeningResponseEntity)

    override fun showLoading()

    fun setRefreshing(aRefreshing: Boolean)

    fun hideEmpty()

    override fun showEmpty()

    /** The phone visit record has been deleted on the server. */
    fun onRecordDeleted()

}
