/*
 * Declares what a guidance overlay must offer: it attaches to a FrameLayout, shows or hides
 * guidance for a given GuidanceStateStyle, reports whether it is showing, takes an animation
 * progress, and displays text messages in five kinds.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers;

import android.widget.FrameLayout;

import com.belritra.datacapture.barcode.GuidanceStateStyle;

import kotlin.jvm.functions.Function0;

public interface BarcodeCountGuidanceHandler {
  void attachToView(FrameLayout frameLayout);

  void showGuidance(GuidanceStateStyle stateStyle);

  boolean isShowing();

  void setAnimationProgress(float percentage);

  void setGuidanceEnabled(boolean enabled);

  /**
   * Each message method takes an autoHide flag, the text to show, and a Kotlin no-argument
   * Function0 passed as its finish callback.
   */
  void showWarning(boolean autoHide, String text, Function0 finishCallback);

  void showError(boolean autoHide, String text, Function0 finishCallback);

  void showTip(boolean autoHide, String text, Function0 finishCallback);

  void showMessage(boolean autoHide, String text, Function0 finishCallback);

  void showPrompt(boolean autoHide, String text, Function0 finishCallback);

  void clear();

  void hideGuidance();

  void resetState();
}
