package com.belritra.internal.sdk.bar.https.belritra

/**
 * Why a task failed: each step of a request that can fail has its own type.
 */
sealed class BelritraHttpsTaskError(message: String?, cause: Throwable?) : Exception(message, cause) {
    /** An interceptor blocked the task before it started. */
    class Intercepted(message: String, cause: Throwable? = null) : BelritraHttpsTaskError(message, cause)
    class CannotOpen(cause: Throwable) : BelritraHttpsTaskError(cause.message, cause)
    class CannotOpenOutputStream(cause: Throwable) : BelritraHttpsTaskError(cause.message, cause)
    class UnsupportedOutputStream(cause: Throwable) : BelritraHttpsTaskError(cause.message, cause)
    class CannotOpenInputStream(cause: Throwable) : BelritraHttpsTaskError(cause.message, cause)
    class UnsupportedInputStream(cause: Throwable) : BelritraHttpsTaskError(cause.message, cause)
    class CannotRetrieveHeaders(cause: Throwable) : BelritraHttpsTaskError(cause.message, cause)
    class CannotRetrieveResponseCode(cause: Throwable) : BelritraHttpsTaskError(cause.message, cause)
    class CannotClose(cause: Throwable) : BelritraHttpsTaskError(cause.message, cause)
}
