package com.belritra.internal.sdk.bar.https.belritra.listeners

import com.belritra.internal.sdk.bar.https.NativeHttpsSession
import com.belritra.internal.sdk.bar.https.NativeHttpsSessionDelegate
import com.belritra.internal.sdk.bar.https.belritra.TaskListener
import com.belritra.internal.sdk.bar.https.belritra.TaskStatus
import java.lang.ref.WeakReference

/**
 * A [TaskListener] implementation that notifies the [NativeHttpsSession]'s
 * [NativeHttpsSessionDelegate] once a task has reached its final state.
 */
internal class NotifyDelegateTaskListener(
    session: WeakReference<NativeHttpsSession>
) : TaskListener {

    /**
     * Held weakly so this listener does not keep the session alive after its owner drops it.
     */
    private val sessionReference = session

    /**
     * Constructs a new instance of [NotifyDelegateTaskListener].
     */
    constructor(session: NativeHttpsSession) : this(WeakReference(session))

    /**
     * Handles a TaskListener event, and invoke the attached callback if the event corresponds to a
     * completed or canceled request.
     */
    override fun onEvent(event: TaskListener.Event) {
        // Once the session has been collected, every later event is dropped without notifying
        // anyone.
        val session = sessionReference.get() ?: return

        val statusChanged = event as? TaskListener.Event.StatusChange ?: return
        // Only Completed and Canceled reach the delegate, and a null delegate means no callback at
        // all.
        when (statusChanged.status) {
            is TaskStatus.Completed, is TaskStatus.Canceled -> session.delegate?.didComplete(
                session,
                statusChanged.task
            )

            else -> Unit
        }
    }
}
