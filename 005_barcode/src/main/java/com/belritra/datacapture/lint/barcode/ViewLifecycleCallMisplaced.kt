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
import kotlin.jvm.JvmField
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getParentOfType

/**
 * Flags a Spark Scan or Barcode view lifecycle call made from the wrong callback of the [Activity]
 * (or [Fragment]) that hosts it. The view expects each of its lifecycle methods to be called from
 * the matching host callback, for example `sparkScanView.onResume()` from `Activity.onResume()` and
 * `sparkScanView.onDestroy()` from `Fragment.onDestroyView()` or `Activity.onDestroy()`.
 */
class ViewLifecycleCallMisplaced : Detector(), SourceCodeScanner {

    /**
     * Initialisation runs in textual order, so MATCHING_HOST_CALLBACKS must stay above the issue
     * fields that read it through misplacedIssue, and ISSUE_BY_VIEW must stay below them or it
     * would capture nulls.
     */
    companion object {

        /** Host callbacks allowed for each lifecycle method of a forwarded view. */
        private val MATCHING_HOST_CALLBACKS =
            mapOf(
                ON_RESUME to listOf(ON_RESUME),
                ON_PAUSE to listOf(ON_PAUSE),
                ON_DESTROY to listOf(ON_DESTROY, ON_DESTROY_VIEW),
            )

        /**
         * Host lifecycle callbacks checked by this detector. Calls made from methods with other
         * names are not reported.
         */
        private val HOST_LIFECYCLE_CALLBACKS = setOf(
            ON_CREATE,
            ON_CREATE_VIEW,
            ON_VIEW_CREATED,
            ON_START,
            ON_RESUME,
            ON_PAUSE,
            ON_STOP,
            ON_DESTROY_VIEW,
            ON_DESTROY,
        )

        /** Kotlin scope functions whose lambda runs inline in the enclosing callback. */
        private val KOTLIN_SCOPE_FUNCTIONS = setOf(
            "let",
            "run",
            "with",
            "apply",
            "also",
            "takeIf",
            "takeUnless",
        )

        /** Classes whose overridden callbacks count as host lifecycle callbacks. */
        private val LIFECYCLE_HOST_CLASSES = listOf(
            "android.app.Activity",
            "android.app.Fragment",
            "androidx.fragment.app.Fragment",
        )

        @JvmField
        val SPARK_SCAN_VIEW_ISSUE: Issue = misplacedIssue(
            id = "SparkScanViewLifecycleCallMisplaced",
            view = SPARK_SCAN_VIEW,
        )

        @JvmField
        val BARCODE_AR_VIEW_ISSUE: Issue = misplacedIssue(
            id = "BarcodeArViewLifecycleCallMisplaced",
            view = BARCODE_AR_VIEW,
        )

        @JvmField
        val BARCODE_PICK_VIEW_ISSUE: Issue = misplacedIssue(
            id = "BarcodePickViewLifecycleCallMisplaced",
            view = BARCODE_PICK_VIEW,
        )

        @JvmField
        val BARCODE_FIND_VIEW_ISSUE: Issue = misplacedIssue(
            id = "BarcodeFindViewLifecycleCallMisplaced",
            view = BARCODE_FIND_VIEW,
        )

        @JvmField
        val BARCODE_SEQUENCE_VIEW_ISSUE: Issue = misplacedIssue(
            id = "BarcodeSequenceViewLifecycleCallMisplaced",
            view = BARCODE_SEQUENCE_VIEW,
        )

        /**
         * Every view in LIFECYCLE_FORWARDED_VIEWS needs an entry here, otherwise issueFor throws
         * when that view's call is reported.
         */
        private val ISSUE_BY_VIEW = mapOf(
            SPARK_SCAN_VIEW to SPARK_SCAN_VIEW_ISSUE,
            BARCODE_AR_VIEW to BARCODE_AR_VIEW_ISSUE,
            BARCODE_PICK_VIEW to BARCODE_PICK_VIEW_ISSUE,
            BARCODE_FIND_VIEW to BARCODE_FIND_VIEW_ISSUE,
            BARCODE_SEQUENCE_VIEW to BARCODE_SEQUENCE_VIEW_ISSUE,
        )

        /**
         * Handles one or two entries only: the second is always worded as the Fragment
         * alternative, and an empty list throws on callbacks[0]. For listOf("onDestroy",
         * "onDestroyView") this gives "`onDestroy()` (or a Fragment's `onDestroyView()`)".
         */
        private fun describeHostCallbacks(callbacks: List<String>): String =
            if (callbacks.size == 1) {
                "`${callbacks.single()}()`"
            } else {
                "`${callbacks[0]}()` (or a Fragment's `${callbacks[1]}()`)"
            }

        private fun misplacedIssue(
            id: String,
            view: LifecycleForwardedView,
        ): Issue {
            // getValue throws while the companion initialises if a view lists a lifecycle method
            // with no MATCHING_HOST_CALLBACKS entry. A view with onResume and onPause gives
            // "`onResume()` from `onResume()`, `onPause()` from `onPause()`".
            val pairs = view.lifecycleMethods.joinToString(", ") { lifecycleMethod ->
                val callbacks = describeHostCallbacks(MATCHING_HOST_CALLBACKS.getValue(lifecycleMethod))
                "`$lifecycleMethod()` from $callbacks"
            }
            return Issue.create(
                id,
                "`${view.simpleName}` lifecycle method called from the wrong callback",
                """
                    Call each lifecycle method of `${view.simpleName}` from the matching callback of the
                    Activity or Fragment that hosts it: $pairs. Called from another
                    callback, it runs at a different point of the screen's lifecycle than the view expects.
                """.trimIndent(),
                Category.CORRECTNESS,
                5,
                Severity.WARNING,
                Implementation(
                    ViewLifecycleCallMisplaced::class.java,
                    Scope.JAVA_FILE_SCOPE,
                ),
            )
        }

        private fun issueFor(view: LifecycleForwardedView): Issue =
            ISSUE_BY_VIEW.getValue(view)

        /**
         * Follows the insertion order of ISSUE_BY_VIEW.
         */
        val ISSUES: List<Issue> = ISSUE_BY_VIEW.values.toList()
    }

