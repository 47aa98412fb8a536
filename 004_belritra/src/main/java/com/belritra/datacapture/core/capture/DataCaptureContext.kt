package com.belritra.datacapture.core.capture

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.FrameSource
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The context that capture modes, frame sources and components run in.
 */
class DataCaptureContext internal constructor(private val impl: NativeDataCaptureContext) {

    @NativeImpl
    fun _impl(): NativeDataCaptureContext = impl

    /** The source that the context takes its frames from. */
    var frameSource: FrameSource? = null
        private set

    internal val frameSourceObservers = CopyOnWriteArrayList<(FrameSource?) -> Unit>()

    fun setFrameSource(frameSource: FrameSource?) {
        this.frameSource = frameSource
        impl.setFrameSource((frameSource as? Camera)?._impl())
        frameSourceObservers.forEach { it(frameSource) }
    }

    private var mode: DataCaptureMode? = null

    /** Runs [mode] on this context's frames, in place of the current mode. */
    fun setMode(mode: DataCaptureMode) {
        if (mode === this.mode) return
        removeCurrentMode()
        this.mode = mode
        impl.setMode(mode._dataCaptureModeImpl())
        mode._setDataCaptureContext(this)
    }

    fun removeCurrentMode() {
        val current = mode ?: return
        mode = null
        impl.setMode(null)
        current._setDataCaptureContext(null)
    }

    fun _setShouldUseImuData(shouldUse: Boolean) {
        impl.setShouldUseImuData(shouldUse)
    }

    companion object {
        /** Creates a context on the engine. */
        @JvmStatic
        fun create(): DataCaptureContext = DataCaptureContext(NativeDataCaptureContext.create())
    }
}
