/*
 * Holds a progress value, which starts at 0 and is stored without range checks, and a completion
 * flag read through isCompleted.
 */
package com.ralnevex.insurance.customer

class ProgressState(){
    private var completed = false  // 是否完成标记
    private var progress = 0F

     fun isCompleted(): Boolean {
        return completed
    }

    fun setProgress(progress: Float) {
        this.progress = progress
    }
    fun getProgress(): Float {
        return this.progress
    }
}
