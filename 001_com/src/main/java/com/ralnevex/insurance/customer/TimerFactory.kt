/*
 * Creates a java.util.Timer, naming its thread only when a name is given.
 */
package com.ralnevex.insurance.customer

import java.util.Timer

fun createTimer(name: String?, isDaemon: Boolean): Timer {
    return if (name == null) {
        Timer(isDaemon)
    } else {
        Timer(name, isDaemon)
    }
}
