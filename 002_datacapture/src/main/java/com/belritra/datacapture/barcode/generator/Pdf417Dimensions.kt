package com.belritra.datacapture.barcode.generator

/**
 * Pdf417Dimensions is a data class that represents the dimensions of a PDF417 grid.
 *
 * @property minCols The minimum number of columns to use.
 * @property maxCols The maximum number of columns to use.
 * @property minRows The minimum number of rows to use.
 * @property maxRows The maximum number of rows to use.
 */

data class Pdf417Dimensions(
    /**
     * The minimum number of columns to use.
     */
    val minCols: Int? = null,
    /**
     * The maximum number of columns to use.
     */
    val maxCols: Int? = null,
    /**
     * The minimum number of rows to use.
     */
    val minRows: Int? = null,
    /**
     * The maximum number of rows to use.
     */
    val maxRows: Int? = null
)
