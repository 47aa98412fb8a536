/*
 * Holds a size with its unit plus a float aspect value, both set once in the constructor and read
 * back through getters.
 */
package com.belritra.datacapture.core.impl.ui.viewfinder;

import com.belritra.datacapture.core.common.geometry.FloatWithUnit;

public final class NativeSizeWithAspect {

  /**
   * Package-private, so code in this package can read the fields without the getters.
   */
  final FloatWithUnit size;
  final float aspect;

  /**
   * Neither argument is checked, so a null size is kept, and toString then prints "null".
   */
  public NativeSizeWithAspect(FloatWithUnit size, float aspect) {
    this.size = size;
    this.aspect = aspect;
  }

  public FloatWithUnit getSize() {
    return this.size;
  }

  public float getAspect() {
    return this.aspect;
  }

  @Override
  public String toString() {
    return "NativeSizeWithAspect{" +
      "size=" + size +
      ",aspect=" + aspect +
      "}";
  }
}
