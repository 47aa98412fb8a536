/*
 * Wraps a torch button whose image provider picks one of four default icons, loaded once per
 * control, from the torch state and whether the button is pressed.
 */
package com.belritra.datacapture.core.ui.control

import android.content.Context
import android.graphics.Bitmap
import com.belritra.datacapture.core.internal.module.ui.control.TorchButton
import com.belritra.datacapture.core.internal.sdk.ui.torchControlDefaultIcons
import com.belritra.datacapture.core.source.TorchState

/** A button that switches the torch of the view's camera, showing the default torch icons. */
class TorchSwitchControl(context: Context) : Control {

    private val icons = torchControlDefaultIcons()

    val view: TorchButton = TorchButton(context, object : TorchButton.ImageProvider {
        override fun imageForState(torchState: TorchState, pressed: Boolean): Bitmap = when {
            // The pressed-and-on case comes first; otherwise an ON, pressed torch would match the
            // plain ON branch.
            torchState == TorchState.ON && pressed -> icons.torchOnPressedImage
            torchState == TorchState.ON -> icons.torchOnImage
            pressed -> icons.torchOffPressedImage
            else -> icons.torchOffImage
        }
    })
}
