package com.belritra.datacapture.lint.barcode

/**
 * Lifecycle method names used in the lint rules.
 */
internal const val ON_RESUME = "onResume"
/**
 * The detectors compare these strings with called method names, so changing a value changes which
 * calls match.
 */
internal const val ON_PAUSE = "onPause"
internal const val ON_DESTROY = "onDestroy"
internal const val ON_DESTROY_VIEW = "onDestroyView"
internal const val ON_CREATE = "onCreate"
internal const val ON_CREATE_VIEW = "onCreateView"
internal const val ON_VIEW_CREATED = "onViewCreated"
internal const val ON_START = "onStart"
internal const val ON_STOP = "onStop"

/**
 * Fully-qualified BarcodeFindView name, used to match calls on that view.
 */
internal const val BARCODE_FIND_VIEW_CLASS = "com.belritra.datacapture.barcode.find.ui.BarcodeFindView"

/**
 * SDK views whose lifecycle the host is expected to forward.
 *
 * Each entry lists the factory methods that produce the view, whether it can be created via a
 * constructor, and the lifecycle methods the host must forward.
 */

internal val SPARK_SCAN_VIEW = LifecycleForwardedView(
    className = "com.belritra.datacapture.barcode.spark.ui.SparkScanView",
    factoryNames = listOf("newInstance"),
    createdByConstructor = false,
    lifecycleMethods = listOf(ON_RESUME, ON_PAUSE),
)
/**
 * BarcodeArView has no factory method, so it can only be created through its constructor.
 */
internal val BARCODE_AR_VIEW = LifecycleForwardedView(
    className = "com.belritra.datacapture.barcode.ar.ui.BarcodeArView",
    factoryNames = listOf(),
    createdByConstructor = true,
    lifecycleMethods = listOf(ON_RESUME, ON_PAUSE, ON_DESTROY),
)
internal val BARCODE_PICK_VIEW = LifecycleForwardedView(
    className = "com.belritra.datacapture.barcode.pick.ui.BarcodePickView",
    factoryNames = listOf("newInstance"),
    createdByConstructor = false,
    lifecycleMethods = listOf(ON_RESUME, ON_PAUSE, ON_DESTROY),
)
internal val BARCODE_FIND_VIEW = LifecycleForwardedView(
    className = BARCODE_FIND_VIEW_CLASS,
    factoryNames = listOf("newInstance"),
    createdByConstructor = false,
    lifecycleMethods = listOf(ON_RESUME, ON_PAUSE),
)
/**
 * BarcodeSequenceView can be created both by `forVerification` and by a constructor.
 */
internal val BARCODE_SEQUENCE_VIEW = LifecycleForwardedView(
    className = "com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceView",
    factoryNames = listOf("forVerification"),
    createdByConstructor = true,
    lifecycleMethods = listOf(ON_RESUME, ON_PAUSE, ON_DESTROY),
)

internal val LIFECYCLE_FORWARDED_VIEWS: List<LifecycleForwardedView> = listOf(
    SPARK_SCAN_VIEW,
    BARCODE_AR_VIEW,
    BARCODE_PICK_VIEW,
    BARCODE_FIND_VIEW,
    BARCODE_SEQUENCE_VIEW,
)

/**
 * `` `a()` `` for a single call, or `` `a()`, `b()` and `c()` `` joining several with commas and `and`.
 */
internal fun codeList(names: List<String>): String {
    // For example, ["a"] gives "`a()`", ["a", "b"] gives "`a()` and `b()`", and ["a", "b", "c"]
    // gives "`a()`, `b()` and `c()`". An empty list throws NoSuchElementException from last(), so
    // callers must pass at least one name.
    val items = names.map { "`$it()`" }
    return if (items.size == 1) items.single() else "${items.dropLast(1).joinToString(", ")} and ${items.last()}"
}
