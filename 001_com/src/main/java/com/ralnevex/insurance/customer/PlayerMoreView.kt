/*
 * Loading view contract that also receives a possibly null CourseShare for the player topic.
 */
package com.ralnevex.insurance.customer

interface PlayerMoreView: LoadingView {

    fun showPlayerTopic(courseShare: CourseShare?)

}
