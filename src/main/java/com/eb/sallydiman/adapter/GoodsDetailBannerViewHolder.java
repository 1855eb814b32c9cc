/*
 * Supplies banner pages for goods details. Each page uses the goods_detail_banner layout and loads
 * its image without rounded corners. The holder returns itself as creator, so one instance serves
 * all pages.
 */
package com.eb.sallydiman.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.sallydiman.R;
import com.eb.sallydiman.network.Url;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

public class GoodsDetailBannerViewHolder implements ViewHolder<String>, HolderCreator<GoodsDetailBannerViewHolder> {
    private final Context mContext;
    public GoodsDetailBannerViewHolder(Context context){
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_banner;
    }

    @Override
    public void onBind(View itemView, String data, int position, int size) {
        ImageView banner_image = itemView.findViewById(R.id.banner_image);
        // Strings not starting with "http" get Url.baseUrl prefixed, e.g. "a.png" becomes baseUrl
        // + "a.png". The default drawable goes to ImageUtil along with the address.
        ImageUtil.setImage(mContext, data.startsWith("http") ? data : Url.baseUrl + data, banner_image, R.drawable.img_defaultimg);
    }

    @Override
    public GoodsDetailBannerViewHolder createViewHolder() {
        return this;
    }
}
