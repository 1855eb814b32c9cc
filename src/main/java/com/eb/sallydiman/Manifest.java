/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.eb.sallydiman;

public final class Manifest {
  public static final class permission {
    /**
     * Value: "com.eb.sallydiman.permission.JPUSH_MESSAGE"
     */
    public static final String JPUSH_MESSAGE = "com.eb.sallydiman.permission.JPUSH_MESSAGE";
  }
}
