package com.core

import com.ralnevex.insurance.customer.SignInItem

/**
 * A sign-in whose details changed: the sign-in lists (SignInListFragment, AgentSignInActivity)
 * copy them into their row with the same dataId and mark it signed.
 */
class ScanEvent(val data: SignInItem)
