/*
 * Immutable pair of an agent's numeric uid and an optional, possibly null name.
 */
package com.ralnevex.insurance.customer

class AgentInfo(val agentUid:Long, val name:String?)
