/*
 * Implements a native HTTPS session on top of a BelritraHttpsClient. Setup adds two things to the
 * client: an interceptor given the configuration's cellular-access flag, and a listener that
 * receives this session. startRequest creates a task and starts it, returning the task. The
 * delegate can be replaced at any time and is guarded by a read-write lock so that readers on
 * other threads see the latest value.
 */
package com.belritra.internal.sdk.bar.https.belritra

import com.belritra.internal.sdk.bar.https.NativeHttpsRequest
import com.belritra.internal.sdk.bar.https.NativeHttpsSession
import com.belritra.internal.sdk.bar.https.NativeHttpsSessionConfiguration
import com.belritra.internal.sdk.bar.https.NativeHttpsSessionDelegate
import com.belritra.internal.sdk.bar.https.NativeHttpsTask
import com.belritra.internal.sdk.bar.https.belritra.client.BelritraHttpsClient
import com.belritra.internal.sdk.bar.https.belritra.client.BelritraHttpsClientImpl
import com.belritra.internal.sdk.bar.https.belritra.interceptors.NetworkTypeInterceptor
import com.belritra.internal.sdk.bar.https.belritra.listeners.NotifyDelegateTaskListener

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class BelritraHttpsSession(
    private val config: NativeHttpsSessionConfiguration,
    private val client: BelritraHttpsClient
) : NativeHttpsSession() {

    /**
     * The true argument makes the lock fair, so waiting threads acquire it roughly in arrival
     * order and a writer isn't starved by a stream of readers.
     */
    private val lock = ReentrantReadWriteLock(true)
    private var delegate: NativeHttpsSessionDelegate? = null

    init {
        // Runs in init, so the interceptor and listener are in place before startRequest can
        // create any task.
        client.addTaskInterceptor(
            NetworkTypeInterceptor(config.allowsCellularAccess)
        )
        client.addTaskListener(NotifyDelegateTaskListener(this))

    }

    constructor(config: NativeHttpsSessionConfiguration) : this(config, BelritraHttpsClientImpl(config))

    override fun startRequest(request: NativeHttpsRequest): NativeHttpsTask {
        val task = client.createTask(request)
        // The task is started before it is returned, so the caller receives a task that is already
        // running.
        client.executeTask(task)

        return task
    }

    override fun getConfiguration() = config

    override fun getDelegate(): NativeHttpsSessionDelegate? = lock.read { delegate }

    override fun setDelegate(delegate: NativeHttpsSessionDelegate?) {
        lock.write {
            this.delegate = delegate
        }
    }

    override fun shouldAllowExpiredCertificates(value: Boolean) {
        client.shouldAllowExpiredCertificates(value)
    }

}
