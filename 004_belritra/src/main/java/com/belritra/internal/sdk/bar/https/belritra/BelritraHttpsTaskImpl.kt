/*
 * Runs one HTTPS request as a chain of statuses: start opens, writes any body, reads headers,
 * status code and body, and completes with a response or the caught error. Each change goes
 * through moveTo, which under the task's lock refuses changes after completion or cancel and tells
 * start whether to go on, so a cancel or interception stops start at its next step.
 */
package com.belritra.internal.sdk.bar.https.belritra

import com.belritra.internal.sdk.bar.https.NativeHttpsError
import com.belritra.internal.sdk.bar.https.NativeHttpsRequest
import com.belritra.internal.sdk.bar.https.NativeHttpsResponse
import com.belritra.internal.sdk.bar.https.NativeHttpsTaskState
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * One request over an [HttpsURLConnection]: it opens the connection, writes the body, reads the
 * headers, the status code and the body, and reports each step to [taskListener] as a
 * [TaskStatus]. Once Completed or Canceled, no further status change is allowed.
 */
class BelritraHttpsTaskImpl(
    private val id: Int,
    private val request: NativeHttpsRequest,
    sslSocketHandler: SslSocketHandler,
    private val taskListener: TaskListener,
    private val backend: TaskBackend = NetworkTaskBackend(RequestConnectionFactory(request, sslSocketHandler)),
    private val headerParser: HeaderParser = HeaderParserImpl(),
) : BelritraHttpsTask() {

    /**
     * Read and written only under the task's lock, through moveTo and currentStatus.
     */
    private var status: TaskStatus = TaskStatus.Created
    private var progress = 0f

    /**
     * Set outside the lock by timeoutExpired; getError reads it to mark a failure or cancel as a
     * timeout.
     */
    @Volatile
    private var timedOut = false

    init {
        taskListener.onEvent(TaskListener.Event.StatusChange(this, status))
    }

    override fun start() {
        try {
            // Each step returns once moveTo refuses, as after a cancel or interception; finally
            // still closes the backend.
            if (!moveTo(TaskStatus.Active.Opening)) return
            backend.open()
            request.body?.let { body ->
                if (!moveTo(TaskStatus.Active.WritingBody)) return
                backend.writeToRemoteStream()?.use { it.write(body) }
            }
            if (!moveTo(TaskStatus.Active.ReadingHeaders)) return
            val headers = headerParser.parseHeaders(backend.rawHeaders())
            if (!moveTo(TaskStatus.Active.ReadingStatusCode)) return
            val statusCode = backend.statusCode
            // Both branches end in Completed.Success: an HTTP error is a successful task whose
            // response carries the error code and the error stream's body.
            val reading = if (statusCode.isSuccess) {
                TaskStatus.Active.ReadingWithHttpSuccess
            } else {
                TaskStatus.Active.ReadingWithHttpError
            }
            if (!moveTo(reading)) return
            val stream = if (statusCode.isSuccess) backend.readFromRemoteStream() else backend.readFromRemoteErrorStream()
            val body = stream?.use { it.readBytes() }
            // Each parsed value becomes a one-element list in the HashMap the response record
            // requires.
            val responseHeaders = HashMap<String, List<String>>(headers.mapValues { listOf(it.value) })
            moveTo(TaskStatus.Completed.Success(NativeHttpsResponse(statusCode.code, responseHeaders, body)))
        } catch (e: Exception) {
            // Any step's exception ends the task as Failure; if it was already canceled, moveTo
            // refuses and reports StatusChangeNotAllowed instead.
            moveTo(TaskStatus.Completed.Failure(e))
        } finally {
            // Runs on every exit, possibly after cancel already closed the backend; a failing
            // close is swallowed so the recorded status stands.
            runCatching { backend.close() }
        }
    }

    override fun cancel() {
        // Closes the backend only if the move to Canceled was accepted.
        if (moveTo(TaskStatus.Canceled)) runCatching { backend.close() }
    }

    override fun intercepted(exception: BelritraHttpsTaskError.Intercepted) {
        moveTo(TaskStatus.Completed.Failure(exception))
    }

    override fun timeoutExpired() {
        timedOut = true
    }

    override fun getState(): NativeHttpsTaskState = when (currentStatus()) {
        is TaskStatus.Completed -> NativeHttpsTaskState.COMPLETED
        TaskStatus.Canceled -> NativeHttpsTaskState.CANCELLED
        else -> NativeHttpsTaskState.ACTIVE
    }

    override fun getId(): Int = id

    @Synchronized
    override fun getProgress(): Float = progress

    override fun getRequest(): NativeHttpsRequest = request

    override fun getResponse(): NativeHttpsResponse? = (currentStatus() as? TaskStatus.Completed.Success)?.response

    /**
     * A null exception message falls back to toString; a cancel is an error only if the timeout
     * flag was set, otherwise null.
     */
    override fun getError(): NativeHttpsError? = when (val status = currentStatus()) {
        is TaskStatus.Completed.Failure ->
            NativeHttpsError(timedOut, status.error.message ?: status.error.toString(), ERROR_CODE, status.error.javaClass.simpleName)
        TaskStatus.Canceled -> if (timedOut) NativeHttpsError(true, "The request timed out", ERROR_CODE, "Timeout") else null
        else -> null
    }

    @Synchronized
    private fun currentStatus(): TaskStatus = status

    /** Moves to [next] and reports it, unless the task has already completed or been canceled. */
    private fun moveTo(next: TaskStatus): Boolean {
        val event = synchronized(this) {
            val current = status
            // For example, cancel after Success reports StatusChangeNotAllowed(Success, Canceled)
            // and returns false.
            if (current is TaskStatus.Completed || current == TaskStatus.Canceled) {
                TaskListener.Event.StatusChangeNotAllowed(this, current, next)
            } else {
                status = next
                progress = when (next) {
                    is TaskStatus.Active -> next.progress
                    is TaskStatus.Completed -> 1f
                    else -> progress
                }
                TaskListener.Event.StatusChange(this, next)
            }
        }
        taskListener.onEvent(event)
        return event is TaskListener.Event.StatusChange
    }

    /** Opens the request's URL with its method, headers and the SDK's user agent, secured. */
    private class RequestConnectionFactory(
        private val request: NativeHttpsRequest,
        private val sslSocketHandler: SslSocketHandler,
    ) : ConnectionFactory {
        override fun createConnection(): HttpsURLConnection =
            (URL(request.url).openConnection() as HttpsURLConnection).apply {
                requestMethod = request.method.name
                // Set before the request's headers are added, so a request header with the same
                // key is added alongside it rather than replacing it.
                setRequestProperty(USER_AGENT_KEY, USER_AGENT)
                request.headers.forEach { (key, values) -> values.forEach { addRequestProperty(key, it) } }
                doOutput = request.body != null
                sslSocketHandler.secureConnection(this)
            }
    }

    private companion object {
        const val USER_AGENT = "BelritraDataCapture-Android"
        const val ERROR_CODE = -1
    }
}
