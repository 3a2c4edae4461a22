package com.ralnevex.signin.login.activity

import com.ralnevex.insurance.customer.QuickLoginEntity as QuickLoginEntity2
import com.google.gson.reflect.TypeToken

/**
 * Fixes QuickLoginEntity2 as the TypeToken type argument and adds no members.
 */
class QuickLoginEntityTypeToken : TypeToken<QuickLoginEntity2>()
