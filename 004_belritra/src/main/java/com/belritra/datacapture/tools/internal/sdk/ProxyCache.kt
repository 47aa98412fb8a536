package com.belritra.datacapture.tools.internal.sdk

import kotlin.reflect.KClass

/**
 * Maps objects of one side (native or SDK) to their counterparts on the other, per type and tag.
 */
class ProxyCache {

    private val entries = mutableMapOf<Triple<KClass<*>, Any?, Any>, Any>()

    @Synchronized
    fun <K : Any, V : Any> put(type: KClass<K>, tag: Any?, key: K, value: V) {
        entries[Triple(type, tag, key)] = value
    }

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <K : Any, V : Any> getOrPut(type: KClass<K>, tag: Any?, key: K, create: () -> V): V =
        entries.getOrPut(Triple(type, tag, key), create) as V

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <K : Any, V : Any> require(type: KClass<K>, tag: Any?, key: K): V =
        entries[Triple(type, tag, key)] as V?
            ?: throw IllegalStateException("No ${type.simpleName} cached for $key")

    /** The key of [type] whose cached value is [value]. */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <K : Any> requireByValue(type: KClass<K>, value: Any): K =
        entries.entries.firstOrNull { it.key.first == type && it.value === value }?.key?.third as K?
            ?: throw IllegalStateException("No ${type.simpleName} cached for $value")
}

val globalProxyCache = ProxyCache()
