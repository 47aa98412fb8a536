/*
 * Renders a TaskExecutionTime as a block: a heading with the task id, then url and four durations
 * in milliseconds, each indented three tabs, with no newline after the last line.
 */
package com.belritra.internal.sdk.bar.https.belritra.listeners.logger

internal val defaultPerformanceFormatter = { taskExecutionTime: TaskExecutionTime ->
    val indentation = "\t\t\t"
    buildString {
        append("\t-> Performance of Task[${taskExecutionTime.id}]\n")
        append("${indentation}-> url: ${taskExecutionTime.url}\n")
        append("${indentation}-> total task time: ${taskExecutionTime.total} ms\n")
        append("${indentation}-> queued time: ${taskExecutionTime.queuedTime} ms\n")
        append("${indentation}-> connecting time: ${taskExecutionTime.connectingTime} ms\n")
        append("${indentation}-> execution time: ${taskExecutionTime.executionTime} ms")
    }
}
