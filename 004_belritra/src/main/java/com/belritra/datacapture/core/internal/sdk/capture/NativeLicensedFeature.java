package com.belritra.datacapture.core.internal.sdk.capture;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * A value for each of the features which might be available on a license.
 */
@DjinniGenerated
public enum NativeLicensedFeature {
  /**
   * Djinni passes these constants to native code by ordinal, so inserting or reordering them
   * breaks the mapping to the native feature values.
   */
  OCR,
  HIDE_LOGO,
  /**
   * Feature which specifies whether the test license message should be shown over the UI.
   */
  SHOW_TEST_LICENSE_MESSAGE,
  /**
   * Feature which specifies whether CASE related features are allowed.
   */
  CASE,
  /**
   * Feature which specifies whether the must go online message should be shown over the UI.
   */
  SHOW_MUST_GO_ONLINE_MESSAGE,
  /**
   * Feature which specifies whether Augmented Reality-related features are allowed.
   */
  AUGMENTED_REALITY;
}
