package com.belritra.datacapture.core.ui.control

/** A control shown on a DataCaptureView. */
interface Control
