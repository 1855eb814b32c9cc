/*
 * Prepares a WebView with script, UTF-8 and wide-viewport settings, then shows either a URL or an
 * HTML fragment wrapped in a fixed page shell.
 */
package com.eb.sallydiman.util;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 加载网页或富文本
 */
public class WebViewUtils {

    /**
     * The shell fixes the viewport to the device width with zoom off, and caps image width at the
     * page width, so large pictures in a fragment shrink to fit.
     */
    private static final String HTML_HEAD = "<html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
            + "<style>img{max-width:100%;height:auto;} body{margin:0;padding:8px;word-wrap:break-word;}</style>"
            + "</head><body>";
    private static final String HTML_TAIL = "</body></html>";

    private static void init(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * 加载网址
     */
    public static void getHtml(String url, WebView webView) {
        init(webView);
        webView.loadUrl(url);
    }

    /**
     * 显示 html 片段，图片宽度适配屏幕
     */
    public static void getHtmlStr(String html, WebView webView) {
        init(webView);
        // A null fragment gives an empty page. With a null base URL, relative links and image
        // paths in the fragment have nothing to resolve against.
        webView.loadDataWithBaseURL(null, HTML_HEAD + (html == null ? "" : html) + HTML_TAIL,
                "text/html", "utf-8", null);
    }
}
