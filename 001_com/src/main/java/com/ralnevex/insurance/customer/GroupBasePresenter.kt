/*
 * Abstract ItemTyped base whose groupId is only a parameter; nothing stores it.
 */
package com.ralnevex.insurance.customer

abstract class GroupBasePresenter(groupId: Long) : ItemTyped {

    companion object {
    }
}
