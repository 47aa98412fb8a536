package com.belritra.datacapture.core.internal.sdk.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.belritra.internal.sdk.bar.BarContext

/** Runs [action] now on the main thread, or posts it there from another thread. */
fun View.runOnMainThread(action: Runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) action.run() else post(action)
}

/** Detaches this view from its parent, if it has one. */
fun View.removeFromSuperview() {
    (parent as? ViewGroup)?.removeView(this)
}

/** Decodes the drawable [resId] of the SDK's resources. */
fun bitmapFromResource(resId: Int): Bitmap =
    BitmapFactory.decodeResource(BarContext.applicationContext.resources, resId)
