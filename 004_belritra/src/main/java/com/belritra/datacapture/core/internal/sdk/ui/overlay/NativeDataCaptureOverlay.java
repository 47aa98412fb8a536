package com.belritra.datacapture.core.internal.sdk.ui.overlay;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's view of an overlay.
 */
@DjinniGenerated
public abstract class NativeDataCaptureOverlay {
}
