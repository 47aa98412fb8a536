/*
 * Declares the toolbar contract: attach to a FrameLayout, bind a BarcodeCount, apply settings and
 * a toolbar state, switch visibility and enablement, and expose its view holder.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.toolbar;

import android.widget.FrameLayout;

import com.belritra.datacapture.barcode.BarcodeCountToolbarState;
import com.belritra.datacapture.barcode.count.capture.BarcodeCount;
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountToolbarSettings;

public interface BarcodeCountToolbarHandler {
  boolean isToolbarVisible();

  void attachToView(FrameLayout frameLayout);

  void setEnabled(boolean enabled);

  void setBarcodeCount(BarcodeCount barcodeCount);

  void setState(BarcodeCountToolbarState state);

  void applySettings(BarcodeCountToolbarSettings settings);

  void hideToolbar();

  /**
   * Actions are addressed by string keys, so hasAction lets a caller check a key before passing it
   * to setActionEnabled.
   */
  boolean hasAction(String action);

  void setActionEnabled(String action, boolean enabled);

  void setButtonVisible(boolean visible);

  BarcodeCountToolbarViewHolder getViewHolder();
}
