/*
 * Posts OperateEntity items to the event bus one at a time, moving to the next every 5 seconds on
 * the main-looper Handler. updateData replaces the list only when ListComparer reports a change.
 * It then posts the first item at once and starts rotating only when there are two or more items.
 * The rotate task reschedules itself, so it repeats until stopRotation clears the handler.
 */
package com.ralnevex.main.function.main.helper

import android.os.Handler
import android.os.Looper
import com.ralnevex.insurance.customer.EventPoster
import com.common.ListComparer
import com.ralnevex.insurance.customer.OperateEntity
import com.ralnevex.insurance.customer.OperateEntityHolder

object MainActionHelper {

    private var items: MutableList<OperateEntity> = mutableListOf()
    private var currentIndex = 0
    private val rotateTask = Runnable {
        if (items.isNotEmpty() && items.size > currentIndex % items.size) {
            // currentIndex keeps growing and the modulo picks the slot: with 3 items, 0, 1, 2, 3
            // map to 0, 1, 2, 0.
            EventPoster.post(OperateEntityHolder(items[currentIndex++ % items.size]))
        }
        scheduleRotation()
    }

    fun updateData(dataList: MutableList<OperateEntity>) {
        if (ListComparer.isDifferent(items, dataList)) {
            // The caller's list itself is kept, not a copy.
            items = dataList
            currentIndex = 0
            if (items.isNotEmpty()) {
                EventPoster.post(OperateEntityHolder(items[0]))
            }
            if (items.size > 1) {
                scheduleRotation()
            }
        }
    }

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private fun scheduleRotation() {
        // Dropping any pending post first keeps exactly one rotation queued.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(rotateTask, 5000L)
    }

    fun stopRotation() {
        handler.removeCallbacksAndMessages(null)
    }

    fun clearItems() {
        // Rotation is not stopped here; the task then posts nothing but keeps rescheduling itself.
        items.clear()
    }
}
