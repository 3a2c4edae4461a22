/*
 * Callback for a loaded agent info result with accompanying text.
 */
package com.ralnevex.insurance.customer

interface ResultCallback: ProgressView {
    fun onResult(agentInfo: MyAgentInfoResponseEntity?, text: String?)
}
