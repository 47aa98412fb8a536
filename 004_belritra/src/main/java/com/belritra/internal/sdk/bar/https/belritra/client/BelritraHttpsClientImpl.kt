/*
 * Runs HTTPS tasks on an executor, passing each one through the registered interceptors and a
 * timeout before starting it. createTask builds a task wired to one internal listener that
 * forwards events to every registered listener. executeTask hands the task to the executor, which
 * then calls interceptAndStart. The listener and interceptor sets are synchronized and copied
 * before each pass, so they can change from any thread while tasks run.
 */
package com.belritra.internal.sdk.bar.https.belritra.client

import com.belritra.internal.sdk.bar.https.NativeHttpsRequest
import com.belritra.internal.sdk.bar.https.NativeHttpsSessionConfiguration
import com.belritra.internal.sdk.bar.https.belritra.BelritraHttpsTask
import com.belritra.internal.sdk.bar.https.belritra.BelritraHttpsTaskImpl
import com.belritra.internal.sdk.bar.https.belritra.SslSocketHandler
import com.belritra.internal.sdk.bar.https.belritra.SslSocketHandlerImpl
import com.belritra.internal.sdk.bar.https.belritra.TaskListener
import com.belritra.internal.sdk.bar.https.belritra.TaskStatus
import com.belritra.internal.sdk.bar.time.TimeInterval
import java.util.Collections
import java.util.Timer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import kotlin.concurrent.schedule

class BelritraHttpsClientImpl(
    private val timeout: TimeInterval,
    private val executor: Executor,
    private val idGenerator: TaskIdGenerator,
    private val timer: Timer,
    private val sslSocketHandler: SslSocketHandler
) : BelritraHttpsClient {

    private val listeners: MutableSet<TaskListener> =
        Collections.synchronizedSet(mutableSetOf())

    private val interceptors: MutableSet<TaskInterceptor> =
        Collections.synchronizedSet(mutableSetOf())

    /**
     * Internal task listener which simply forwards the event to the listeners added via this class
     * [addTaskListener].
     */
    private val compositeTaskListener = object : TaskListener {
        override fun onEvent(event: TaskListener.Event) {
            // Iterating a synchronized set needs its lock, so a copy is taken under the lock and
            // the listeners are called outside it. runCatching keeps one throwing listener from
            // stopping the rest.
            synchronized(listeners) { listeners.toList() }.forEach {
                runCatching { it.onEvent(event) }
            }
        }
    }

    /**
     * Builds the default collaborators: a pool with one thread per available processor, a timeout
     * read as seconds from the configuration, and ids taken from the shared counter.
     */
    constructor(config: NativeHttpsSessionConfiguration) : this(
        timeout = TimeInterval.seconds(config.timeoutInterval),
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()),
        idGenerator = AtomicIdGenerator(),
        timer = Timer(),
        sslSocketHandler = SslSocketHandlerImpl()
    )

    private fun interceptAndStart(task: BelritraHttpsTask) {
        // Interceptors run in insertion order. If A allows and B blocks, the Pre and Post events
        // fire for A and then for B, and the task is failed with B's error. Any later
        // interceptors, the timer and start are all skipped.
        synchronized(interceptors) { interceptors.toList() }.forEach {
            compositeTaskListener.onEvent(TaskListener.Event.PreInterceptorCheck(task, it))
            val result = it.checkTask(task)
            compositeTaskListener.onEvent(TaskListener.Event.PostInterceptorCheck(task, it, result))
            if (result is TaskInterceptor.Result.Block) {
                task.intercepted(result.error)
                return
            }
        }

        // The expiry is reported to the task before the task is canceled.
        val timeoutTask = timer.schedule(timeout.asMillis()) {
            task.timeoutExpired()
            task.cancel()
        }

        task.start()

        // The timeout stays armed only while start() runs on this thread; once start() returns,
        // the scheduled cancel is dropped.
        timeoutTask.cancel()
    }

    override fun createTask(nativeHttpsRequest: NativeHttpsRequest) : BelritraHttpsTask {
        // Every task gets a fresh id and the composite listener, so listeners added after the task
        // is created still receive its events.
        return BelritraHttpsTaskImpl(
            id = idGenerator.next,
            request = nativeHttpsRequest,
            sslSocketHandler = sslSocketHandler,
            taskListener = compositeTaskListener
        )
    }

    override fun executeTask(task: BelritraHttpsTask) {
        try {
            executor.execute { interceptAndStart(task) }
        } catch (e: RejectedExecutionException) {
            // the executor refused the task, so it is reported as canceled
            compositeTaskListener.onEvent(TaskListener.Event.StatusChange(task, TaskStatus.Canceled))
        }
    }

    /**
     * Allows the client to ignore the expired certificates, it will continue the connection even if the certificate is expired.
     */
    override fun shouldAllowExpiredCertificates(value: Boolean) {
        // This handler is the same object passed to every task this client creates.
        sslSocketHandler.allowExpiredCertificates(value)
    }

    override fun addTaskListener(listener: TaskListener) {
        listeners.add(listener)
    }

    override fun removeTaskListener(listener: TaskListener) {
        listeners.remove(listener)
    }

    override fun addTaskInterceptor(interceptor: TaskInterceptor) {
        interceptors.add(interceptor)
    }

    override fun removeTaskInterceptor(interceptor: TaskInterceptor) {
        interceptors.remove(interceptor)
    }

}
