package com.belritra.internal.sdk.bar.https;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Immutable session settings: the timeout of each task in seconds, and whether tasks may run on
 * a cellular network.
 */
@DjinniGenerated
public final class NativeHttpsSessionConfiguration {
	final double timeoutInterval;

	final boolean allowsCellularAccess;

	public NativeHttpsSessionConfiguration(double timeoutInterval, boolean allowsCellularAccess) {
		this.timeoutInterval = timeoutInterval;
		this.allowsCellularAccess = allowsCellularAccess;
	}

	public double getTimeoutInterval() {
		return timeoutInterval;
	}

	public boolean getAllowsCellularAccess() {
		return allowsCellularAccess;
	}
}
