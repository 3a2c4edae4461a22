/*
 * Identifies a class loader by reference identity while holding it in a WeakReference, and keeps a
 * hash fixed at construction.
 */
package com.ralnevex.insurance.customer

import java.lang.ref.WeakReference

class WeakClassLoaderKey(classLoader: ClassLoader) {

    var loader: ClassLoader? = null
    val classLoaderRef: WeakReference<ClassLoader>
    val identityHash: Int

    init {
        loader = classLoader
        classLoaderRef = WeakReference<ClassLoader>(classLoader)
        identityHash = System.identityHashCode(loader)
    }

    override fun equals(other: Any?): Boolean {
        if (other is WeakClassLoaderKey) {
            // Once both loaders are collected, get() returns null for each, so any two cleared
            // keys are equal.
            if (classLoaderRef.get() === other.classLoaderRef.get()) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return identityHash
    }

    override fun toString(): String {
        return classLoaderRef.get()?.toString() ?: "<null>"
    }


}
