package com.ralnevex.insurance.customer

interface HomeView : LoadingView {

    fun setTags(tags: List<String>, hasMore: Boolean)

    /**
     * Implementations must accept null in place of an archive.
     */
    fun showArchive(data: ArchiveEntity?)

    fun setRefreshing(isRefreshing: Boolean)
}