    // Only lifecycle methods that have matching host callbacks are passed to visitMethodCall.
    override fun getApplicableMethodNames(): List<String> =
        MATCHING_HOST_CALLBACKS.keys.toList()

    override fun visitMethodCall(
        context: JavaContext,
        node: UCallExpression,
        method: PsiMethod,
    ) {
        // The first view whose class declares the called method wins; calls on any other class
        // return without a report.
        val view = LIFECYCLE_FORWARDED_VIEWS.firstOrNull { candidate ->
            method.name in candidate.lifecycleMethods &&
                context.evaluator.isMemberInClass(method, candidate.className)
        } ?: return

        // Find the enclosing method, looking through Kotlin scope-function lambdas, which run
        // inline within it.
        val hostCallback = enclosingMethodThroughInlineLambdas(context, node) ?: return
        // Calls from methods outside this set, such as helpers or other callbacks, are never
        // reported.
        if (hostCallback.name !in HOST_LIFECYCLE_CALLBACKS) return
        // Filters out same-named methods that override nothing or override an unrelated class.
        if (!overridesHostLifecycleCallback(context, hostCallback)) return

        val expectedCallbacks = MATCHING_HOST_CALLBACKS.getValue(method.name)
        // For example, `onDestroy()` called from `onDestroyView()` passes.
        if (hostCallback.name in expectedCallbacks) return

        context.report(
            issueFor(view),
            node,
            context.getLocation(node),
            "Call `${view.simpleName}.${method.name}()` from " +
                "${describeHostCallbacks(expectedCallbacks)}, not from `${hostCallback.name}()`",
        )
    }

    /**
     * Returns the enclosing [UMethod], looking through the Kotlin scope-function lambdas that can
     * sit between the call and the enclosing method. Returns `null` when the enclosing method
     * cannot be reached through those.
     */
    private fun enclosingMethodThroughInlineLambdas(
        context: JavaContext,
        node: UElement,
    ): UMethod? {
        var current: UElement = node
        while (true) {
            // strict = true skips the node itself and stops at the nearest method or lambda.
            val enclosing = current.getParentOfType<UElement>(
                true,
                UMethod::class.java,
                ULambdaExpression::class.java,
            ) ?: return null
            when (enclosing) {
                is UMethod -> return enclosing
                is ULambdaExpression -> {
                    // A lambda that is not a direct call argument, or whose call cannot be
                    // resolved, ends the search, so calls inside it go unreported.
                    val call = enclosing.uastParent as? UCallExpression ?: return null
                    val target = call.resolve() ?: return null
                    // Lambdas of other calls, such as listeners, may run later, so they are not
                    // treated as part of the callback.
                    if (!target.isKotlinScopeFunction()) return null
                    // Continues outward, so nested scope functions are also looked through.
                    current = enclosing
                }
                else -> return null
            }
        }
    }

    /**
     * The kotlin package check keeps user-defined functions named like `apply` or `let` from
     * counting.
     */
    private fun PsiMethod.isKotlinScopeFunction(): Boolean =
        this.name in KOTLIN_SCOPE_FUNCTIONS &&
            containingClass?.qualifiedName?.startsWith("kotlin.") == true

    /**
     * Returns true if [hostCallback] overrides a method declared by [Activity] or [Fragment] or one
     * of their subclasses. This keeps unrelated helper methods that happen to share a name
     * (for example `onResume`) out of reach.
     */
    private fun overridesHostLifecycleCallback(
        context: JavaContext,
        hostCallback: UMethod,
    ): Boolean {
        // Only the directly overridden method is checked; its class may be the host class itself,
        // as strict is false, or any subclass of it.
        val superMethod = context.evaluator.getSuperMethod(hostCallback.javaPsi) ?: return false
        val declaringClass = superMethod.containingClass ?: return false
        return LIFECYCLE_HOST_CLASSES.any { hostClass ->
            context.evaluator.extendsClass(declaringClass, hostClass, /* strict = */ false)
        }
    }
}
