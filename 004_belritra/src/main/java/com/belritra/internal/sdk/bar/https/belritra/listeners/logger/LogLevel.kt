package com.belritra.internal.sdk.bar.https.belritra.listeners.logger

/** The level that the logger listeners log at. */
enum class LogLevel {
    INFO,
    DEBUG,
    ERROR,
}
