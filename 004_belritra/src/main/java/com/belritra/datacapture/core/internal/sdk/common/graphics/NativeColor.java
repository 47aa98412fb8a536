/*
 * Colour as four floats, which ColorExtensions scales by 255 to and from Android ARGB ints.
 */
package com.belritra.datacapture.core.internal.sdk.common.graphics;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Immutable colour record; each channel from 0 to 1.
 */
@DjinniGenerated
public final class NativeColor {
	final float r;

	final float g;

	final float b;

	final float a;

	/**
	 * Takes red, green, blue, then alpha, so alpha comes last, unlike Color.argb.
	 */
	public NativeColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public float getR() {
		return r;
	}

	public float getG() {
		return g;
	}

	public float getB() {
		return b;
	}

	public float getA() {
		return a;
	}
}
