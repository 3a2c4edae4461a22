package com.common

import com.ralnevex.insurance.customer.AgentCityInfo
import com.ralnevex.insurance.customer.LoadingView

/**
 * The city picker of the activation flow: it shows the cities the agent can choose.
 */
interface AgentCityView : LoadingView {

    fun setData(list: List<AgentCityInfo>?)
}
