/*
 * Declares an empty class with no fields or methods.
 */
package com.eb.sallydiman.widget;

public class ScrollSelectView {
}
