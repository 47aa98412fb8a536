package com.belritra.datacapture.lint.barcode

import com.android.tools.lint.client.api.UElementHandler
import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiType
import com.intellij.psi.util.InheritanceUtil
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.uast.UAnonymousClass
import org.jetbrains.uast.UBinaryExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.UParenthesizedExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UResolvable
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.UastBinaryOperator
import org.jetbrains.uast.getContainingUClass
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.visitor.AbstractUastVisitor

/**
 * Flags a session, or a barcode list taken from it, that escapes the listener callback it is
 * provided to.
 *
 * A session is flagged when it is stored in a field, or when it is used in code that runs
 * after the listener callback returns (e.g. passed to `launch` or `execute`). Individual
 * barcodes can be kept, so only the session itself and its collection-typed properties are
 * checked.
 */
class SessionKeptOutsideCallback : Detector(), SourceCodeScanner {

    override fun getApplicableUastTypes(): List<Class<out UElement>> = listOf(UMethod::class.java)

    override fun createUastHandler(context: JavaContext): UElementHandler {
        return object : UElementHandler() {
            override fun visitMethod(node: UMethod) {
                for (parameter in node.uastParameters) {
                    // A parameter whose type matches none of the session classes is skipped. A
                    // method with two session parameters is checked once for each.
                    val session = SESSIONS.firstOrNull { context.evaluator.typeMatches(parameter.type, it.className) }
                        ?: continue
                    reportEscapes(context, node, parameter, session)
                }
            }
        }
    }

    private fun reportEscapes(context: JavaContext, callback: UMethod, parameter: UParameter, session: Session) {
        // Visiting the whole callback also reaches nested lambdas and anonymous object bodies,
        // which isCapturedForLater then classifies.
        callback.accept(object : AbstractUastVisitor() {
            override fun visitBinaryExpression(node: UBinaryExpression): Boolean {
                if (node.operator == UastBinaryOperator.ASSIGN && assignsToField(node.leftOperand)) {
                    // The message differs depending on whether the session itself or one of its
                    // lists was stored.
                    storedSessionPart(node.rightOperand, parameter, session)?.let { copied ->
                        val message = if (copied == parameter.name) {
                            "`$copied` is stored in a field; it may be modified concurrently once the callback " +
                                "returns. Copy what you need from it instead."
                        } else {
                            "`$copied` is stored in a field. " +
                                "Store a copy of it instead, for example with `toList()`."
                        }
                        context.report(
                            issue = session.issue,
                            scope = node,
                            location = context.getLocation(node),
                            message = message,
                        )
                    }
                }
                // Returning super's result keeps the visitor descending into nested expressions.
                return super.visitBinaryExpression(node)
            }

            override fun visitSimpleNameReferenceExpression(
                node: USimpleNameReferenceExpression,
            ): Boolean {
                if (refersTo(node, parameter) && !isStoredValue(node) && isCapturedForLater(node, callback)) {
                    context.report(
                        issue = session.issue,
                        scope = node,
                        location = context.getLocation(node),
                        message = "`${parameter.name}` is used in code that runs after the listener callback " +
                            "returns. Copy what you need from the session before leaving the callback.",
                    )
                }
                // Visiting continues into child elements so that every reference is checked.
                return super.visitSimpleNameReferenceExpression(node)
            }
        })
    }

    private fun assignsToField(target: UExpression): Boolean {
        // `field = x` resolves directly. For `this.field = x` or `obj.field = x`, resolving the
        // whole expression may fail, so the selector is resolved instead.
        val resolved = (target as? UResolvable)?.resolve()
            ?: (target as? UQualifiedReferenceExpression)?.selector?.let { it as? UResolvable }?.resolve()
        // A Kotlin property assignment such as `holder.value = x` can resolve to a setter rather
        // than a field, so any method whose name starts with "set" is treated as a store.
        return when (resolved) {
            is PsiField -> true
            is PsiMethod -> resolved.name.startsWith("set")
            else -> false
        }
    }

    private fun isStoredValue(reference: UElement): Boolean {
        // Only a direct parent counts. A reference that is the right side of a field or setter
        // assignment is already reported by visitBinaryExpression, so it is skipped here to avoid
        // a second report on the same line.
        val assignment = reference.uastParent as? UBinaryExpression ?: return false
        return assignment.operator == UastBinaryOperator.ASSIGN &&
            assignment.rightOperand == reference &&
            assignsToField(assignment.leftOperand)
    }

