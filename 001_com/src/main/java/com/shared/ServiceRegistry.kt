package com.shared

import com.ralnevex.insurance.customer.AiInsuranceNavigator
import com.ralnevex.insurance.customer.AppBridgeImpl
import com.ralnevex.insurance.customer.NavigationService
import com.ralnevex.insurance.customer.PageNavigator
import com.ralnevex.insurance.customer.PlatformServiceImpl
import com.ralnevex.insurance.customer.ScaleModuleApi
import com.ralnevex.insurance.customer.ScaleServiceDelegate
import com.ralnevex.insurance.customer.TouchBridge
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands each module the implementation of a service interface another module provides. The
 * app's own services are registered here; others may be registered at start-up or found through
 * java.util.ServiceLoader. Each service is made once and then shared.
 */
object ServiceRegistry {

    private val factories = ConcurrentHashMap<Class<*>, () -> Any>()
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    init {
        register(NavigationService::class.java) { AppBridgeImpl() }
        register(PageNavigator::class.java) { TouchBridge() }
        register(AiInsuranceNavigator::class.java) { PlatformServiceImpl() }
        register(ScaleModuleApi::class.java) { ScaleServiceDelegate() }
    }

    @JvmStatic
    fun <T : Any> register(type: Class<T>, factory: () -> T) {
        factories[type] = factory
        instances.remove(type)
    }

    /** The implementation of [type]; fails when no module provides one. */
    @JvmStatic
    fun <T : Any> get(type: Class<T>): T {
        val service = instances.getOrPut(type) {
            factories[type]?.invoke()
                ?: ServiceLoader.load(type).firstOrNull()
                ?: throw IllegalStateException("No implementation of ${type.name} is registered")
        }
        return type.cast(service)!!
    }
}

/** The same registry under the names other modules give it. */
typealias ModuleServiceLoader = ServiceRegistry
typealias ModuleServices = ServiceRegistry
