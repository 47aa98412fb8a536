/*
 * Picks a default screen corner for each kind of control, and exposes the anchor's default offset
 * under a public name for deserialization code.
 */
package com.belritra.datacapture.core.internal.sdk.ui

import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.internal.sdk.extensions.getDefaultOffset as anchorDefaultOffset
import com.belritra.datacapture.core.ui.control.CameraSwitchControl
import com.belritra.datacapture.core.ui.control.Control
import com.belritra.datacapture.core.ui.control.LinearControlGroup
import com.belritra.datacapture.core.ui.control.TorchSwitchControl
import com.belritra.datacapture.core.ui.control.ZoomSwitchControl

/**
 * Zoom switches and linear control groups share the bottom right. Any control type not listed
 * falls back to top left, the same corner as the torch switch.
 */
fun defaultAnchorForControl(control: Control): Anchor = when (control) {
    is TorchSwitchControl -> Anchor.TOP_LEFT
    is CameraSwitchControl -> Anchor.TOP_RIGHT
    is ZoomSwitchControl -> Anchor.BOTTOM_RIGHT
    is LinearControlGroup -> Anchor.BOTTOM_RIGHT
    else -> Anchor.TOP_LEFT
}

/**
 * The alias keeps the call distinct from this function, which shares the name getDefaultOffset.
 */
fun Anchor.getDefaultOffset(): PointWithUnit = anchorDefaultOffset()
