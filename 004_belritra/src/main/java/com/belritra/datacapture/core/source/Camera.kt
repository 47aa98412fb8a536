/*
 * Wraps an engine camera and passes its callbacks on to SDK listeners. The init block registers
 * one NativeCameraListener, which forwards torch changes to weakly held TorchListeners and zoom
 * changes to strongly held ZoomListeners. getDefaultCamera asks the engine for the world-facing
 * camera and hands the result to globalProxyCache.getOrPut, with the constructor as its factory.
 */
package com.belritra.datacapture.core.source

import com.belritra.datacapture.core.internal.module.source.NativeCamera
import com.belritra.datacapture.core.internal.module.source.NativeCameraListener
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A camera of the device, as a frame source. Torch listeners are held weakly.
 */
class Camera private constructor(private val impl: NativeCamera) : FrameSource {

    /**
     * Weak references let a listener be collected without being removed; cleared entries are
     * skipped when notifying and pruned only in _removeWeakTorchListener.
     */
    private val torchListeners = CopyOnWriteArrayList<WeakReference<TorchListener>>()
    /**
     * A set, so adding an equal ZoomListener twice registers it once.
     */
    private val zoomListeners = CopyOnWriteArraySet<ZoomListener>()

    init {
        impl.setListener(object : NativeCameraListener() {
            override fun onTorchStateChanged(state: TorchState) {
                torchListeners.forEach { it.get()?.onTorchStateChanged(state) }
            }

            override fun onZoomChanged(oldZoomFactor: Float, newZoomFactor: Float) {
                zoomListeners.forEach { it.onZoomLevelChanged(this@Camera, oldZoomFactor, newZoomFactor) }
            }
        })
    }

    @NativeImpl
    fun _impl(): NativeCamera = impl

    var desiredTorchState: TorchState
        get() = impl.desiredTorchState
        set(value) {
            impl.desiredTorchState = value
        }

    fun _addWeakTorchListener(listener: TorchListener) {
        torchListeners.add(WeakReference(listener))
    }

    fun _removeWeakTorchListener(listener: TorchListener) {
        // Matches by identity, not equals, and also drops entries whose listener was collected.
        torchListeners.removeAll { it.get() == null || it.get() === listener }
    }

    fun addZoomListener(listener: ZoomListener) {
        zoomListeners.add(listener)
    }

    companion object {
        /** The world-facing camera with [settings], or null where the device has none. */
        @JvmStatic
        @JvmOverloads
        fun getDefaultCamera(settings: CameraSettings? = null): Camera? =
            NativeCamera.create(CameraPosition.WORLD_FACING, (settings ?: CameraSettings()).toNative())?.let {
                globalProxyCache.getOrPut(NativeCamera::class, null, it) { Camera(it) }
            }
    }
}
