package com.belritra.datacapture.barcode.tracking.ui.overlay

import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush
import com.belritra.datacapture.core.ui.style.Brush

// Wraps a native brush in its public Brush type.
private fun Brush.Companion.of(nativeBrush: NativeBrush): Brush =
    CoreNativeTypeFactory.convert(nativeBrush)
