// Stand-in for the device's camera and the engine's camera preview: a world-facing camera whose
// torch follows the desired state (AUTO keeps it off), whose zoom the pinch-to-zoom gesture steps,
// and whose frames show a scene of barcodes on a shelf (set by the example or a test), ten frames a
// second on the main looper while a context runs a mode on it; a preview that shows a plain dark
// surface. Robolectric shadows of the static native
// factories hand them out.
package stubs.engine

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import com.belritra.datacapture.core.internal.module.source.NativeCamera
import com.belritra.datacapture.core.internal.module.source.NativeCameraListener
import com.belritra.datacapture.core.internal.module.source.NativeCameraSettings
import com.belritra.datacapture.core.internal.module.ui.NativePinchToZoom
import com.belritra.datacapture.core.internal.module.ui.NativeZoomGesture
import com.belritra.datacapture.core.internal.module.ui.NativeZoomGestureListener
import com.belritra.datacapture.core.internal.module.ui.video.NativeVideoPreview
import com.belritra.datacapture.core.source.CameraPosition
import com.belritra.datacapture.core.source.TorchState
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** A barcode of the scene: its data, the center of its 120x60 pixel box on the preview, its tray. */
data class SceneBarcode(val data: String, val x: Float, val y: Float, val tray: Int)

/** The device's one world-facing camera. */
class StubCamera(settings: NativeCameraSettings) : NativeCamera() {

    private var desiredTorchState = TorchState.AUTO
    private var listener: NativeCameraListener? = null

    var zoomFactor = settings.zoomFactor
        private set

    override fun getDesiredTorchState(): TorchState = desiredTorchState

    override fun setDesiredTorchState(state: TorchState) {
        desiredTorchState = state
        reportTorchState(if (state == TorchState.ON) TorchState.ON else TorchState.OFF)
    }

    override fun setListener(listener: NativeCameraListener?) {
        this.listener = listener
    }

    /** What the camera looks at. */
    var scene: List<SceneBarcode> = emptyList()

    private val handler = Handler(Looper.getMainLooper())
    private var frameConsumer: ((List<SceneBarcode>) -> Unit)? = null
    private val frame = object : Runnable {
        override fun run() {
            frameConsumer?.invoke(scene)
            handler.postDelayed(this, FRAME_MILLIS)
        }
    }

    fun startFrames(consumer: (List<SceneBarcode>) -> Unit) {
        stopFrames()
        frameConsumer = consumer
        handler.post(frame)
    }

    fun stopFrames() {
        frameConsumer = null
        handler.removeCallbacks(frame)
    }

    /** The device switched the torch, as asked or by itself. */
    fun reportTorchState(state: TorchState) {
        listener?.onTorchStateChanged(state)
    }

    /** Doubles or halves the zoom factor, within 1 to [MAX_ZOOM]. */
    fun stepZoom(zoomIn: Boolean) {
        val old = zoomFactor
        zoomFactor = (if (zoomIn) old * 2 else old / 2).coerceIn(1f, MAX_ZOOM)
        if (zoomFactor != old) listener?.onZoomChanged(old, zoomFactor)
    }

    companion object {
        const val MAX_ZOOM = 8f
        const val FRAME_MILLIS = 100L
        var device: StubCamera? = null
    }
}

@Implements(NativeCamera::class)
class ShadowNativeCamera {
    companion object {
        @JvmStatic
        @Implementation
        fun create(position: CameraPosition, settings: NativeCameraSettings): NativeCamera? =
            if (position == CameraPosition.WORLD_FACING) {
                StubCamera.device ?: StubCamera(settings).also { StubCamera.device = it }
            } else {
                null
            }
    }
}

/** Zooms the device camera and tells its listeners. */
class StubPinchToZoom : NativePinchToZoom() {

    private val gesture = object : NativeZoomGesture() {}
    private val listeners = mutableListOf<NativeZoomGestureListener>()

    override fun addListener(listener: NativeZoomGestureListener) {
        listeners.add(listener)
    }

    override fun asZoomGesture(): NativeZoomGesture = gesture

    override fun toJson(): String = """{"type":"pinchToZoom"}"""

    override fun triggerZoomIn() {
        StubCamera.device?.stepZoom(zoomIn = true)
        listeners.forEach { it.onZoomInGesture(gesture) }
    }

    override fun triggerZoomOut() {
        StubCamera.device?.stepZoom(zoomIn = false)
        listeners.forEach { it.onZoomOutGesture(gesture) }
    }
}

@Implements(NativePinchToZoom::class)
class ShadowNativePinchToZoom {
    companion object {
        @JvmStatic
        @Implementation
        fun create(): NativePinchToZoom = StubPinchToZoom()
    }
}

/** A preview without a renderer: a plain dark surface. */
class StubVideoPreview : NativeVideoPreview() {
    override fun createView(context: Context): View = View(context).apply { setBackgroundColor(Color.DKGRAY) }
}

@Implements(NativeVideoPreview::class)
class ShadowNativeVideoPreview {
    companion object {
        @JvmStatic
        @Implementation
        fun create(): NativeVideoPreview = StubVideoPreview()
    }
}
