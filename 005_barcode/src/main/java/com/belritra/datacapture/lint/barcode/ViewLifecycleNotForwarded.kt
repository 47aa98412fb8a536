/*
 * Flags code that creates one of a fixed set of views, through a factory method or a constructor,
 * in a method that neither calls every lifecycle method of that view's class nor hands the new
 * view on. Lint routes matching calls to visitMethodCall or visitConstructor, which pick the
 * matching view entry, skip calls made inside that view's own class, and pass the call to
 * checkUsage. checkUsage first asks isPassedOn, which climbs the UAST parents of the call and
 * follows local variables and `also` lambdas recursively, sharing one visited-variable set. Only
 * when the view stays in the method does it scan for missing lifecycle calls and report under the
 * view's own Issue, built in the companion.
 */
package com.belritra.datacapture.lint.barcode

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLocalVariable
import com.intellij.psi.PsiMethod
import org.jetbrains.uast.UBinaryExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.ULocalVariable
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParenthesizedExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UResolvable
import org.jetbrains.uast.UReturnExpression
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.UastBinaryOperator
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.getContainingUClass
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.visitor.AbstractUastVisitor

/**
 * A view must get the lifecycle of the screen that shows it, forwarded to the view manually.
 *
 * This check reports a factory call or constructor call of such a view when the enclosing method
 * neither calls all of the view's lifecycle methods nor passes the view on.
 */
class ViewLifecycleNotForwarded : Detector(), SourceCodeScanner {

    /** Names of the factory methods of all lifecycle-forwarded views. */
    override fun getApplicableMethodNames(): List<String> {
        // Lint calls visitMethodCall for a method with any of these names in any class, so
        // visitMethodCall must check the owning class again; distinct drops names shared by
        // several views.
        return LIFECYCLE_FORWARDED_VIEWS.flatMap { it.factoryNames }.distinct()
    }

    /** Views that are created by a plain constructor. */
    override fun getApplicableConstructorTypes(): List<String> {
        // Only entries marked createdByConstructor contribute, so other views are found through
        // their factory names alone.
        return LIFECYCLE_FORWARDED_VIEWS
            .filter { it.createdByConstructor }
            .map { it.className }
    }

    override fun visitMethodCall(context: JavaContext, node: UCallExpression, method: PsiMethod) {
        // A method with a matching name in an unrelated class matches no entry and is ignored;
        // when several entries match, the first in list order wins.
        val view = LIFECYCLE_FORWARDED_VIEWS.firstOrNull { isFactoryCall(context, method, it) } ?: return
        if (isInsideSameClass(node, view)) return
        checkUsage(context, node, view)
    }

    override fun visitConstructor(context: JavaContext, node: UCallExpression, constructor: PsiMethod) {
        // isMemberInClass on a constructor tests the class that declares it, which is the class
        // being constructed.
        val view = LIFECYCLE_FORWARDED_VIEWS.firstOrNull { context.evaluator.isMemberInClass(constructor, it.className) } ?: return
        if (isInsideSameClass(node, view)) return
        checkUsage(context, node, view)
    }

    /** A call inside the View class itself is the View's own implementation, not a user-side factory call. */
    private fun isInsideSameClass(node: UCallExpression, view: LifecycleForwardedView): Boolean {
        val enclosing = node.getContainingUClass()?.qualifiedName ?: return false
        // The dotted prefix also covers nested classes, e.g. a call inside `Foo.Builder` for
        // className `Foo`.
        return enclosing == view.className || enclosing.startsWith("${view.className}.")
    }

    private fun isFactoryCall(context: JavaContext, method: PsiMethod, view: LifecycleForwardedView): Boolean {
        if (method.name !in view.factoryNames) return false
        // Kotlin factories declared in a companion object belong to the class
        // `ClassName.Companion`, so both owners are accepted.
        return context.evaluator.isMemberInClass(method, view.className) ||
            context.evaluator.isMemberInClass(method, "${view.className}.Companion")
    }

