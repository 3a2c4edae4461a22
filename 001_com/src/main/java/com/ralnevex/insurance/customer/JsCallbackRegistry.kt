package com.ralnevex.insurance.customer

import android.util.SparseArray
import androidx.core.util.keyIterator
import com.ralnevex.common.jsbridge.BaseJsBridge

/**
 * Keeps pending JavaScript callbacks by numeric id in one process-wide map. invokeCallback runs
 * the stored callback name on its bridge with the result and then drops the entry, so each
 * registration fires at most once.
 */
object JsCallbackRegistry {


    private val callbacks = SparseArray<CallbackEntry>()

    fun registerCallback(id: Int, callbackName: String, bridge: BaseJsBridge<*>) {
        // Registering an id that is already present replaces the earlier entry.
        callbacks.put(id, CallbackEntry(callbackName, bridge))
    }

    fun invokeCallback(id: Int, result: String?) {

        callbacks.keyIterator().forEach {
            if (id == it) {
                val entry = callbacks[it]
                entry.bridge.runJsCallback(entry.callbackName, result)
                callbacks.remove(id)
            }
        }
    }

    class CallbackEntry(val callbackName: String, val bridge: BaseJsBridge<*>)
}
