/*
 * Captures from, to and steps so that the header's runCoinAnimation can be invoked later as a
 * Runnable.
 */
package com.ralnevex.main.function.main.widget

class JaneCardHeaderRunnable(
    private val header: JaneCardHeaderView,
    private val from: Int,
    private val to: Int,
    private val steps: Int
) : Runnable {
    override fun run() {
        this.header.runCoinAnimation(this.from, this.to, this.steps)
    }
}
