package com.belritra.internal.sdk.bar.https.belritra.listeners.logger

import com.belritra.internal.sdk.bar.https.belritra.TaskListener
import com.belritra.internal.sdk.bar.https.belritra.TaskStatus
import com.belritra.internal.sdk.bar.time.SystemTimeProvider
import com.belritra.internal.sdk.bar.time.TimeProvider

/**
 * A [TaskListener] implementation that logs the time spent running each task until completion,
 * and provides a detailed breakdown for time spent in queueing, connecting, and execution times.
 *
 * @property performanceEventFormatter The function that formats the [TaskExecutionTime] object to a
 * String that will be logged. If a custom formatting is provided, the log message with be
 * formatted using this function.
 * @property logLevel The [LogLevel] at which the performance metrics should be logged.
 * @property logger The logging function provided by the developer.
 */
internal class PerformanceLoggerTaskListener(
    private val performanceEventFormatter: (TaskExecutionTime) -> String,
    private val logLevel: LogLevel,
    private val logger: (LogLevel, String) -> Unit,
    private val tasksContainer: MutableMap<Int, TaskExecutionTime>,
    private val timeProvider: TimeProvider
) : TaskListener {

    /**
     * Constructs a new instance of this class with the provided default behavior.
     *
     * @param logLevel The [LogLevel] at which the performance metrics should be logged.
     */
    constructor(
        logLevel: LogLevel = LogLevel.DEBUG
    ) : this(defaultPerformanceFormatter, logLevel, defaultLogger, mutableMapOf(), SystemTimeProvider)

    /**
     * Serialises access to tasksContainer, which the default constructor creates as a plain
     * mutable map shared by all tasks.
     */
    @Synchronized
    override fun onEvent(event: TaskListener.Event) {
        // Only status changes carry timing. Interceptor and rejected-transition events are
        // ignored.
        if (event !is TaskListener.Event.StatusChange) return

        val taskUrl = event.task.request.url
        val taskId = event.task.id
        when (val state = event.status) {
            is TaskStatus.Created -> {
                // A repeated Created for the same id keeps the first creation time.
                if (!tasksContainer.containsKey(taskId)) {
                    tasksContainer[taskId] =
                        TaskExecutionTime(id = taskId, url = taskUrl, createdTime = timeProvider.currentTimeMillis())
                }
            }

            is TaskStatus.Active.Opening -> {
                // Tasks never seen as Created are not tracked, so their later stages are ignored
                // and they are never logged.
                if (tasksContainer.containsKey(taskId)) {
                    tasksContainer.getValue(taskId).openingTime = timeProvider.currentTimeMillis()
                }
            }

            is TaskStatus.Active.WritingBody -> {
                if (tasksContainer.containsKey(taskId)) {
                    tasksContainer.getValue(taskId).startExecutionTime = timeProvider.currentTimeMillis()
                }
            }

            is TaskStatus.Active.ReadingHeaders -> {
                // Only fills the start time when WritingBody did not, using -1L as the unset
                // marker.
                if (tasksContainer.containsKey(taskId) && tasksContainer[taskId]?.startExecutionTime == -1L) {
                    /**
                     * No body was written for this task, so execution is taken to start when
                     * the response headers are read.
                     */
                    tasksContainer.getValue(taskId).startExecutionTime = timeProvider.currentTimeMillis()
                }
            }

            is TaskStatus.Completed, is TaskStatus.Canceled -> {
                // Removing the entry means each task is logged at most once, and a second terminal
                // status finds nothing. Tasks that never reach Completed or Canceled stay in the
                // map.
                tasksContainer.remove(taskId)?.run {
                    finishExecutionTime = timeProvider.currentTimeMillis()
                    logger(logLevel, performanceEventFormatter(this))
                }
            }

            else -> Unit
        }
    }
}
