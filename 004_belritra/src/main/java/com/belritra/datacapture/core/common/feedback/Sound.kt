package com.belritra.datacapture.core.common.feedback

/** A sound to play: an asset of the app, or a raw resource. */
open class Sound private constructor(internal val assetName: String?, internal val resourceId: Int?) {

    constructor(assetName: String) : this(assetName, null)

    protected constructor(resourceId: Int) : this(null, resourceId)
}
