package com.belritra.datacapture.core.ui.icon

/** The shape behind an icon's glyph. */
enum class BelritraIconShape {
    CIRCLE,
}
