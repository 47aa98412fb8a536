package com.belritra.internal.sdk.bar.https.belritra.listeners.logger

import com.belritra.internal.sdk.bar.https.belritra.TaskListener

/**
 * A [TaskListener] implementation that logs all [TaskListener.Event]s received.
 *
 * @property statusChangeFormatter The function that formats each received [TaskListener.Event]
 * into the message that is logged.
 * @property logLevel The [LogLevel] passed to [logger] with each message.
 * @property logger The logging function provided by the developer.
 */
internal class LoggerTaskListener(
    private val statusChangeFormatter: (TaskListener.Event) -> String,
    private val logLevel: LogLevel,
    private val logger: (LogLevel, String) -> Unit
) : TaskListener {

    /**
     * Constructs a new instance of this class with the provided default behavior.
     *
     * @param logLevel The [LogLevel] at which events are logged.
     */
    constructor(
        logLevel: LogLevel = LogLevel.DEBUG
    ) : this(defaultFormatter, logLevel, defaultLogger)

    /**
     * Formats and logs each event.
     */
    override fun onEvent(event: TaskListener.Event) {
        // Every event, whatever its kind, is logged at the one level fixed at construction. No
        // filtering happens here; the formatter decides the whole message.
        val message = statusChangeFormatter(event)
        logger(logLevel, message)
    }
}
