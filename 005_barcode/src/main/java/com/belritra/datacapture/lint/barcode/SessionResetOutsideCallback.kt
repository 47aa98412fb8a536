package com.belritra.datacapture.lint.barcode

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner
import com.intellij.psi.PsiMethod
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.uast.UAnonymousClass
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.getContainingUClass
import org.jetbrains.uast.getParentOfType

/**
 * Warns when a session's `reset()` is called outside the listener callback that receives the
 * session: from a method that does not take the session as a parameter, or from a lambda or
 * anonymous object inside the callback that may run after the callback returns.
 */
@Suppress("UnstableApiUsage")
class SessionResetOutsideCallback : Detector(), SourceCodeScanner {

    /**
     * This narrows the scan to calls named `reset`. The receiver type is checked in
     * `visitMethodCall`.
     */
    override fun getApplicableMethodNames(): List<String> = listOf(RESET)

    override fun visitMethodCall(context: JavaContext, node: UCallExpression, method: PsiMethod) {
        // Only the first session type matching the receiver decides the issue, so one call gives
        // at most one warning; `reset()` on any other receiver is ignored.
        val session = RESTRICTED_SESSIONS.firstOrNull { context.evaluator.typeMatches(node.receiverType, it.className) } ?: return
        if (resetFromCallback(context, node, session)) return
        // Empty when the session has no mode-level reset, and the message then ends at "the
        // session.".
        val alternative = session.modeResetAlternative?.let { " From elsewhere, call `$it` instead." }.orEmpty()
        context.report(
            issue = session.issue,
            scope = node,
            location = context.getLocation(node),
            message = "`${session.simpleName}.$RESET()` is called outside the listener callback that received " +
                    "the session.$alternative",
        )
    }

    /**
     * Matching uses the parameter's declared type, so a parameter whose declared type differs from
     * the session class does not count.
     */
    private fun receivesSession(
        context: JavaContext,
        function: UMethod,
        session: RestrictedSession,
    ): Boolean =
        function.uastParameters.any { parameter ->
            context.evaluator.typeMatches(parameter.type, session.className)
        }

    private fun resetFromCallback(
        context: JavaContext,
        node: UElement,
        session: RestrictedSession,
    ): Boolean {
        var current = node
        while (true) {
            // The `true` argument skips `current` itself, so after `current` is set to a lambda or
            // object expression, the search resumes from its enclosing element rather than finding
            // it again. Each pass moves outward, so the loop ends.
            when (val parent = current.getParentOfType(true, UMethod::class.java, ULambdaExpression::class.java)) {
                // Inside a method: fine if it receives the session, otherwise keep walking from the
                // object expression that implements this method (an inline anonymous class),
                // unless that object may run later.
                is UMethod -> {
                    // Any parameter of the session type counts, not only the receiver. For
                    // example, `reset()` inside `onSessionUpdated(mode, session, frameData)`
                    // passes even if it is called on a different session.
                    if (receivesSession(context, parent, session)) return true
                    // A method of a named class that does not receive the session ends the walk.
                    // Only inline anonymous objects let the search continue outward.
                    val anonymous = parent.getContainingUClass() as? UAnonymousClass ?: return false
                    // The anonymous class's parent is the object expression, so `runsLater()` can
                    // judge where that expression is passed or stored.
                    val anonymousObject = anonymous.uastParent as? UExpression ?: return false
                    if (anonymousObject.runsLater()) return false
                    current = anonymousObject
                }
                // A lambda: keep walking outward from the lambda itself, unless it may run later.
                is ULambdaExpression -> {
                    // A lambda passed to an unrecognised call, such as `forEach { ... }`, counts
                    // as running now, and the walk goes on to the method that encloses it.
                    if (parent.runsLater()) return false
                    current = parent
                }
                // Top-level function, or none at all.
                else -> return false
            }
        }
    }

    /** True if the code may run after the enclosing callback has returned. */
    private fun UExpression.runsLater(): Boolean =
        when (val parent = uastParent) {
            // A local named function is modelled as a variable holding a lambda; any other
            // stored lambda may run later.
            is UVariable -> parent.sourcePsi !is KtNamedFunction
            is UCallExpression ->
                // A SAM constructor (e.g. `Runnable { ... }`) runs when its result does, so look
                // at where the result goes.
                if (parent.isSamConstructor()) parent.runsLater()
                // Otherwise the code runs later only if the call is known to defer it.
                else parent.isDeferringCall()
            // A field initializer, assignment, return — something that can outlive
            // the callback.
            else -> true
        }

    /**
     * Heuristic for a SAM-wrapper constructor call (`Runnable { ... }`): a single-argument call
     * whose name starts with an uppercase letter.
     */
    private fun UCallExpression.isSamConstructor(): Boolean =
        valueArgumentCount == 1 && methodName?.firstOrNull()?.isUpperCase() == true

