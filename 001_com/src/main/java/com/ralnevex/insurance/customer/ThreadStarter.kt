/*
 * Creates a thread that runs block, applies the daemon flag, priority, name and class loader only
 * when given, and starts it unless start is false.
 */
package com.ralnevex.insurance.customer

fun startThread(
    start: Boolean = true,
    daemon: Boolean = false,
    contextClassLoader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit
): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    if (daemon)
        thread.isDaemon = true
    // Priority is set only when it is positive, so the default -1 keeps the inherited priority.
    if (priority > 0)
        thread.priority = priority
    if (name != null)
        thread.name = name
    if (contextClassLoader != null)
        thread.contextClassLoader = contextClassLoader
    // Starting comes last because setting the daemon flag on a started thread throws
    // IllegalThreadStateException.
    if (start)
        thread.start()
    return thread
}
