/*
 * Extends LoadingView with two callbacks that each deliver a user list and its total count.
 */
package com.ralnevex.insurance.customer

interface ScalesUserCallback : LoadingView {

    fun onRotateUsers(users: ArrayList<GroupBasePresenter>, totalCount: Int)

    fun onGuideUsers(users: ArrayList<GroupBasePresenter>, totalCount: Int)
}
