/*
 * Lets deserialization code build a DataCaptureView with a new native video preview, toggle its
 * rendering optimization flag and read its controls.
 */
package com.belritra.datacapture.core.internal.sdk.ui

import android.content.Context
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.module.ui.video.NativeVideoPreview
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.control.Control

fun DataCaptureView.Companion.createForDeserialization(
    context: Context,
    dataCaptureContext: DataCaptureContext,
): DataCaptureView = DataCaptureView(context, dataCaptureContext, NativeVideoPreview.create())

var DataCaptureView.optimizesRenderingInternal: Boolean
    get() = _optimizesRendering
    set(value) {
        _optimizesRendering = value
    }

/**
 * toList returns a new list, so later changes to the view's controls do not alter a list a caller
 * already holds.
 */
val DataCaptureView.controlsList: List<Control>
    get() = controls.toList()
