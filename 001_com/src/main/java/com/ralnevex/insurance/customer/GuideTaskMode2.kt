/*
 * Item source whose count is the task mode value given at construction.
 */
package com.ralnevex.insurance.customer

class GuideTaskMode2(taskMode: Int) : ItemSource {

    private val taskMode: Int

    init {
        this.taskMode = taskMode
    }

    override fun getCount(): Int {
        return taskMode
    }

    override fun reset() {

    }

}
