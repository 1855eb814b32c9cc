/*
 * Binds each collected goods entry to a swipeable row whose left swipe is enabled on every bind.
 * The image URL is the server base URL followed by the goods picture path, and the name, monthly
 * sales and price fill the text views, with the price view's font changed. Tapping the delete icon
 * closes the swipe menu and passes the row's current position to the listener set through
 * setOnListenerDelete. Tapping the row body opens the commodity detail screen for the entry's
 * goods id.
 */
package com.eb.sallydiman.view.personal.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.CollectionListBean;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.view.classification.commodity.CommodityDetailActivity;
import com.eb.sallydiman.widget.EasySwipeMenuLayout;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollectionListBean.ListBean, BaseViewHolder> {

    /**
     * Delete callback, read only inside the click handler, so it has to be set before the user
     * first taps a delete icon.
     */
    private OnListenerDelete mOnlistenerDelete;

    public CollectionAdapter(int layoutResId, @Nullable List<CollectionListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final CollectionListBean.ListBean item) {
        final EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.esm);
        easySwipeMenuLayout.setCanLeftSwipe(true);
        ImageUtil.setImage(mContext, Url.baseUrl + item.getGoods().getPic(), helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name, item.getGoods().getTitle())
                .setText(R.id.tv_num, "月销" + item.getGoods().getPay_num())
                .setText(R.id.tv_gold, item.getGoods().getMoney().getPrice() + "");
        TextMyUtils.changeFont(mContext, helper.<TextView>getView(R.id.tv_gold));
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so it
                // follows the row after earlier inserts or removals; RecyclerView reports -1 while
                // the row is being removed.
                final int position = helper.getAdapterPosition();
                // The swipe menu is closed before the listener runs, so this recycled row view is
                // not left swiped open when it is bound to another entry.
                easySwipeMenuLayout.resetStatus();
                mOnlistenerDelete.delete(position);
            }
        });
        helper.getView(R.id.ll).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommodityDetailActivity.launch(mContext, item.getGoods_id());
            }
        });
    }


    public interface OnListenerDelete {
        void delete(int position);
    }

    public void setOnListenerDelete(OnListenerDelete onListenerDelete) {
        mOnlistenerDelete = onListenerDelete;
    }
}
