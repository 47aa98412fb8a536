/*
 * Four side values, TOP, BOTTOM, LEFT and RIGHT, for anchoring popover annotations.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations.popover

enum class BarcodeArPopoverAnnotationAnchor {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
