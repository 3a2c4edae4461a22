package com.ralnevex.insurance.customer

interface HomeView : LoadingView {

    fun setTags(tags: List<String>, hasMore: Boolean)

    /** The shared card (its link, title and image) that the share request returned. */
    fun showArchive(data: HealthCardShareEntity)

    fun setRefreshing(isRefreshing: Boolean)
}
