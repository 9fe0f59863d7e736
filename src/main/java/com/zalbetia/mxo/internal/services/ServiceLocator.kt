package com.zalbetia.mxo.internal.services

import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's registry of services. A service is found by its [Key]: a registered instance first,
 * else the factory registered for the key makes one.
 */
open class ServiceLocator {

    /**
     * Names one service entry.
     */
    interface Key

    /**
     * Makes the service for a key, or null when it has none for that key.
     */
    fun interface ServiceFactory {
        fun create(key: Key): Any?
    }

    private val services = ConcurrentHashMap<Key, Any>()
    private val factories = ConcurrentHashMap<Key, ServiceFactory>()

    fun register(serviceKey: Key, associatedService: Any) {
        services[serviceKey] = associatedService
    }

    fun registerFactory(serviceKey: Key, factory: ServiceFactory) {
        factories[serviceKey] = factory
    }

    /**
     * Removes the instances registered under [serviceKeys]; their factories stay, so the next
     * lookup makes new ones.
     */
    fun unregister(serviceKeys: Collection<Key>) {
        serviceKeys.forEach { services.remove(it) }
    }

    /**
     * Returns the instance registered under [key], else one made by the key's factory. With
     * [populateWhenNotFound] the made instance is registered, so later lookups share it; without,
     * each lookup makes a new one.
     */
    @JvmOverloads
    fun locate(key: Key, populateWhenNotFound: Boolean = true): Any? {
        services[key]?.let { return it }
        val created = factories[key]?.create(key) ?: return null
        return if (populateWhenNotFound) services.putIfAbsent(key, created) ?: created else created
    }

    companion object {
        /**
         * The locator that the SDK's code uses, set when the SDK starts.
         */
        @Volatile
        @get:JvmName("currentInstance")
        var instance: ServiceLocator? = null

        @JvmStatic
        fun getInstance(): ServiceLocator? = instance
    }
}
