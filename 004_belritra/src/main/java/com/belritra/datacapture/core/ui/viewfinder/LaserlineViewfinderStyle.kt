/*
 * Defines the public laserline viewfinder styles and converts them one-to-one to and from the
 * native enum.
 */
package com.belritra.datacapture.core.ui.viewfinder

import com.belritra.datacapture.core.internal.module.ui.viewfinder.NativeLaserlineViewfinderStyle

/** How a laserline viewfinder is drawn. */
enum class LaserlineViewfinderStyle {
    LEGACY,
    ANIMATED,
}

/**
 * The mapping keys on each constant itself, not its ordinal or name, so the two enums may list
 * their constants in any order.
 */
internal fun LaserlineViewfinderStyle.toNative(): NativeLaserlineViewfinderStyle = when (this) {
    LaserlineViewfinderStyle.LEGACY -> NativeLaserlineViewfinderStyle.LEGACY
    LaserlineViewfinderStyle.ANIMATED -> NativeLaserlineViewfinderStyle.ANIMATED
}

internal fun NativeLaserlineViewfinderStyle.fromNative(): LaserlineViewfinderStyle = when (this) {
    NativeLaserlineViewfinderStyle.LEGACY -> LaserlineViewfinderStyle.LEGACY
    NativeLaserlineViewfinderStyle.ANIMATED -> LaserlineViewfinderStyle.ANIMATED
}
