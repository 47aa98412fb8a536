package com.belritra.datacapture.tools.internal.sdk

import kotlin.reflect.KClass

/** Marks the accessor that returns the native object behind an SDK object. */
@Retention(AnnotationRetention.BINARY)
annotation class NativeImpl

/** Marks an interface whose members forward to the native class [nativeClass]. */
@Retention(AnnotationRetention.BINARY)
annotation class ProxyAdapter(val nativeClass: KClass<*>)

/** Marks an interface that the native side calls back through [nativeClass], for [owner]. */
@Retention(AnnotationRetention.BINARY)
annotation class ProxyReversedAdapter(val nativeClass: KClass<*>, val owner: KClass<*> = Any::class)

/** Binds a member to the native member [nativeName] (same name where empty), for [property]. */
@Retention(AnnotationRetention.BINARY)
annotation class ProxyFunction(val property: String = "", val nativeName: String = "")

/** Marks a getter of a value kept on the SDK side. */
@Retention(AnnotationRetention.BINARY)
annotation class ProxyGetter(val kind: ProxyGetterKind)

/** Marks the setter paired with a [ProxyGetter]. */
@Retention(AnnotationRetention.BINARY)
annotation class ProxySetter

/** Marks a function whose result the adapter keeps in the proxy cache. */
@Retention(AnnotationRetention.BINARY)
annotation class ProxyCacheResult

enum class ProxyGetterKind {
    WITH_SETTER,
}
