package com.ralnevex.insurance.customer

/**
 * Factory that creates [ValueFactory] instances.
 * It uses [java.lang.ClassValue] if possible or [ClassKeyCache] as fallback.
 */
class CacheFactory {
    companion object {
        /**
         * Checked once, when the companion object first loads; any Throwable means the class is
         * unavailable.
         */
        private val classValueAvailable =
                try {
                    Class.forName("java.lang.ClassValue")
                    true
                } catch (_: Throwable) {
                    false
                }

        fun <V : Any> create(compute: (Class<*>) -> V): ValueFactory<V> =
                if (classValueAvailable) {
                    ClassValueFactory(compute)
                } else {
                    // Used when java.lang.ClassValue cannot be loaded.
                    ClassKeyCache(compute)
                }
    }
}
