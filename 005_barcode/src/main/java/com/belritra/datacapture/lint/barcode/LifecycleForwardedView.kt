package com.belritra.datacapture.lint.barcode

/**
 * An SDK view whose lifecycle the host must forward, and the calls the host forwards it with.
 */
internal class LifecycleForwardedView(
    /** Fully-qualified name of the view class. */
    val className: String,

    /**
     * Names of the factory methods that create this view (e.g. `SparkScanView.newInstance(...)`).
     *
     * Empty where the view has no factory method.
     */
    val factoryNames: List<String>,

    /**
     * Whether the view type can be created via a constructor.
     */
    val createdByConstructor: Boolean,

    /**
     * The lifecycle methods the host must forward to the view.
     */
    val lifecycleMethods: List<String>,
) {
    /** Unqualified class name, useful for messages. */
    val simpleName: String = className.substringAfterLast('.')
}
