package com.ralnevex.insurance.customer

/**
 * Declares nothing beyond what LoadingView provides.
 */
interface LineChartDataSource : LoadingView {
}
