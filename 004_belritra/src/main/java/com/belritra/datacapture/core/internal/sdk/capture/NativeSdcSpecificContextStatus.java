package com.belritra.datacapture.core.internal.sdk.capture;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Status code of operations on SDC specific contexts.
 */
@DjinniGenerated
public enum NativeSdcSpecificContextStatus {
  /**
   * The operation was successful
   */
  SUCCESS,
  /**
   * The context was already disposed
   */
  DISPOSED_CONTEXT,
  /**
   * The operation failed because augmented reality is disabled.
   */
  AUGMENTED_REALITY_DISABLED,
  /**
   * The operation failed because of conflicting requirements.
   */
  CONFLICTING_REQUIREMENTS,
}
