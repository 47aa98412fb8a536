/*
 * Wraps an asset name as a Sound by passing it unchanged to Sound's constructor.
 */
package com.belritra.datacapture.core.internal.sdk.common.feedback

import com.belritra.datacapture.core.common.feedback.Sound

class AssetSound(assetName: String) : Sound(assetName)
