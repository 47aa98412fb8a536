package com.belritra.datacapture.core.common.feedback

/** A sound from a raw resource. */
class ResourceSound(resourceId: Int) : Sound(resourceId)
