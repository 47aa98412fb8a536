package com.belritra.datacapture.core.internal.module.ui;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's view of a zoom gesture.
 */
@DjinniGenerated
public abstract class NativeZoomGesture {
}
