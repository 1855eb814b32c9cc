/*
 * Declares a single setter for an animation speed given as a float.
 */
package com.eb.baselibrary.dialog;

public interface Indeterminate {
  void setAnimationSpeed(float speed);
}
