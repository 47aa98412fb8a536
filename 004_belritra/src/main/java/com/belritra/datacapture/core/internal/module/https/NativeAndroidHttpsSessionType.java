/*
 * Defines three named HTTPS session kinds as a Djinni-generated enum.
 */
package com.belritra.datacapture.core.internal.module.https;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum NativeAndroidHttpsSessionType {
    OK_HTTP,
    BELRITRA,
    SIDE_BY_SIDE;
}
