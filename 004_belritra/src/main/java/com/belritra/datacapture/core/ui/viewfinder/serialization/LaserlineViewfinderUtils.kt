package com.belritra.datacapture.core.ui.viewfinder.serialization

import com.belritra.datacapture.core.internal.module.serialization.NativeEnumSerializer
import com.belritra.datacapture.core.ui.viewfinder.LaserlineViewfinderStyle
import com.belritra.datacapture.core.ui.viewfinder.toNative

/**
 * The native serializer takes the native enum, hence toNative first.
 */
@Deprecated(message = "The LaserlineViewfinderStyle will be removed in the future")
internal fun LaserlineViewfinderStyle.toJson(): String =
    NativeEnumSerializer.laserlineViewfinderStyleToString(this.toNative())
