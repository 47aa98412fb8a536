/*
 * Enumerates supported bitmap configurations, where ARGB_8888 is the only constant, so every value
 * of this type is ARGB_8888.
 */
package com.belritra.datacapture.core.internal.sdk.source;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The bitmap config enum
 */
@DjinniGenerated
public enum NativeBitmapConfig {
    ARGB_8888
}
