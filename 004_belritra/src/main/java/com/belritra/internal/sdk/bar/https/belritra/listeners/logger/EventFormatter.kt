/*
 * Turns each TaskListener event into a tab-indented, often multi-line log message.
 * defaultFormatter picks a builder by event type, and status changes go through
 * getLogForStatusChange, which returns a fixed line for simple states or builds a detailed block
 * for opening, body writing, success and failure. Request and response headers are rendered the
 * same way by HeaderLineIndenter. LoggerTaskListener's default constructor uses defaultFormatter.
 */
package com.belritra.internal.sdk.bar.https.belritra.listeners.logger

import com.belritra.internal.sdk.bar.https.belritra.TaskListener
import com.belritra.internal.sdk.bar.https.belritra.TaskStatus

/**
 * Fixed messages for the read states, which carry no request or response data to print.
 */
internal const val LOG_READING_HEADERS = "\t-> Reading response headers from remote"
internal const val LOG_READING_STATUS_CODE = "\t-> Reading status code from remote"
internal const val LOG_READING_WITH_HTTP_ERROR = "\t-> Status code implied a failure in the request, reading error response body"
internal const val LOG_READING_WITH_HTTP_SUCCESS = "\t-> Success status code, reading response body"

/**
 * The when is used as the return value, so it has to cover every status; a status with no branch
 * here will not compile.
 */
private fun getLogForStatusChange(event: TaskListener.Event.StatusChange) = when (val status = event.status) {
    TaskStatus.Created -> "\t-> State changed to Created"
    is TaskStatus.Active -> when (status) {
        is TaskStatus.Active.Opening -> formatOpeningConnection(event)
        is TaskStatus.Active.WritingBody -> formatWritingBody(event)
        is TaskStatus.Active.ReadingHeaders -> LOG_READING_HEADERS
        is TaskStatus.Active.ReadingStatusCode -> LOG_READING_STATUS_CODE
        is TaskStatus.Active.ReadingWithHttpError -> LOG_READING_WITH_HTTP_ERROR
        is TaskStatus.Active.ReadingWithHttpSuccess -> LOG_READING_WITH_HTTP_SUCCESS
    }

    is TaskStatus.Completed -> when (status) {
        is TaskStatus.Completed.Success -> formatTaskFinished(status)
        is TaskStatus.Completed.Failure -> formatTaskFailure(status)
    }

    TaskStatus.Canceled -> "\t-> State changed to Canceled"
}

private fun getLogForPreInterceptorCheck(event: TaskListener.Event.PreInterceptorCheck) =
    "\t-> Running interceptor ${event.interceptor}"

private fun getLogForPostInterceptorCheck(event: TaskListener.Event.PostInterceptorCheck) =
    "\t-> Ran interceptor ${event.interceptor} with result ${event.result}"

private fun getLogForStatusChangeNotAllowed(event: TaskListener.Event.StatusChangeNotAllowed) =
    "\t-> Status change not allowed: from ${event.currentStatus} to ${event.desiredStatus}"

/**
 * The output has one heading line, url and method lines, then one line per header; with no headers
 * it ends with "request headers:" followed by a newline.
 */
private fun formatOpeningConnection(formattableEvent: TaskListener.Event.StatusChange): String {
    val url = formattableEvent.task.request.url
    val method = formattableEvent.task.request.method
    val headers = formattableEvent.task.request.headers
    // Indentation applied to each header line.
    val indentation = buildString { repeat(3) { append("\t") } }
    return buildString {
        // First line of the output.
        append("\t-> Opening connection with backend\n")

        // Metadata information about the request, including url, method and custom headers.
        append("\t\t-> url: ${url}\n")
        append("\t\t-> method: ${method}\n")

        // Custom request headers.
        append("\t\t-> request headers:\n")
        // For example, a header "Accept" with values "a" and "b" becomes three tabs plus "Accept:
        // a, b"; header lines are joined by newlines, with none after the last.
        append(headers.entries.joinToString(
            separator = "\n",
            transform = HeaderLineIndenter(indentation)
        ))
    }
}

private fun formatWritingBody(formattableEvent: TaskListener.Event.StatusChange) = buildString {
    // First line of the output.
    append("\t-> Writing body to backend\n")

    // The request body, if any.
    val outputtedBody = formattableEvent.task.request.body?.decodeToString()?.ifBlank { "<empty>" }
    append("\t\t-> request body: (decoded from ByteArray as Charsets.UTF_8)\n")
    // With no body, outputtedBody is null and the template prints the text "null"; a body that
    // decodes to only whitespace prints "<empty>".
    append("\t\t\t$outputtedBody")
}


/**
 * Builds the heading, status code, header lines, then the body size and decoded body.
 */
private fun formatTaskFinished(completed: TaskStatus.Completed.Success): String = buildString {
    // First line of the output.
    append("\t-> Task finished\n")

    // Response metadata
    val statusCode = completed.response.statusCode
    val headers = completed.response.headers
    // Indentation applied to each header line.
    val indentation = buildString { repeat(3) { append("\t") } }
    append("\t\t-> response status code: $statusCode\n")
    append("\t\t-> response headers:\n")
    append(headers.entries.joinToString(
        separator = "\n",
        transform = HeaderLineIndenter(indentation)
    ))
    // joinToString leaves no newline after the last header, so this one keeps the body line
    // separate.
    append("\n")

    // Size in bytes, or null when the response has no body, which is printed as "null".
    val bodySize = completed.response.body?.size
    val outputtedBody = completed.response.body?.decodeToString()?.ifBlank { "<empty>" }
    append("\t\t-> response body (${bodySize} bytes): (decoded from ByteArray as Charsets.UTF_8)\n")
    append("\t\t\t$outputtedBody")
}

/**
 * Logs the error's full stack trace below the "task error:" line.
 */
private fun formatTaskFailure(completed: TaskStatus.Completed.Failure): String = buildString {
    append("\t->Task failure\n")
    val taskError = completed.error.stackTraceToString()
    append("\t\t-> task error:\n$taskError")
}

/**
 * Function object passed to joinToString as its transform; each header's values are joined with ",
 * " after the fixed indentation.
 */
private class HeaderLineIndenter(private val indentation: String) :
    (MutableMap.MutableEntry<String, List<String>>) -> String {

    override fun invoke(entry: MutableMap.MutableEntry<String, List<String>>): String {
        val headerKey = entry.key
        val headerValueList = entry.value.joinToString(", ")
        return "$indentation$headerKey: $headerValueList"
    }
}

/**
 * Used as an expression, so this when must cover every Event type.
 */
internal val defaultFormatter = { event: TaskListener.Event ->
    when (event) {
        is TaskListener.Event.PreInterceptorCheck -> getLogForPreInterceptorCheck(event)
        is TaskListener.Event.PostInterceptorCheck -> getLogForPostInterceptorCheck(event)
        is TaskListener.Event.StatusChange -> getLogForStatusChange(event)
        is TaskListener.Event.StatusChangeNotAllowed -> getLogForStatusChangeNotAllowed(event)
    }
}
