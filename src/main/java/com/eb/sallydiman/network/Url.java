/*
 * Holds RxHttp's default domain, picked between two hosts by Constant.ONLINE.
 */
package com.eb.sallydiman.network;

import com.eb.sallydiman.common.Constant;

import rxhttp.wrapper.annotation.DefaultDomain;

public class Url {
    @DefaultDomain
    public static String baseUrl= Constant.ONLINE?"http://shop.example"://上线
            "  http://192.168.1.18";//测试
}
