package com.belritra.internal.sdk.bar.https.belritra.client

import com.belritra.internal.sdk.bar.https.NativeHttpsRequest
import com.belritra.internal.sdk.bar.https.belritra.BelritraHttpsTask
import com.belritra.internal.sdk.bar.https.belritra.TaskListener

interface BelritraHttpsClient {

    /**
     * Creating a task does not run it; pass it to executeTask.
     */
    fun createTask(nativeHttpsRequest: NativeHttpsRequest): BelritraHttpsTask

    fun executeTask(task: BelritraHttpsTask)

    fun addTaskListener(listener: TaskListener)

    fun removeTaskListener(listener: TaskListener)

    /**
     * Interceptors are checked before a task starts, and any one of them can block it.
     */
    fun addTaskInterceptor(interceptor: TaskInterceptor)

    fun removeTaskInterceptor(interceptor: TaskInterceptor)

    /**
     * Allows the client to ignore the expired certificates, it will continue the connection even if the certificate is expired.
     */
    fun shouldAllowExpiredCertificates(value: Boolean)
}
