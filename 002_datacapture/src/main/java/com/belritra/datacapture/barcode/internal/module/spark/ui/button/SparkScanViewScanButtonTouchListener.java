/*
 * Declares a touch-listener contract for a scan button: beyond Android's onTouch, it attaches to a
 * view, maps integer coordinates to Points, controls an animation, and sets the look and an action
 * callback.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui.button;

import android.view.View;

import com.belritra.datacapture.core.common.geometry.Point;

import kotlin.jvm.functions.Function1;

public interface SparkScanViewScanButtonTouchListener extends View.OnTouchListener {

    void attachToView(View view);

    Point toLocalPoint(int x, int y);

    Point toScreenPoint(int x, int y);

    void startAnimation();

    void stopAnimation();

    /**
     * Takes a raw Kotlin one-argument function, so the compiler checks neither its parameter nor
     * its result type.
     */
    void setActionHandler(Function1 function);

    void setCornerRadius(float cornerRadius);

    void setPressedAlpha(float alpha);

}
