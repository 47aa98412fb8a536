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
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.uast.UBlockExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.getParentOfType

/**
 * Warns when `BarcodeFind.stop()` is called after the `BarcodeFindView` has been paused: `onPause()`
 * removes the `BarcodeFind` mode from the `DataCaptureContext`, so a later `stop()` no longer
 * reaches the mode.
 *
 * Flags a `stop()` whose nearest preceding `onPause()`/`onResume()` on `BarcodeFindView` is `onPause()`.
 * Enclosing blocks are walked outward, so `stop()` inside an `if { ...; barcodeFind.stop() }`
 * resolves against the statements before that `if`. A `stop()` preceded only by `onResume()` is not
 * flagged.
 */
internal class BarcodeFindStoppedAfterViewPaused : Detector(), SourceCodeScanner {

    /**
     * Lint calls visitMethodCall only for calls named `stop`, so the receiver type check below is
     * what narrows them to `BarcodeFind`.
     */
    override fun getApplicableMethodNames(): List<String> = listOf(STOP)

    override fun visitMethodCall(context: JavaContext, node: UCallExpression, method: PsiMethod) {
        // A `stop()` on any other class is ignored here, even if it follows
        // `BarcodeFindView.onPause()`.
        if (!context.evaluator.typeMatches(node.receiverType, BARCODE_FIND_CLASS)) return
        if (!isViewPausedEarlier(context, node)) return
        context.report(
            ISSUE,
            node,
            context.getLocation(node),
            "`BarcodeFind.stop()` is called after `BarcodeFindView.onPause()`, so it has no effect"
        )
    }

    /**
     * Walks up `node`'s enclosing blocks (stopping at lambda and method bodies) and returns whether the
     * nearest `onPause()`/`onResume()` on `BarcodeFindView` before the enclosing statement is `onPause()`.
     * Encountering `onResume()` first is the "resume before stop" pattern and is tolerated. Only the
     * statements textually preceding `node`'s enclosing statement are considered at each level.
     */
    private fun isViewPausedEarlier(context: JavaContext, node: UCallExpression): Boolean {
        // Statements are matched by their source PSI, so a call without one is never flagged.
        val start = node.sourcePsi ?: return false
        var current: UElement = node
        while (true) {
            // The lambda and method terminators stop the climb there: a lambda body may run later
            // than the code around it, and callers are never searched. Reaching either one returns
            // false.
            val block = current.getParentOfType(
                UBlockExpression::class.java,
                true,
                ULambdaExpression::class.java, UMethod::class.java
            ) ?: return false
            // With strict=false, a statement that is the `stop()` call itself counts as its own
            // enclosing statement.
            val enclosingStatementIndex = block.expressions.indexOfFirst { expression ->
                PsiTreeUtil.isAncestor(expression.sourcePsi, start, false)
            }
            // If no statement of this block contains `stop()`, the walk stops without a warning.
            if (enclosingStatementIndex < 0) return false
            // take() keeps only the statements before the enclosing one. For an enclosing index of
            // 2, the first two statements are checked.
            when (viewLifecycleCall(context, block.expressions.take(enclosingStatementIndex))) {
                ON_PAUSE -> return true
                ON_RESUME -> return false
                else -> {
                    // No lifecycle call before at this level - keep climbing.
                }
            }
            // Climbing from the block itself makes the next search find the block one level
            // further out.
            current = block
        }
    }

    /**
     * Returns the method name of the last `onPause()`/`onResume()` on `BarcodeFindView` in [preceding]
     * (in source order), or null if there isn't one. Matches only calls whose resolved declaring class
     * is `BarcodeFindView`.
     */
    private fun viewLifecycleCall(context: JavaContext, preceding: List<UExpression>): String? {
        // Scanning backwards makes the last lifecycle call win. For `onPause(); onResume();
        // stop()`, `onResume` is found first, so nothing is reported.
        for (statement in preceding.asReversed()) {
            // Only calls that are whole statements are seen here; a call nested inside an `if` or
            // `let` at this level is not.
            val statementName = statement.asCall()?.methodName ?: continue
            val name = when (statementName) {
                ON_PAUSE, ON_RESUME -> statementName
                else -> continue
            }
            // The method name is checked before resolve(), so only `onPause`/`onResume` calls are
            // resolved. Calls that fail to resolve are skipped.
            val resolved = statement.asCall()?.resolve() ?: continue
            // An `onPause()` on another view or on a fragment does not match, because its
            // declaring class differs.
            if (context.evaluator.isMemberInClass(resolved, BARCODE_FIND_VIEW_CLASS)) return name
        }
        return null
    }

    /** The call this statement is, or the call selected at the end of a qualified expression. */
    private fun UExpression.asCall(): UCallExpression? = when (this) {
        is UCallExpression -> this
        is UQualifiedReferenceExpression -> selector as? UCallExpression
        else -> null
    }

    companion object {
        private const val STOP = "stop"
        private const val BARCODE_FIND_CLASS = "com.belritra.datacapture.barcode.find.capture.BarcodeFind"

        @JvmField
        val ISSUE: Issue = Issue.create(
            id = "BarcodeFindStoppedAfterViewPaused",
            briefDescription = "`BarcodeFind` stopped after its view was paused",
            explanation = """
                `BarcodeFindView.onPause()` removes the `BarcodeFind` mode from the `DataCaptureContext`, so a
                `BarcodeFind.stop()` that comes after it no longer reaches the mode. Call `stop()` before
                `onPause()`.
            """.trimIndent(),
            category = Category.CORRECTNESS,
            priority = 5,
            severity = Severity.WARNING,
            implementation = Implementation(BarcodeFindStoppedAfterViewPaused::class.java, Scope.JAVA_FILE_SCOPE),
        )
    }
}
