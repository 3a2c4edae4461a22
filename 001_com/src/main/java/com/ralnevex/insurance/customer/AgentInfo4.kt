package com.ralnevex.insurance.customer

/**
 * An item of a SceneListView list. No caller reads a field of it, so it declares none.
 */
class AgentInfo4
