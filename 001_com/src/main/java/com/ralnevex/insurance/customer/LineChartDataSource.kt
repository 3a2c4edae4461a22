package com.ralnevex.insurance.customer

/**
 * The course download view: LoadingView plus the download progress.
 */
interface LineChartDataSource : LoadingView {
    fun updateProgress(progress: Int)
}
