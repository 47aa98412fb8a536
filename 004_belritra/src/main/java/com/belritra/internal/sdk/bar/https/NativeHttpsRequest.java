/*
 * Holds one HTTPS request from the engine: URL, method, headers and optional body, set once; the
 * getters return the stored references, not copies.
 */
package com.belritra.internal.sdk.bar.https;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

import java.util.HashMap;
import java.util.List;

/**
 * Immutable request record: where to send it, how, with which headers and body.
 */
@DjinniGenerated
public final class NativeHttpsRequest {
	final @NonNull String url;

	final @NonNull NativeHttpsMethod method;

	/**
	 * Each name maps to a list of values; the task sends every value as a separate request
	 * property.
	 */
	final @NonNull HashMap<String, List<String>> headers;

	/**
	 * Null means no body: the task then leaves output off and writes nothing.
	 */
	final @Nullable byte[] body;

	public NativeHttpsRequest(@NonNull String url,
							  @NonNull NativeHttpsMethod method,
							  @NonNull HashMap<String, List<String>> headers,
							  @Nullable byte[] body) {
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.body = body;
	}

	public @NonNull String getUrl() {
		return url;
	}

	public @NonNull NativeHttpsMethod getMethod() {
		return method;
	}

	public @NonNull HashMap<String, List<String>> getHeaders() {
		return headers;
	}

	public @Nullable byte[] getBody() {
		return body;
	}
}
