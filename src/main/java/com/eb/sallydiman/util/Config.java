/*
 * Holds app-wide constants: a WeChat app id, the external storage root, a player cache folder
 * under it, and a mutable demo flag.
 */
package com.eb.sallydiman.util;

import android.os.Environment;

public class Config {
    public static final String wechat_appid = "";
    /**
     * 存储卡根目录
     */
    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 默认的缓存路径
     */
    public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/PLDroidPlayer";

    public static boolean isDemo = false;
}
