// Stand-in for the native core engine (libsdc-core): the data capture context (it runs its mode on
// the frames of its camera), JSON values and the
// names of enum values in JSON, the resource loader that the engine loads its files through, and
// the factory that the engine creates its HTTPS sessions with. Robolectric shadows of the static
// native factories hand out these plain implementations.
package stubs.engine

import com.belritra.datacapture.core.internal.module.serialization.NativeEnumDeserializer
import com.belritra.datacapture.core.internal.module.serialization.NativeEnumSerializer
import com.belritra.datacapture.core.internal.module.source.NativeCamera
import com.belritra.datacapture.core.internal.module.ui.viewfinder.NativeLaserlineViewfinderStyle
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.core.internal.sdk.capture.NativeResourceLoader
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.internal.sdk.bar.https.NativeHttps
import com.belritra.internal.sdk.bar.https.NativeHttpsSessionFactory
import org.json.JSONObject
import org.json.JSONTokener
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The engine's state that the stand-ins share. */
object CoreEngine {
    /** The loaders installed through NativeResourceLoader.setLoader, in order. */
    val resourceLoaders = mutableListOf<NativeResourceLoader>()

    /** The factory installed through NativeHttps.setFactory. */
    var httpsSessionFactory: NativeHttpsSessionFactory? = null
}

/** A context that runs its mode on the frames of its camera while both are set. */
class StubDataCaptureContext : NativeDataCaptureContext() {
    var camera: NativeCamera? = null
        private set
    var mode: NativeDataCaptureMode? = null
        private set
    private var imuEnabled = false

    override fun setFrameSource(frameSource: NativeCamera?) {
        (camera as? StubCamera)?.stopFrames()
        camera = frameSource
        startFrames()
    }

    override fun setMode(mode: NativeDataCaptureMode?) {
        this.mode = mode
        startFrames()
    }

    override fun isImuEnabled(): Boolean = imuEnabled

    override fun setShouldUseImuData(shouldUse: Boolean) {
        imuEnabled = shouldUse
    }

    private fun startFrames() {
        val camera = camera as? StubCamera ?: return
        val mode = mode as? FrameProcessor
        if (mode == null) camera.stopFrames() else camera.startFrames(mode::process)
    }
}

/** A mode of the stand-in engine, which processes what a camera frame shows. */
interface FrameProcessor {
    fun process(frame: List<SceneBarcode>)
}

/** A JSON value parsed with org.json; its string form is its JSON text. */
class StubJsonValue(val value: Any?) : NativeJsonValue() {
    val objectValue: JSONObject
        get() = value as? JSONObject ?: throw IllegalArgumentException("Expected a JSON object: $this")

    override fun toString(): String = if (value is String) JSONObject.quote(value) else value.toString()
}

@Implements(NativeDataCaptureContext::class)
class ShadowNativeDataCaptureContext {
    companion object {
        @JvmStatic
        @Implementation
        fun create(): NativeDataCaptureContext = StubDataCaptureContext()
    }
}

@Implements(NativeJsonValue::class)
class ShadowNativeJsonValue {
    companion object {
        @JvmStatic
        @Implementation
        fun fromString(json: String): NativeJsonValue = StubJsonValue(JSONTokener(json).nextValue())
    }
}

@Implements(NativeResourceLoader::class)
class ShadowNativeResourceLoader {
    companion object {
        @JvmStatic
        @Implementation
        fun setLoader(loader: NativeResourceLoader) {
            CoreEngine.resourceLoaders.add(loader)
        }
    }
}

@Implements(NativeHttps::class)
class ShadowNativeHttps {
    companion object {
        @JvmStatic
        @Implementation
        fun setFactory(factory: NativeHttpsSessionFactory) {
            CoreEngine.httpsSessionFactory = factory
        }
    }
}

@Implements(NativeEnumSerializer::class)
class ShadowNativeEnumSerializer {
    companion object {
        @JvmStatic
        @Implementation
        fun laserlineViewfinderStyleToString(style: NativeLaserlineViewfinderStyle): String = JSONObject.quote(style.name.lowercase())
    }
}

@Implements(NativeEnumDeserializer::class)
class ShadowNativeEnumDeserializer {
    companion object {
        @JvmStatic
        @Implementation
        fun laserlineViewfinderStyleFromJsonString(json: String): NativeLaserlineViewfinderStyle {
            val name = runCatching { JSONTokener(json).nextValue() }.getOrNull() as? String
                ?: throw IllegalArgumentException("Expected a JSON string: $json")
            return NativeLaserlineViewfinderStyle.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
                ?: throw IllegalArgumentException("Unknown laserline viewfinder style: $name")
        }
    }
}
