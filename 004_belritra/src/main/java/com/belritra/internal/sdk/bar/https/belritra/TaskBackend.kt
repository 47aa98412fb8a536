/*
 * Splits one HTTP exchange into separate steps: opening, an optional request body stream, the
 * status code, raw headers, a success or error response stream, and closing. Each of these steps
 * declares that it may throw BelritraHttpsTaskError.
 */
package com.belritra.internal.sdk.bar.https.belritra

import java.io.InputStream
import java.io.OutputStream

interface TaskBackend {
  @Throws(BelritraHttpsTaskError::class)
  fun open()

  @Throws(BelritraHttpsTaskError::class)
  fun writeToRemoteStream(): OutputStream?

  @get:Throws(BelritraHttpsTaskError::class)
  val statusCode: StatusCode

  @Throws(BelritraHttpsTaskError::class)
  fun rawHeaders(): Map<String?, List<String?>>

  @Throws(BelritraHttpsTaskError::class)
  fun readFromRemoteStream(): InputStream

  /**
   * Null when the server sent no body with its error status.
   */
  @Throws(BelritraHttpsTaskError::class)
  fun readFromRemoteErrorStream(): InputStream?

  @Throws(BelritraHttpsTaskError::class)
  fun close()
}
