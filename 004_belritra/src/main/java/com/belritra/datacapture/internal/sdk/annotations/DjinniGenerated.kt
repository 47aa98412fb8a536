package com.belritra.datacapture.internal.sdk.annotations

/**
 * Marks a class or member generated as a binding of the native engine.
 */
@Retention(AnnotationRetention.BINARY)
annotation class DjinniGenerated
