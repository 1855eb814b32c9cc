/*
 * Holds two static, non-final settings, ONLINE and WXAPPID, that any code can reassign at run
 * time.
 */
package com.eb.sallydiman.common;

public class Constant {

    public static boolean ONLINE = true;
    public static String WXAPPID= "YOUR_WX_APP_ID";
}
