package com.belritra.datacapture.core.internal.sdk.component;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's view of a component.
 */
@DjinniGenerated
public abstract class NativeDataCaptureComponent {
}
