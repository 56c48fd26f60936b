/*
 * Declares an empty final class whose private constructor stops it being instantiated.
 */
package com.facebook.fresco.vito.view;

public final class R_2 {
  private R_2() {}
}
