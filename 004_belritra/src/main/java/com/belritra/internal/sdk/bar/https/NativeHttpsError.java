/*
 * Immutable value describing a failed HTTPS request: a timeout flag, a message, a numeric code and
 * a domain. The constructor sets all four final fields once, the getters return them, and toString
 * prints them in that order.
 */
package com.belritra.internal.sdk.bar.https;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public final class NativeHttpsError {
	final boolean isTimeout;

	final @NonNull String message;

	final int code;

	final @NonNull String domain;

	public NativeHttpsError(boolean isTimeout,
							@NonNull String message,
							int code,
							@NonNull String domain) {
		this.isTimeout = isTimeout;
		this.message = message;
		this.code = code;
		this.domain = domain;
	}

	public boolean getIsTimeout() {
		return isTimeout;
	}

	public @NonNull String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}

	public @NonNull String getDomain() {
		return domain;
	}

	/**
	 * For example, (true, "x", 5, "d") prints as
	 * NativeHttpsError{isTimeout=true,message=x,code=5,domain=d}.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("NativeHttpsError{");
		sb.append("isTimeout=")
				.append(this.isTimeout)
				.append(",");
		sb.append("message=")
				.append(this.message)
				.append(",");
		sb.append("code=")
				.append(this.code)
				.append(",");
		sb.append("domain=")
				.append(this.domain)
				.append("}");
		return sb.toString();
	}
}
