/*
 * Implements Logger2 with every method empty, so all info, debug, warn and error calls are
 * discarded.
 */
package com.ralnevex.insurance.customer

class TagMessageLogger : Logger2 {
    override fun info(tag: String, msg: String) {
    }

    override fun debug(tag: String, msg: String) {
    }

    override fun error(tag: String, msg: String?, t: Throwable?) {
    }

    override fun warn(tag: String, msg: String) {
    }
}
