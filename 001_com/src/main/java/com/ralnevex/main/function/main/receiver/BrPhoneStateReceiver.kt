/*
 * Tracks phone calls by comparing the call state read from TelephonyManager on each broadcast with
 * the state saved from the previous broadcast in lastCallState. Ringing marks the app as in a call
 * through CallStateHelper and posts a StatusHolder event. A later idle clears that flag, and idle
 * after off-hook or idle also calls isActivityVisible on the current activity.
 */
package com.ralnevex.main.function.main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.main.MainApplication
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.shared.CallStateHelper
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.StatusHolder

/**
 * 电话状态的广播接受者
 *
 */
class BrPhoneStateReceiver : BroadcastReceiver() {
    
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val callState = tm.callState
        
        Logger.withTag("dev").logDebug("phone state receiver  callstate= $callState")
        when(callState){
            TelephonyManager.CALL_STATE_IDLE->{
                //空闲状态
                if (lastCallState == TelephonyManager.CALL_STATE_OFFHOOK) { // 通话结束
                    Logger.logMessage("电话状态现在为刚挂断----")
                    CallStateHelper.setInCall(false)
                    
                    if (BrAppInitHelper.getCurrentActivity() != null) {
                        MainApplication.getMainClient().isActivityVisible(BrAppInitHelper.getCurrentActivity()!!)
                    }
                    
                } else if (lastCallState == 0) {
                    if (BrAppInitHelper.getCurrentActivity() != null) {
                        MainApplication.getMainClient().isActivityVisible(BrAppInitHelper.getCurrentActivity()!!)
                    }
                }
                // This is a separate if, but it never overlaps the branches above because each
                // tests a different previous state; ringing then idle only clears the in-call
                // flag.
                if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                    Logger.logMessage("电话状态为来电未接听")
                    CallStateHelper.setInCall(false)
                }
            }
            TelephonyManager.CALL_STATE_RINGING->{
                //响铃状态
                EventBusHolder.getInstance().post(StatusHolder(1))
                CallStateHelper.setInCall(true)
                
            }
            
        }
        // Off-hook has no branch above but is still stored here, which is what lets the next idle
        // take the call-ended path: ringing, off-hook, idle sets the flag true and then false.
        lastCallState = callState
        //保存上次的状态
        
    }

    companion object {
        /**
         * This is kept in the companion object so the previous state outlives the receiver
         * instance that saw it.
         */
        var lastCallState = TelephonyManager.CALL_STATE_IDLE
    }


}
