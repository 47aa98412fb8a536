package com.belritra.datacapture.core.source

/** A source of frames for a data capture context, such as a [Camera]. */
interface FrameSource
