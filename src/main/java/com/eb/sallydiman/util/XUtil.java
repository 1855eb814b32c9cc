/*
 * Static helpers that each act on one view or value and keep no state between calls. The HTML
 * helper delegates to WebViewUtils, and the input filter reuses one precompiled pattern.
 */
package com.eb.sallydiman.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.regex.Pattern;

/**
 * 视图与杂项工具
 */
public class XUtil {

    /**
     * The class holds ASCII and full-width punctuation. Letters, digits, spaces, '_' and the ASCII
     * hyphen are not in it, so they pass the filter.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

    /**
     * @param gone true 隐藏（GONE），false 显示
     */
    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示文本，null 显示为空
     */
    public static void setText(TextView textView, Object text) {
        // null shows as empty text instead of "null". Any other object goes through
        // String.valueOf, so 12 shows as "12".
        textView.setText(text == null ? "" : String.valueOf(text));
    }

    /**
     * 文本 [start, end) 部分改为指定颜色和字号（px）
     */
    public static void setPartTextColor(TextView textView, String text, int color, int start, int end, int textSizePx) {
        SpannableString span = new SpannableString(text);
        // start and end must lie within text, or setSpan throws. EXCLUSIVE_EXCLUSIVE keeps text
        // later inserted at either edge unstyled. For example, "¥99.00" with start 1 and end 3
        // styles "99".
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    public static void setWebViewHtml(WebView webView, String html) {
        WebViewUtils.getHtmlStr(html, webView);
    }

    /**
     * 对象转 json 字符串
     */
    public static String beanToString(Object bean) {
        // A new Gson is made per call, and with Gson's defaults null fields are left out of the
        // output.
        return new Gson().toJson(bean);
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK lets a
        // non-activity context, such as the application, start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 禁止输入特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range is checked. If any of its characters matches, the whole
                // insertion is dropped, so pasting "ab!c" inserts nothing. Returning null keeps
                // the input as typed.
                if (SPECIAL_CHAR.matcher(source.subSequence(start, end)).find()) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces every filter already on the field, including a maxLength set in the
        // layout.
        editText.setFilters(new InputFilter[]{filter});
    }
}
