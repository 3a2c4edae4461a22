package com.ralnevex.signin.login.activity

import com.ralnevex.insurance.customer.QuickLoginEntity2
import com.shared.TypeHolder

/**
 * Fixes QuickLoginEntity2 as the TypeHolder type argument and adds no members.
 */
class QuickLoginEntityTypeToken : TypeHolder<QuickLoginEntity2>()