    private fun checkUsage(context: JavaContext, node: UCallExpression, view: LifecycleForwardedView) {
        // A call with no enclosing UMethod is not checked and never reported.
        val enclosingMethod = node.getParentOfType<UMethod>(UMethod::class.java) ?: return
        // Each check starts with an empty visited set, so each local variable is followed at most
        // once per check.
        if (isPassedOn(node, enclosingMethod, mutableSetOf())) return

        // Each lifecycle method is searched for across the whole enclosing method, on any instance
        // of the view's class, not only on this one.
        val missing = view.lifecycleMethods.filterNot { isCalledOnView(context, enclosingMethod, view, it) }
        if (missing.isEmpty()) return

        // Picks the verb by count: one missing method gives "is", two or more give "are".
        val what = when (missing.size) {
            1 -> "is"
            else -> "are"
        }
        // The location covers the receiver and the call name but leaves out the arguments.
        context.report(
            issue = issueFor(view),
            scope = node,
            location = context.getCallLocation(node, includeReceiver = true, includeArguments = false),
            message = "${codeList(missing)} of this `${view.simpleName}` $what not called here, and the view is not passed on",
        )
    }

    /** Whether [lifecycleMethod] of [view]'s class is called anywhere within [method]; unresolved calls count. */
    private fun isCalledOnView(context: JavaContext, method: UMethod, view: LifecycleForwardedView, lifecycleMethod: String): Boolean {
        var called = false
        // Returning true from visitCallExpression skips the children of every call visited after a
        // match, which cuts the walk short.
        method.accept(object : AbstractUastVisitor() {
            override fun visitCallExpression(node: UCallExpression): Boolean {
                if (JavaContext.getMethodName(node) == lifecycleMethod && isMemberOf(context, node, view)) {
                    called = true
                }
                return called
            }
        })
        return called
    }

    private fun isMemberOf(context: JavaContext, call: UCallExpression, view: LifecycleForwardedView): Boolean {
        // A call that does not resolve is counted as a member, so a matching name alone counts as
        // called.
        val resolved = call.resolve() ?: return true
        return context.evaluator.isMemberInClass(resolved, view.className)
    }

    /**
     * Whether [value], assumed to hold a view, is handed on out of [method]: returned, passed as an argument,
     * assigned somewhere, used as a variable's initializer, handed to another call through `.also { ... }`,
     * or stored in a local variable that is itself passed on (followed transitively through [method]).
     */
    private fun isPassedOn(value: UElement, method: UMethod, visitedVariables: MutableSet<PsiElement>): Boolean {
        var current = value
        var parent = current.uastParent
        // Climbs while the parent still yields the same view: parentheses, a qualified expression
        // whose selector is the call (`Foo.create()`), or an `apply`/`also` call made on the view,
        // which returns it unchanged.
        while (parent != null) {
            // The first other parent decides. A return counts unless it only ends an
            // `apply`/`also` lambda. A call counts only if the view is one of its arguments, not
            // its receiver. An assignment counts only if the view is the right operand and the
            // target passes it on. A local variable counts only if one of its uses does. Any other
            // variable counts at once. Anything else, such as a bare statement, does not.
            when {
                parent is UParenthesizedExpression -> {
                    current = parent
                    parent = current.uastParent
                }
                parent is UQualifiedReferenceExpression && parent.selector == current -> {
                    current = parent
                    parent = current.uastParent
                }
                parent is UQualifiedReferenceExpression && parent.receiver == current && parent.selector.returnsReceiver() -> {
                    // `v.also { list.add(it) }` passes the view on through its lambda even when
                    // the chain's own result is dropped, so the lambda is checked before climbing
                    // further.
                    if (isPassedOnFromAlso(parent.selector, method, visitedVariables)) return true
                    current = parent
                    parent = current.uastParent
                }
                else -> return when (val ancestor = parent) {
                    is UReturnExpression -> !ancestor.isResultOfReceiverLambda()
                    is UCallExpression -> ancestor.valueArguments.any { it.sourcePsi == current.sourcePsi }
                    is UBinaryExpression -> ancestor.operator == UastBinaryOperator.ASSIGN && ancestor.rightOperand.sourcePsi == current.sourcePsi &&
                        ancestor.leftOperand.isStoredOrPassedOn(method, visitedVariables)
                    is ULocalVariable -> ancestor.javaPsi?.let { isVariablePassedOn(it, method, visitedVariables) } ?: false
                    is UVariable -> true
                    else -> false
                }
            }
        }
        // Reached only when the walk runs out of parents.
        return false
    }

