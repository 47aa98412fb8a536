/*
 * Request methods a NativeHttpsRequest can use, limited to GET and POST.
 */
package com.belritra.internal.sdk.bar.https;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum NativeHttpsMethod {
	GET,
	POST
}
