/*
 * Holds one HTTPS response built by the task: status code, headers and optional body, set once;
 * the getters return the stored references, not copies.
 */
package com.belritra.internal.sdk.bar.https;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

import java.util.HashMap;
import java.util.List;

/**
 * Immutable response record: the status code, the headers and the body of an answer.
 */
@DjinniGenerated
public final class NativeHttpsResponse {
	final int statusCode;

	/**
	 * The task wraps each parsed header value in a one-element list, so a name here carries a
	 * single value.
	 */
	final @NonNull HashMap<String, List<String>> headers;

	final @Nullable byte[] body;

	public NativeHttpsResponse(int statusCode,
							   @NonNull HashMap<String, List<String>> headers,
							   @Nullable byte[] body) {
		this.statusCode = statusCode;
		this.headers = headers;
		this.body = body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public @NonNull HashMap<String, List<String>> getHeaders() {
		return headers;
	}

	public @Nullable byte[] getBody() {
		return body;
	}
}
