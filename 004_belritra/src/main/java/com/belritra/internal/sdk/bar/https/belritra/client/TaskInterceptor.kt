/*
 * Defines a check that runs on a task before it starts. The check returns Allow, or a Block
 * carrying the Intercepted error that the task is failed with.
 */
package com.belritra.internal.sdk.bar.https.belritra.client

import com.belritra.internal.sdk.bar.https.NativeHttpsTask
import com.belritra.internal.sdk.bar.https.belritra.BelritraHttpsTaskError

interface TaskInterceptor {

    sealed interface Result {
        object Allow : Result {
            override fun toString(): String = "Allow"
        }
        class Block(val error: BelritraHttpsTaskError.Intercepted) : Result {
            /**
             * Wraps a plain message in an Intercepted error.
             */
            constructor(message: String) : this(BelritraHttpsTaskError.Intercepted(message))

            override fun toString(): String = "Block{error=${error.message}}"
        }
    }

    fun checkTask(task: NativeHttpsTask): Result

}
