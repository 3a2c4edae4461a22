/*
 * Navigation and dialing operations, with a check for whether routing is available.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent

interface Router {
    fun startPage(context: Context,page:String)
    fun startIntent(context:Context,intent: Intent)
    fun dial(phone: String)
    fun isAvailable():Boolean
}
