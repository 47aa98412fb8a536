package com.belritra.datacapture.core.ui.icon

/** The glyph of an icon. */
enum class BelritraIconType(internal val glyph: String) {
    CHECKMARK("\u2713"),
    EXCLAMATION_MARK("!"),
    MINUS("\u2212"),
    PLUS("+"),
    DELETE("\u00d7"),
    SLASH("/"),
}
