/*
 * Shows a two-level list of spec groups and their options in one RecyclerView. Type 1 rows show a
 * group title, and type 2 rows show an option title that is highlighted when the option is
 * selected. Each entity is cast by its view type, so the type an item reports must match its
 * class.
 */
package com.eb.sallydiman.view.classification.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.view.classification.bean.SpecListBean;

import java.util.List;

public class GoodsTypeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public GoodsTypeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.goods_type_lv1);
        addItemType(2, R.layout.goods_type_lv2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // The view type decides which bean class the item is cast to, so an entity that reports
        // the wrong type throws ClassCastException here.
        switch (helper.getItemViewType()) {
            case 1:
                SpecListBean.ListBean listBean = (SpecListBean.ListBean) item;
                helper.setText(R.id.tv_context,listBean.getTitle());
                break;
            case 2:
                SpecListBean.ListBean.SpecBean specBean = (SpecListBean.ListBean.SpecBean) item;
                int position = helper.getLayoutPosition();
                helper.setText(R.id.tv_type, specBean.getTitle());
                // Both branches set the colour and the background because holders are reused, and
                // stale styling from another row would otherwise remain.
                if (specBean.isSelect()){
                    helper.setTextColor(R.id.tv_type,mContext.getResources().getColor(R.color.color_fe));
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.fe_bg_line);
                }else {
                    helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.color_a2a));
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.type_bg);
                }
                break;
        }
    }

}
