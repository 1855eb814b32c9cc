/*
 * Supplies banner pages that inflate item_banner and load each string into banner_image with 10dp
 * rounded corners. A string not starting with "http" gets Url.baseUrl prefixed first.
 */
package com.eb.sallydiman.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.sallydiman.R;
import com.eb.sallydiman.network.Url;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class ShogakuinBanner implements ViewHolder<String>, HolderCreator<ShogakuinBanner> {
    private final Context mContext;
    public ShogakuinBanner(Context context){
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

    @Override
    public void onBind(View itemView, String data, int position, int size) {
        ImageView banner_image = itemView.findViewById(R.id.banner_image);
        ImageUtil.setImageRound(mContext, data.startsWith("http") ? data : Url.baseUrl + data, banner_image, R.drawable.img_defaultimg,
                DisplayUtil.dip2px(mContext, 10));
    }

    /**
     * Returning this means every page shares the one instance and its mContext.
     */
    @Override
    public ShogakuinBanner createViewHolder() {
        return this;
    }
}