    /**
     * Assigning to anything but a local variable counts as passing the view on;
     * assigning to a local variable is decided transitively.
     */
    private fun UExpression.isStoredOrPassedOn(method: UMethod, visitedVariables: MutableSet<PsiElement>): Boolean {
        // For example `this.view = v` or `items[0] = v` counts as passing on. An unresolved target
        // also counts. `local = v` is decided by the later uses of `local`.
        val target = (this as? UResolvable)?.resolve()
        return if (target is PsiLocalVariable) isVariablePassedOn(target, method, visitedVariables) else true
    }

    /** Whether any use of the local [variable] within [method] passes on the view it holds. */
    private fun isVariablePassedOn(variable: PsiElement, method: UMethod, visitedVariables: MutableSet<PsiElement>): Boolean {
        // add returns false for a variable already followed, so a cycle such as `a = b` with `b =
        // a` ends with false instead of recursing forever.
        if (!visitedVariables.add(variable)) return false
        var passedOn = false
        method.accept(object : AbstractUastVisitor() {
            override fun visitSimpleNameReferenceExpression(node: USimpleNameReferenceExpression): Boolean {
                // References are compared by the declaration they resolve to, and each match is
                // tested by isPassedOn starting at that reference.
                if (!passedOn && node.resolve()?.isEquivalentTo(variable) == true) {
                    passedOn = isPassedOn(node, method, visitedVariables)
                }
                return passedOn
            }
        })
        return passedOn
    }

    /** Whether [selector] is an `also` call whose lambda passes on its parameter. */
    private fun isPassedOnFromAlso(selector: UExpression, method: UMethod, visitedVariables: MutableSet<PsiElement>): Boolean {
        val call = selector as? UCallExpression ?: return false
        if (call.methodName != ALSO) return false
        // Only a lambda given as the last argument is examined; `also(::f)` or a lambda held in a
        // variable yields false.
        val lambda = call.valueArguments.lastOrNull() as? ULambdaExpression ?: return false
        // Without a declared parameter the lambda's parameter is the implicit `it`, matched here
        // by name.
        val param = lambda.valueParameters.firstOrNull()?.name ?: IMPLICIT_LAMBDA_PARAMETER

        var passedOn = false
        lambda.body.accept(object : AbstractUastVisitor() {
            override fun visitSimpleNameReferenceExpression(node: USimpleNameReferenceExpression): Boolean {
                if (!passedOn && node.identifier == param) {
                    passedOn = isPassedOn(node, method, visitedVariables)
                }
                return passedOn
            }
        })
        return passedOn
    }

    /** Whether this is a call of a scope function that returns its receiver. */
    private fun UExpression.returnsReceiver(): Boolean =
        this is UCallExpression && methodName in RECEIVER_RETURNING_SCOPE_FUNCTIONS

    /** Whether this `return` yields the result of an `apply`/`also` lambda rather than leaving the method. */
    private fun UReturnExpression.isResultOfReceiverLambda(): Boolean {
        // A return whose target is the lambda of an `apply`/`also` call only gives the lambda a
        // result, which these functions discard, so the view does not leave the method through it.
        val lambda = jumpTarget as? ULambdaExpression ?: return false
        val call = lambda.uastParent as? UCallExpression ?: return false
        return call.methodName in RECEIVER_RETURNING_SCOPE_FUNCTIONS
    }

