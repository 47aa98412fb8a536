package com.belritra.datacapture.core.internal.module.serialization;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's view of a component deserializer.
 */
@DjinniGenerated
public abstract class NativeDataCaptureComponentDeserializer {
}
