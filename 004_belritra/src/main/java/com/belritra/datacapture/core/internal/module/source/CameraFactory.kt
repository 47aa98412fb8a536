/*
 * Returns one Camera per world-facing or user-facing position, kept in a cache, and chooses which
 * native camera API backs it. getCamera picks the API, builds a delegate through createDelegate
 * when no camera is cached or the cached one uses another API, then caches a new Camera or hands
 * the delegate to the existing one. Given settings receive profile defaults and are applied last,
 * and the synchronized method keeps cache reads and writes together.
 */
package com.belritra.datacapture.core.internal.module.source

import com.belritra.datacapture.core.internal.module.device.profiles.camera.CameraProfile
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.CameraPosition
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.source.getCameraApi

internal class CameraFactory(
    private val cameraProfile: CameraProfile,
) {
    private val cameraDelegateFactory = CameraDelegateFactory()
    private val cameraCache = CameraCache()

    internal val cache: CameraCache
        get() = cameraCache

    @Synchronized
    fun getCamera(position: CameraPosition, settings: CameraSettings?): Camera? {
        // Any other position yields null and leaves the cache untouched.
        val camera: Camera? = when (position) {
            CameraPosition.WORLD_FACING, CameraPosition.USER_FACING -> {
                val cachedCamera = cache.get(position)

                // The settings choose the API first, then the cached camera, then the profile default.
                val cameraApi = when {
                    settings != null -> {
                        settings.getCameraApi()
                            ?: if (settings.isUsingApi2Features() && cameraProfile.isCamera2Supported()) {
                                NativeCameraApi.CAMERA2
                            } else {
                                cache.get(position)?.api ?: cameraProfile.defaultApi()
                            }
                    }
                    else -> cache.get(position)?.api ?: cameraProfile.defaultApi()
                }

                when {
                    // For example, a camera cached on one API with settings selecting another gets
                    // a new delegate but keeps its Camera instance.
                    cachedCamera == null || cachedCamera.api != cameraApi -> {
                        // If no delegate can be built, the result is null even when a camera is
                        // cached.
                        createDelegate(position, cameraApi, settings)?.let { delegate ->
                            if (cachedCamera == null) {
                                val newCamera = Camera.create(delegate)
                                cache.put(position, newCamera)
                            } else {
                                cachedCamera._impl().setDelegateAsync(delegate)
                            }
                            cache.get(position)
                        }
                    }
                    else -> cache.get(position)
                }
            }
            else -> null
        }

        // Settings are applied to cached cameras as well as new ones.
        if (camera != null && settings != null) {
            settings.addDefaultPropertiesFromProfile(cameraProfile)
            camera.applySettings(settings)
        }

        return camera
    }

    internal fun createDelegate(
        position: CameraPosition,
        api: NativeCameraApi,
        settings: CameraSettings?,
    ): NativeCameraDelegate? {
        val successCallback = DelegateSuccessCallback(this, position)
        val failureCallback = DelegateFailureCallback(this, position)

        // A null from the delegate factory for this API makes the result null.
        return cameraDelegateFactory(api)?.provide(
            position,
            settings,
            successCallback,
            failureCallback
        )
    }
}
