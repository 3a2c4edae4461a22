package com.ralnevex.insurance.customer

/**
 * A question row under a GroupItem of the recommend list (layout type 1002): tapping it asks the
 * question [name].
 */
class ChildItem(name: String) : AbstractTaskItem(name) {
    override fun getItemType(): Int = 1002
}
