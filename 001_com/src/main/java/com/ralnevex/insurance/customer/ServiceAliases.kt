package com.ralnevex.insurance.customer

/** The same shared-preferences store (getDefault().getString/putBoolean/remove ...) under the name some callers use. */
typealias PreferenceHelper = KeyValueStore
