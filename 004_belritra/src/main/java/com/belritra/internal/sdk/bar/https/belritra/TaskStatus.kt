package com.belritra.internal.sdk.bar.https.belritra

import com.belritra.internal.sdk.bar.https.NativeHttpsResponse

/**
 * Represents the status of a task.
 */
sealed interface TaskStatus {

  /**
   * Completed and Canceled carry no progress value; only Active states do. Progress does not
   * follow declaration order: Opening 0.1, WritingBody 0.2, ReadingHeaders 0.6, ReadingStatusCode
   * 0.7, then both body-reading states 0.8.
   */
  sealed interface Completed : TaskStatus {
    /**
     * Models a successful completion. The [response] below contains the full HTTP response.
     */
    class Success(val response: NativeHttpsResponse) : Completed

    /**
     * Represents a failure of the task. The reason why the task could not complete is carried by
     * the [error].
     */
    class Failure(val error: Throwable) : Completed
  }

  /**
   * The task was canceled.
   */
  object Canceled : TaskStatus

  /**
   * Initial state of a task, created but not yet launched.
   */
  object Created : TaskStatus

  /**
   * @property progress An indication of the task progress around the time of status change.
   */
  sealed class Active(val progress: Float) : TaskStatus {

    /**
     * This task status indicates that the task is in the process of opening the connection.
     */
    object Opening : Active(progress = .1f)

    /**
     * This task status indicates that the task is writing the body of the request to the network
     * connection.
     */
    object WritingBody : Active(progress = .2f)

    /**
     * This task status indicates that the task is in the process of reading the status code from the
     * server response.
     */
    object ReadingStatusCode : Active(progress = .7f)

    /**
     * This task status indicates that the task is reading the body of the response whose status code
     * was an [HTTP success][StatusCode.isSuccess].
     */
    object ReadingWithHttpSuccess : Active(progress = .8f)

    /**
     * This task status indicates that the task is reading the body of the response whose status code
     * was an [HTTP error][StatusCode.isSuccess].
     */
    object ReadingWithHttpError : Active(progress = .8f)

    /**
     * This task status indicates that the task is reading the headers from the server response.
     */
    object ReadingHeaders : Active(progress = .6f)

  }
}
