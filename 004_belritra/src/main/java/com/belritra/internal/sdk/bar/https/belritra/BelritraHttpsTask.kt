/*
 * Adds interception and timeout callbacks to a native HTTPS task.
 */
package com.belritra.internal.sdk.bar.https.belritra

import com.belritra.internal.sdk.bar.https.NativeHttpsTask

abstract class BelritraHttpsTask : NativeHttpsTask() {
    abstract fun intercepted(exception: BelritraHttpsTaskError.Intercepted)
    abstract fun timeoutExpired()
}