    private fun storedSessionPart(value: UExpression, parameter: UParameter, session: Session): String? {
        val unwrapped = value.withoutParentheses()
        // Parentheses are stripped so that `field = (session)` is still caught.
        if (unwrapped is USimpleNameReferenceExpression && refersTo(unwrapped, parameter)) {
            return parameter.name
        }
        // For sessions with listsMustBeCopied false, only the session object itself is flagged.
        if (!session.listsMustBeCopied) {
            return null
        }
        val qualified = unwrapped as? UQualifiedReferenceExpression ?: return null
        // Only a property read directly off the parameter is matched.
        // `session.newlyRecognizedBarcodes` matches, while a chain such as `session.a.b` does not.
        if (qualified.receiver.withoutParentheses() !is USimpleNameReferenceExpression ||
            !refersTo(qualified.receiver.withoutParentheses() as USimpleNameReferenceExpression, parameter)
        ) {
            return null
        }
        // Only collection-typed properties need copying. A single barcode property is not a
        // Collection or Map, so storing it is allowed.
        if (!qualified.getExpressionType().isCollection()) {
            return null
        }
        // The message quotes the source text, for example `session.newlyRecognizedBarcodes`.
        // Without source PSI the result is null and nothing is reported.
        return qualified.sourcePsi?.text
    }

    private fun UExpression.withoutParentheses(): UExpression {
        var current: UExpression = this
        while (current is UParenthesizedExpression) {
            current = current.expression
        }
        return current
    }

    private fun refersTo(reference: USimpleNameReferenceExpression, parameter: UParameter): Boolean {
        val resolved = reference.resolve() ?: return false
        // Depending on the source language, resolve() may return either the Java view or the
        // Kotlin source element of the parameter, so both are compared.
        return resolved == parameter.javaPsi || resolved == parameter.sourcePsi
    }

    /**
     * Whether [reference] sits in a lambda or anonymous object inside [callback] that may run
     * after the callback returns. Walks outwards through the enclosing lambdas and methods
     * until one of them runs later or the callback itself is reached.
     */
    private fun isCapturedForLater(reference: UElement, callback: UMethod): Boolean {
        var current: UElement = reference
        while (true) {
            // With strict set to true, the starting element itself is never returned, so a lambda
            // in `current` yields the next enclosing one.
            val enclosing = current.getParentOfType(
                true,
                UMethod::class.java,
                ULambdaExpression::class.java,
            ) ?: return false
            // Reaching the callback means every lambda and object crossed on the way runs during
            // the callback.
            if (enclosing == callback) {
                return false
            }
            // A method that is not part of an anonymous object expression is assumed to run
            // later; for an anonymous object, it depends on where the object itself goes.
            if (enclosing is UMethod) {
                val parent = enclosing.getContainingUClass() as? UAnonymousClass ?: return true
                val container = parent.uastParent as? UExpression ?: return true
                if (container.runsLater()) return true
                // The anonymous object is passed synchronously, so the search continues outwards
                // from the object expression itself.
                current = container
            } else if (enclosing is ULambdaExpression) {
                if (enclosing.runsLater()) return true
                // A lambda passed straight to a call such as `forEach` runs before the call
                // returns, so the search continues from the lambda outwards.
                current = enclosing
            } else {
                return false
            }
        }
    }

    /**
     * Whether this lambda or anonymous object may be run after the surrounding code has
     * finished: when it is stored in a variable, passed to a deferring call, or used anywhere
     * other than as a call argument. Arguments of other calls are taken to run synchronously.
     */
    private fun UExpression.runsLater(): Boolean = when (val parent = uastParent) {
        // A Kotlin local function is not deferred by itself; a lambda stored in a variable may be.
        is UVariable -> parent.sourcePsi !is KtNamedFunction
        is UCallExpression -> if (parent.isSamConstructor()) parent.runsLater() else parent.isDeferringCall()
        else -> true
    }

    /**
     * Is this call a SAM constructor such as Kotlin's `Runnable { .. }`? Whether its argument
     * runs later then depends on where the constructed object goes.
     */
    private fun UCallExpression.isSamConstructor(): Boolean =
        valueArgumentCount == 1 && methodName?.firstOrNull()?.isUpperCase() == true