    companion object {
        /** Scope functions whose result is their receiver. */
        private val RECEIVER_RETURNING_SCOPE_FUNCTIONS = setOf("apply", "also")
        private const val IMPLICIT_LAMBDA_PARAMETER = "it"
        private const val ALSO = "also"

        @JvmField
        val SPARK_SCAN_VIEW_ISSUE: Issue = notForwardedIssue("SparkScanViewLifecycleNotForwarded", SPARK_SCAN_VIEW)

        @JvmField
        val BARCODE_AR_VIEW_ISSUE: Issue = notForwardedIssue("BarcodeArViewLifecycleNotForwarded", BARCODE_AR_VIEW)

        @JvmField
        val BARCODE_PICK_VIEW_ISSUE: Issue = notForwardedIssue("BarcodePickViewLifecycleNotForwarded", BARCODE_PICK_VIEW)

        @JvmField
        val BARCODE_FIND_VIEW_ISSUE: Issue = notForwardedIssue("BarcodeFindViewLifecycleNotForwarded", BARCODE_FIND_VIEW)

        @JvmField
        val BARCODE_SEQUENCE_VIEW_ISSUE: Issue = notForwardedIssue(
            "BarcodeSequenceViewLifecycleNotForwarded",
            BARCODE_SEQUENCE_VIEW,
        )

        private fun notForwardedIssue(id: String, view: LifecycleForwardedView): Issue {
            val consequences = view.viewLifecycleConsequences()
            // For a view with onResume and onPause, the explanation ends "Without `onResume()` it
            // does not start scanning; without `onPause()` the camera keeps running in the
            // background."
            return Issue.create(
                id = id,
                briefDescription = "`${view.simpleName}` lifecycle not forwarded",
                explanation = """
                    `${view.simpleName}` needs the lifecycle of the screen that shows it: call its
                    ${codeList(view.lifecycleMethods)} from the matching callbacks of the hosting Activity or
                    Fragment. ${consequences.joinToString("; ").replaceFirstChar { it.uppercase() }}.
                """.trimIndent(),
                category = Category.CORRECTNESS,
                priority = 5,
                severity = Severity.WARNING,
                implementation = Implementation(ViewLifecycleNotForwarded::class.java, Scope.JAVA_FILE_SCOPE),
            )
        }

        /**
         * Only the three known lifecycle methods add a sentence, always in the order resume,
         * pause, destroy, whatever the order of lifecycleMethods.
         */
        private fun LifecycleForwardedView.viewLifecycleConsequences(): List<String> = buildList {
            if (ON_RESUME in lifecycleMethods) add("without `onResume()` it does not start scanning")
            if (ON_PAUSE in lifecycleMethods) add("without `onPause()` the camera keeps running in the background")
            if (ON_DESTROY in lifecycleMethods) add("without `onDestroy()` its resources are not released")
        }

        /**
         * Companion properties are initialized in declaration order, so the issue fields above
         * must come before this map or it would hold nulls.
         */
        private val ISSUE_BY_VIEW: Map<LifecycleForwardedView, Issue> = mapOf(
            SPARK_SCAN_VIEW to SPARK_SCAN_VIEW_ISSUE,
            BARCODE_AR_VIEW to BARCODE_AR_VIEW_ISSUE,
            BARCODE_PICK_VIEW to BARCODE_PICK_VIEW_ISSUE,
            BARCODE_FIND_VIEW to BARCODE_FIND_VIEW_ISSUE,
            BARCODE_SEQUENCE_VIEW to BARCODE_SEQUENCE_VIEW_ISSUE,
        )

        /**
         * Listed in the map's insertion order.
         */
        val ISSUES: List<Issue> = ISSUE_BY_VIEW.values.toList()

        /**
         * getValue throws for a view with no entry in ISSUE_BY_VIEW, so every view that checkUsage
         * can report needs one.
         */
        private fun issueFor(view: LifecycleForwardedView): Issue = ISSUE_BY_VIEW.getValue(view)
    }
}