    /**
     * True if the called function is known to run a callback later: one of the deferring functions,
     * a `doOn…` function or a listener registration.
     */
    private fun UCallExpression.isDeferringCall(): Boolean {
        // A call without a name is never treated as deferring.
        val name = methodName ?: return false
        // `post`, `doOnLayout`, `setOnClickListener` and `addCallback` all match. `setText` and
        // `addView` do not.
        return DEFERRING_FUNCTIONS.contains(name) ||
                name.startsWith("doOn") ||
                LISTENER_REGISTRATION.matches(name)
    }

    private class RestrictedSession(
        className: String,
        issueId: String,
        val modeResetAlternative: String?,
    ) {
        val className: String = className
        val simpleName: String = className.substringAfterLast('.')
        /**
         * Each session's `Issue` is built once, when the companion is initialised. The public
         * fields and `ISSUES` hand out these same instances, so a registry compares them by
         * identity.
         */
        val issue: Issue = Issue.create(
            id = issueId,
            briefDescription = "`$simpleName.$RESET()` called outside the listener callback",
            explanation = """
                `$simpleName.$RESET()` should only be called from the listener callback that receives the
                session. Outside that callback the session may be modified concurrently, so a session kept
                and reset later, or reset from a lambda that runs after the callback returns, is not safe.
            """.trimIndent() + modeResetAlternative?.let { " To reset from anywhere else, call `$it`." }.orEmpty(),
            category = Category.CORRECTNESS,
            priority = 5,
            severity = Severity.WARNING,
            implementation = Implementation(SessionResetOutsideCallback::class.java, Scope.JAVA_FILE_SCOPE),
        )
    }

    companion object {
        private const val RESET = "reset"

        /**
         * Calls that schedule a *later* run of their callback argument.
         * `post`/`async`/`schedule`/`observe`/… run the callback outside the current callback stack.
         */
        private val DEFERRING_FUNCTIONS = setOf(
            "post", "postDelayed", "postOnAnimation", "postOnAnimationDelayed", "postAtFrontOfQueue", "postAtTime",
            "runOnUiThread",
            "execute", "submit", "schedule", "scheduleAtFixedRate", "scheduleWithFixedDelay",
            "launch", "async", "thread", "invokeLater", "runAsync", "supplyAsync", "thenAccept", "thenApply",
            "subscribe", "observe", "observeForever", "collect",
        )

        /** A listener-registering setter (`setOnX…Listener`) — its callback also runs later. */
        private val LISTENER_REGISTRATION = Regex("^(set|add)\\w*(Listener|Callback|Observer)$")

        private val BARCODE_CAPTURE_SESSION = RestrictedSession(
            className = "com.belritra.datacapture.barcode.capture.BarcodeCaptureSession",
            issueId = "BarcodeCaptureSessionResetOutsideCallback",
            modeResetAlternative = null,
        )

        private val BARCODE_BATCH_SESSION = RestrictedSession(
            className = "com.belritra.datacapture.barcode.batch.capture.BarcodeBatchSession",
            issueId = "BarcodeBatchSessionResetOutsideCallback",
            modeResetAlternative = null,
        )

        private val BARCODE_SELECTION_SESSION = RestrictedSession(
            className = "com.belritra.datacapture.barcode.selection.capture.BarcodeSelectionSession",
            issueId = "BarcodeSelectionSessionResetOutsideCallback",
            modeResetAlternative = "BarcodeSelection.reset()",
        )

        private val BARCODE_COUNT_SESSION = RestrictedSession(
            className = "com.belritra.datacapture.barcode.count.capture.BarcodeCountSession",
            issueId = "BarcodeCountSessionResetOutsideCallback",
            modeResetAlternative = "BarcodeCount.reset()",
        )

        private val SPARK_SCAN_SESSION = RestrictedSession(
            className = "com.belritra.datacapture.barcode.spark.capture.SparkScanSession",
            issueId = "SparkScanSessionResetOutsideCallback",
            modeResetAlternative = null,
        )

        /**
         * The order matters only if two entries could match the same receiver type, since
         * `visitMethodCall` takes the first match.
         */
        private val RESTRICTED_SESSIONS = listOf(
            BARCODE_CAPTURE_SESSION,
            BARCODE_BATCH_SESSION,
            BARCODE_SELECTION_SESSION,
            BARCODE_COUNT_SESSION,
            SPARK_SCAN_SESSION,
        )

        @JvmField
        val BARCODE_CAPTURE_SESSION_ISSUE: Issue = BARCODE_CAPTURE_SESSION.issue

        @JvmField
        val BARCODE_BATCH_SESSION_ISSUE: Issue = BARCODE_BATCH_SESSION.issue

        @JvmField
        val BARCODE_SELECTION_SESSION_ISSUE: Issue = BARCODE_SELECTION_SESSION.issue

        @JvmField
        val BARCODE_COUNT_SESSION_ISSUE: Issue = BARCODE_COUNT_SESSION.issue

        @JvmField
        val SPARK_SCAN_SESSION_ISSUE: Issue = SPARK_SCAN_SESSION.issue

        /**
         * `ISSUES` is derived from `RESTRICTED_SESSIONS`, so a session added there is reported
         * without further changes.
         */
        val ISSUES: List<Issue> = RESTRICTED_SESSIONS.map(RestrictedSession::issue)
    }
}
