package com.belritra.datacapture.core.internal.module.source.camera.behavior.zoom;

import com.belritra.datacapture.core.source.Camera;
import com.belritra.datacapture.core.source.ZoomListener;

import java.util.Set;

/** Zoom listener that is also told when the camera's zoom levels change. */
public interface InternalZoomListener extends ZoomListener {

  /**
   * Receives the camera whose zoom levels changed together with the new set of levels.
   */
  void onZoomLevelsChanged(Camera camera, Set zoomLevels);
}
