/*
 * View contract that extends LoadingView and receives a nullable list of AgentCityInfo entries.
 */
package com.ralnevex.insurance.customer

interface CollectListView : LoadingView {
    fun showList(list: List<AgentCityInfo>?)
}
