/*
 * Four side values, TOP, BOTTOM, LEFT and RIGHT, for anchoring info annotations.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations.info

enum class BarcodeArInfoAnnotationAnchor {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
