package com.ralnevex.insurance.customer

/**
 * Utilities for reading system properties.
 */
object SystemUtils {

    /**
     * The number of processors available to this virtual machine.
     */
    @JvmStatic
    val processorCount: Int = Runtime.getRuntime().availableProcessors()

    /**
     * Returns the value associated with the given key, or null if a
     * security check prevented reading the requested property.
     *
     * @param name The system property key to use
     * @return the value returned by the system or null
     */
    @JvmStatic
    fun getSystemProperty(name: String): String? {
        // Null comes back both for an unset property and for a denied read, and callers cannot
        // tell the two apart.
        return try {
            System.getProperty(name)
        } catch (e: SecurityException) {
            null
        }
    }
}
