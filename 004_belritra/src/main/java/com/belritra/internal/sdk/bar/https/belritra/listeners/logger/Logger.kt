/*
 * Prints each message with its level name left-padded to seven characters inside brackets, e.g.
 * "[INFO   ] text"; ERROR goes to standard error, INFO and DEBUG to standard output.
 */
package com.belritra.internal.sdk.bar.https.belritra.listeners.logger

import java.util.Locale

/**
 * The default implementation for logging events from [LoggerTaskListener].
 */
internal val defaultLogger: (LogLevel, String) -> Unit = { logLevel: LogLevel, message: String ->
    val logMsg = "[${String.format(Locale.ENGLISH, "%-7s", logLevel.name)}] $message"
    when (logLevel) {
        LogLevel.INFO -> println(logMsg)
        LogLevel.DEBUG -> println(logMsg)
        LogLevel.ERROR -> System.err.println(logMsg)
    }
}
