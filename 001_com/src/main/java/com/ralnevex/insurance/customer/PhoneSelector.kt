/*
 * Turns a list of phone items into one chosen number. Empty and single-item lists answer the
 * callback at once. Longer lists open a dialog under a fresh request code. The callback waits in a
 * map until onPhoneSelected comes back with that code.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import kotlin.random.Random

/**
 * 号码选择器
 * 有多个号码时弹窗让用户选择号码
 */
object PhoneSelector {
    /**
     * Callbacks are held weakly, so one the caller no longer references may be collected, and its
     * answer is then dropped.
     */
    private val callbacksByRequestCode = linkedMapOf<Int,WeakReference<ItemClickHandler<Context,String?,Unit>>>()
    /**
     * 选择号码并回调
     * @param activity 当前Activity
     * @param phones 号码列表
     * @param callback 号码确定后调用,号码列表为空时传入null
     */
    fun selectPhone(activity: FragmentActivity,
                    phones: List<PhoneItem>,
                    callback: ItemClickHandler<Context,String?,Unit>) {

        if (phones.isEmpty()) {
            callback.invoke(activity,null)
            return
        }

        // 只有一个号码,直接回调
        if (phones.size == 1) {
            callback.invoke(activity,phones[0].phone2)
            return
        }

        // 显示号码选择Dialog
        var requestCode = 0
        // Draws random codes until it finds one not already waiting for an answer.
        while(true){
            requestCode = Random.nextInt()
            if(!callbacksByRequestCode.containsKey(requestCode)) break
        }
       callbacksByRequestCode[requestCode] = WeakReference(callback!!)
        SelectPhoneDialog.show(activity, phones, requestCode)
    }
    fun onPhoneSelected(
        context: Context,
        requestCode: Int,
        phone: String?){
       // Removed on first use, so a repeated or unknown request code invokes nothing.
       val callback = callbacksByRequestCode.remove(requestCode)?.let{
            it.get()
        }
        callback?.invoke(context,phone)
    }
}
