/*
 * Forwards a touch event for a phone number to the main client, reporting through the given
 * LoadingView.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.FragmentActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.router.entity.TouchType

class TouchSender(val callback:LoadingView) {

   fun send(activity:FragmentActivity?,phone:String,time:Long,type:TouchType,extra:String? = null){
       val navigator = MainApplication.getMainClient()
       // A null activity returns early, so nothing is tracked.
       navigator.trackTouchEvent(activity?:return, phone,type, time, 3,extra,callback)
   }

}
