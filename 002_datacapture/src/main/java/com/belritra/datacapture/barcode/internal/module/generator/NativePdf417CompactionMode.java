/*
 * Enumerates four PDF417 compaction modes as a generated enum without behavior.
 */
package com.belritra.datacapture.barcode.internal.module.generator;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public enum NativePdf417CompactionMode {
    AUTO,
    TEXT,
    BYTE,
    NUMERIC
}
