package com.belritra.internal.sdk.bar.https.belritra.listeners.logger

/**
 * Mutable timestamps take part in equals and hashCode, so an instance's hash changes whenever a
 * stage time is recorded.
 */
internal class TaskExecutionTime(
    // Unique identifier for the task that these metrics correspond to.
    val id: Int,

    // The URL to which the task performed requests.
    val url: String,

    // The timestamp of when the task was created. All timed properties have millisecond precision.
    var createdTime: Long = -1L,

    // The timestamp of when the task changed to the "opening connection" state.
    var openingTime: Long = -1L,

    // The timestamp of when the task changed to the "writing request body" state, or any other state
    // that indicates that data is being sent to the network layer.
    var startExecutionTime: Long = -1L,

    // The timestamp of when the task changed to any completed state.
    var finishExecutionTime: Long = -1L
) {

    // Derived properties

    val queuedTime
        get() = openingTime - createdTime

    /**
     * An unrecorded stage leaves its -1 in the difference. For example, opening -1 and start 1000
     * give 1001.
     */
    val connectingTime
        get() = startExecutionTime - openingTime

    val executionTime
        get() = finishExecutionTime - startExecutionTime

    val total
        get() = finishExecutionTime - createdTime

    /**
     * Two instances are equal when all of their properties are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is TaskExecutionTime -> false
            this === other -> true
            else -> this.id == other.id &&
                this.url == other.url &&
                this.createdTime == other.createdTime &&
                this.openingTime == other.openingTime &&
                this.startExecutionTime == other.startExecutionTime &&
                this.finishExecutionTime == other.finishExecutionTime
        }
    }

    /**
     * A hash code computed from all properties, consistent with [equals].
     */
    override fun hashCode(): Int {
        // Combines the same fields as equals with the usual 31 multiplier, so equal instances
        // always share a hash.
        var result = id
        result = 31 * result + url.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + openingTime.hashCode()
        result = 31 * result + startExecutionTime.hashCode()
        result = 31 * result + finishExecutionTime.hashCode()
        return result
    }
}
