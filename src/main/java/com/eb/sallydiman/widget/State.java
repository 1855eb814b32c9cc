/*
 * Defines three constants, LEFTOPEN, RIGHTOPEN and CLOSE, with no fields or methods.
 */
package com.eb.sallydiman.widget;

public enum State {
    LEFTOPEN,
    RIGHTOPEN,
    CLOSE
}
