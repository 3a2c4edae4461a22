package com.ralnevex.signin.login.activity

import com.ralnevex.insurance.customer.QuickLoginEntity as QuickLoginEntity2
import com.google.gson.reflect.TypeToken as TypeHolder

/**
 * Fixes QuickLoginEntity2 as the TypeHolder type argument and adds no members.
 */
class QuickLoginEntityTypeToken : TypeHolder<QuickLoginEntity2>()
