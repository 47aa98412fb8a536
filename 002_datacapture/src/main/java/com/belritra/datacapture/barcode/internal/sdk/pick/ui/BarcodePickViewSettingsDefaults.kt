/*
 * Constant default values for the pick view settings, supplied as extension getters that return
 * fixed literals.
 */
package com.belritra.datacapture.barcode.internal.sdk.pick.ui

internal val BarcodePickViewSettingsDefaults.drawDebugInfo: Boolean
    get() = false

internal val BarcodePickViewSettingsDefaults.tapAreaMinSize: Float
    get() = 48f

internal val BarcodePickViewSettingsDefaults.iconSizeForRectangularStyle: Float
    get() = 12f

internal val BarcodePickViewSettingsDefaults.iconSizeForDotStyle: Float
    get() = 18f

/**
 * Padding is 4 for both styles; only the icon size differs (12 rectangular, 18 dot).
 */
internal val BarcodePickViewSettingsDefaults.iconPaddingForRectangularStyle: Float
    get() = 4f

internal val BarcodePickViewSettingsDefaults.iconPaddingForDotStyle: Float
    get() = 4f
