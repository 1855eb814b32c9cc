/*
 * Declares an empty class that has no fields or methods.
 */
package com.eb.sallydiman.util;

public class DisplayCutout {

}
