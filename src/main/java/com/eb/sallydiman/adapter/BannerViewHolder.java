/*
 * Supplies pages for a banner view. Each page inflates item_banner and loads its string into
 * banner_image with 10dp rounded corners. The holder returns itself as its own creator, so the one
 * instance serves every page.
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

public class BannerViewHolder implements ViewHolder<String>, HolderCreator<BannerViewHolder> {
    private final Context mContext;
    public BannerViewHolder(Context context){
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

    @Override
    public void onBind(View itemView, String data, int position, int size) {
        ImageView banner_image = itemView.findViewById(R.id.banner_image);
        // A string starting with "http" is used as is, and any other string is appended to
        // Url.baseUrl, e.g. "img/a.png" becomes baseUrl + "img/a.png".
        ImageUtil.setImageRound(mContext, data.startsWith("http") ? data : Url.baseUrl + data, banner_image, R.drawable.img_defaultimg,
                DisplayUtil.dip2px(mContext, 10));
    }

    @Override
    public BannerViewHolder createViewHolder() {
        return this;
    }
}
