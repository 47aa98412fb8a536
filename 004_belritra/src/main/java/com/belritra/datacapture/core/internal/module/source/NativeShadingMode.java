/*
 * Defines three shading modes as constants: off, fast and high quality.
 */
package com.belritra.datacapture.core.internal.module.source;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum NativeShadingMode {
  OFF,
  FAST,
  HIGH_QUALITY;
}
