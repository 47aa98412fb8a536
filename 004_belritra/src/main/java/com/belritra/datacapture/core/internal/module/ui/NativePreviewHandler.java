/*
 * Declares an abstract preview handler with two operations, switching to aspect-fill mode or to
 * aspect-fit mode with a minimum margin.
 */
package com.belritra.datacapture.core.internal.module.ui;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativePreviewHandler {
    public abstract void switchToAspectFillMode();

    public abstract void switchToAspectFitMode(float minMargin);
}
