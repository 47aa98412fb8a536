package com.belritra.datacapture.core.internal.sdk.capture;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's view of a capture mode.
 */
@DjinniGenerated
public abstract class NativeDataCaptureMode {
}
