/*
 * The two laserline viewfinder styles exchanged with the engine's enum serializers.
 */
package com.belritra.datacapture.core.internal.module.ui.viewfinder;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum NativeLaserlineViewfinderStyle {
	LEGACY,
	ANIMATED
}
