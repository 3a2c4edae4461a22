/*
 * Caches one RuntimeModuleData per class loader, holding the data through WeakReference.
 * getModuleData first looks up an existing entry and drops it if its data has been collected.
 * Otherwise it creates new data and races other threads to insert it with putIfAbsent.
 */
package com.ralnevex.insurance.customer

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeModuleData
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

object ModuleRegistry3 {
    @JvmField
    val moduleCache: ConcurrentMap<WeakClassLoaderKey, WeakReference<RuntimeModuleData>> = ConcurrentHashMap()

    @JvmStatic
    fun getModuleData(context: Class<*>): RuntimeModuleData {
        val rootLoader = ReflectClassUtilKt.getSafeClassLoader(context)

        val queryKey = WeakClassLoaderKey(rootLoader)

        val ref = moduleCache[queryKey]
        if (ref != null) {
            val data = ref.get()
            if (data != null) return data

            // The two-argument remove deletes only this stale reference, so an entry another
            // thread inserted in the meantime is kept.
            moduleCache.remove(queryKey, ref) // mapped object is garbage
        }

        val dataToAdd = with(RuntimeModuleData.Companion) { create(rootLoader) }
        // The finally clears the key's loader on every exit, including exceptions, once the
        // lookups are done.
        try {
            // The loop ends when either this thread's reference is inserted or another thread's
            // live data is found. A cleared entry is removed and the insert is retried.
            while (true) {
                val refToAdd = WeakReference(dataToAdd)
                val refFromMapOrNull = moduleCache.putIfAbsent(queryKey, refToAdd)
                if (refFromMapOrNull == null) return dataToAdd
                val realDataFromMap = refFromMapOrNull.get()

                if (realDataFromMap != null) return realDataFromMap
                moduleCache.remove(queryKey, refFromMapOrNull) // mapped object is garbage
            }
        } finally {
            // the key no longer keeps its class loader strongly reachable
            queryKey.loader = null
        }
    }
}
