package com.belritra.datacapture.barcode.internal.sdk.spark.serialization

import com.belritra.datacapture.barcode.spark.capture.SparkScan

// The _sparkScanInternal is internal modifier.
fun SparkScan.internalModeForDeserialization(): Any = this._sparkScanInternal
