/*
 * Four side values, TOP, BOTTOM, LEFT and RIGHT, for anchoring status icon annotations.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations.statusicon

enum class BarcodeArStatusIconAnnotationAnchor {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
