/*
 * Delivers every task event through one callback. Event is sealed, so a when over it can cover all
 * four kinds, and each kind names the task it concerns, including rejected status transitions.
 */
package com.belritra.internal.sdk.bar.https.belritra

import com.belritra.internal.sdk.bar.https.belritra.client.TaskInterceptor

/**
 * Receives the events of a task.
 */
interface TaskListener {
  fun onEvent(event: Event)

  sealed interface Event {
    val task: BelritraHttpsTask

    class StatusChange(override val task: BelritraHttpsTask, val status: TaskStatus) : Event
    class StatusChangeNotAllowed(
      override val task: BelritraHttpsTask,
      val currentStatus: TaskStatus,
      val desiredStatus: TaskStatus,
    ) : Event

    class PreInterceptorCheck(
      override val task: BelritraHttpsTask,
      val interceptor: TaskInterceptor,
    ) : Event

    // Carries the interceptor's result, which the pre-check event does not yet hold.
    class PostInterceptorCheck(
      override val task: BelritraHttpsTask,
      val interceptor: TaskInterceptor,
      val result: TaskInterceptor.Result,
    ) : Event
  }
}