    /**
     * Is this call one that runs its function argument later (or on another thread/coroutine
     * scope)?
     */
    private fun UCallExpression.isDeferringCall(): Boolean {
        // A call without a method name is treated as synchronous.
        val name = methodName ?: return false
        return isDeferringFunction(name)
    }

    /**
     * A null, primitive or array type is not a PsiClassType and counts as not a collection.
     */
    private fun PsiType?.isCollection(): Boolean = (this as? PsiClassType)?.let { type ->
        COLLECTION_TYPES.any { collection -> InheritanceUtil.isInheritor(type, collection) }
    } ?: false

    private class Session(
        val className: String,
        issueId: String,
        /** Whether barcode lists taken from the session must be copied before being stored. */
        val listsMustBeCopied: Boolean = true,
    ) {
        /**
         * For example, "com.belritra.datacapture.barcode.capture.BarcodeCaptureSession" becomes
         * "BarcodeCaptureSession".
         */
        val simpleName: String = className.substringAfterLast('.')

        val issue: Issue = Issue.create(
            id = issueId,
            briefDescription = "`$simpleName` kept outside the listener callback",
            explanation = """
                `$simpleName` should only be accessed from within the listener callback it is provided to;
                it is not safe to access it anywhere else, since it may be modified concurrently. Do not
                store the session or its barcode lists in a field, and do not use the session in code that
                runs after the callback returns. Copy the lists you need; individual barcodes can be kept.
            """.trimIndent(),
            category = Category.CORRECTNESS,
            priority = 5,
            severity = Severity.WARNING,
            implementation = Implementation(
                SessionKeptOutsideCallback::class.java,
                Scope.JAVA_FILE_SCOPE,
            ),
        )
    }

    companion object {
        /**
         * Map is listed separately because it does not inherit from Collection.
         */
        private val COLLECTION_TYPES = listOf("java.util.Collection", "java.util.Map")
        private val DEFERRING_FUNCTIONS = setOf(
            "post",
            "postDelayed",
            "postOnAnimation",
            "postOnAnimationDelayed",
            "postAtFrontOfQueue",
            "postAtTime",
            "runOnUiThread",
            "execute",
            "submit",
            "schedule",
            "scheduleAtFixedRate",
            "scheduleWithFixedDelay",
            "launch",
            "async",
            "thread",
            "invokeLater",
            "runAsync",
            "supplyAsync",
            "thenAccept",
            "thenApply",
            "subscribe",
            "observe",
            "observeForever",
            "collect",
        )
        /**
         * Matches names such as `setOnClickListener` or `addObserver`, whose argument is kept and
         * called later.
         */
        private val LISTENER_REGISTRATION = Regex("^(set|add)\\w*(Listener|Callback|Observer)$")

        /**
         * The "doOn" prefix covers callback registrations such as `doOnNext`.
         */
        private fun isDeferringFunction(name: String): Boolean =
            name in DEFERRING_FUNCTIONS ||
                name.startsWith("doOn") ||
                LISTENER_REGISTRATION.matches(name)

        /**
         * ISSUES follows the order of this list, one issue per session class.
         */
        private val SESSIONS = listOf(
            Session(
                className = "com.belritra.datacapture.barcode.capture.BarcodeCaptureSession",
                issueId = "BarcodeCaptureSessionKeptOutsideCallback",
            ),
            Session(
                className = "com.belritra.datacapture.barcode.batch.capture.BarcodeBatchSession",
                issueId = "BarcodeBatchSessionKeptOutsideCallback",
            ),
            Session(
                className = "com.belritra.datacapture.barcode.count.capture.BarcodeCountSession",
                issueId = "BarcodeCountSessionKeptOutsideCallback",
            ),
            Session(
                className = "com.belritra.datacapture.barcode.selection.capture.BarcodeSelectionSession",
                issueId = "BarcodeSelectionSessionKeptOutsideCallback",
            ),
            Session(
                className = "com.belritra.datacapture.barcode.spark.capture.SparkScanSession",
                issueId = "SparkScanSessionKeptOutsideCallback",
                listsMustBeCopied = false,
            ),
        )

        /** The issues this detector can report. */
        val ISSUES: List<Issue> = SESSIONS.map { it.issue }
    }
}
