package com.belritra.datacapture.barcode.count.internal.module.capture;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The colours of the BarcodeCount overlay: the default ones, or the accessible ones.
 */
@DjinniGenerated
public enum NativeBarcodeCountBasicOverlayColorScheme {
	DEFAULT,
	ACCESSIBLE
}
