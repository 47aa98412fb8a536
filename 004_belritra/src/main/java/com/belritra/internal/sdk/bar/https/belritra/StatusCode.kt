/*
 * Wraps an HTTP status code; 200 through 299 succeed, so 304 does not.
 */
package com.belritra.internal.sdk.bar.https.belritra

@JvmInline
value class StatusCode(val code: Int) {
  val isSuccess: Boolean get() = (code in 200..299)
}
