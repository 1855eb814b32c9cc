package com.eb.baselibrary.util;

/**
 * Holds two private static strings: an "&" joiner and the "UTF-8" charset name.
 */
public class ParseUtil {
    //连接符
    private static String connector = "&";
    //字符串编码格式
    private static String charset = "UTF-8";
}
