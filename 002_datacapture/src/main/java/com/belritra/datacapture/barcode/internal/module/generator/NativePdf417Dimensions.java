/*
 * Holds optional column and row bounds for PDF417 dimensions as an immutable value: the
 * constructor sets all four nullable Integer fields once, getters return them unchanged, and
 * toString prints all four.
 */
package com.belritra.datacapture.barcode.internal.module.generator;

import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public final class NativePdf417Dimensions {

    /**
     * Package-private rather than private, so code in this package can read the bounds without the
     * getters.
     */
    final Integer minCols;
    final Integer maxCols;
    final Integer minRows;
    final Integer maxRows;

    /**
     * Stores each bound as given, with no check between minimum and maximum.
     */
    public NativePdf417Dimensions(@Nullable Integer minCols, @Nullable Integer maxCols, @Nullable Integer minRows, @Nullable Integer maxRows) {
        this.minCols = minCols;
        this.maxCols = maxCols;
        this.minRows = minRows;
        this.maxRows = maxRows;
    }

    @Nullable
    public Integer getMinCols() {
        return this.minCols;
    }

    @Nullable
    public Integer getMaxCols() {
        return this.maxCols;
    }

    @Nullable
    public Integer getMinRows() {
        return this.minRows;
    }

    @Nullable
    public Integer getMaxRows() {
        return this.maxRows;
    }

    @Override
    public String toString() {
        // A null bound prints as the text null through string concatenation.
        return "NativePdf417Dimensions" + "{"
            + "minCols=" + this.minCols + ","
            + "maxCols=" + this.maxCols + ","
            + "minRows=" + this.minRows + ","
            + "maxRows=" + this.maxRows
        + "}";
    }
}
