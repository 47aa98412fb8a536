package com.belritra.djinni

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ConcurrentHashMap

/**
 * Releases the native object behind a proxy once the proxy is collected, through the static
 * `nativeDestroy(long)` of the proxy's class.
 */
object NativeObjectManager {

    private val queue = ReferenceQueue<Any>()
    private val references = ConcurrentHashMap.newKeySet<NativeReference>()

    private class NativeReference(proxy: Any, val nativeRef: Long) : PhantomReference<Any>(proxy, queue) {
        val destroy = proxy.javaClass.getMethod("nativeDestroy", Long::class.javaPrimitiveType)
    }

    @JvmStatic
    fun register(proxy: Any, nativeRef: Long) {
        releaseCollected()
        references.add(NativeReference(proxy, nativeRef))
    }

    private fun releaseCollected() {
        while (true) {
            val reference = queue.poll() as NativeReference? ?: return
            references.remove(reference)
            reference.destroy.invoke(null, reference.nativeRef)
        }
    }
}
