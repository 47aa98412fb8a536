package com.belritra.datacapture.barcode.internal.sdk.ui

/** Sets properties of a view that its public API does not offer. */
interface InternalPropertyManager
