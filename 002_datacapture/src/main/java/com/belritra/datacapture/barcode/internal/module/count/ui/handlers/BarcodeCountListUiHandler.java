/*
 * Declares how a list panel is attached to a FrameLayout, expanded or collapsed, shown or hidden,
 * reset, and scrolled.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers;

import android.widget.FrameLayout;

public interface BarcodeCountListUiHandler {
  boolean isExpanded();

  void setExpanded(boolean expanded);

  void resetList();

  void scrollTo(int position, int total);

  void attachToView(FrameLayout frameLayout);

  void setListVisible(boolean visible);
}
