/*
 * Shows cart items in a RecyclerView and tracks which rows are selected in a SparseArray keyed by
 * position. Each selection flag is mirrored into the item's money status, with 1 for selected and
 * 0 for not. addData must run before the first bind, since it creates the array that
 * onBindViewHolder, setAll and the checkbox listener all read. The plus and minus buttons change
 * the quantity locally, pass the item id to ChangeCommodityNumListener and ask RefreshPrice to
 * recompute. A checkbox change calls DeleteListener in delete mode and RefreshPrice otherwise, so
 * every listener a tap can reach must be set before rows are tapped.
 */
package com.eb.sallydiman.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.cart.CartListBean;
import com.eb.sallydiman.network.Url;

import java.util.ArrayList;
import java.util.List;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.VH> {
    private Context mContext;
    private List<CartListBean.ListBean> titles;
    private onPositionListener onPositionListener;
    private int selectPosition;
    private boolean isClear = true;
    /**
     * Selection flag per row position; it is null until addData creates it with keys 0 to size-1.
     */
    private SparseArray<Boolean> sparseArray;
    private RefreshPrice refreshPrice;
    private DeleteListener deleteListener;
    /**
     * isDelete decides whether a checkbox change goes to the delete callback or to the price
     * refresh.
     */
    private boolean isAll, isDelete;
    private ChangeCommodityNumListener changeCommodityNumListener;
    private List<Integer> positions;

    public CartListAdapter(Context context, List<CartListBean.ListBean> titles) {
        mContext = context;
        this.titles = titles;
        positions = new ArrayList<>();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_cart_list, parent, false);
        return new VH(mContext, v);
    }

    /**
     * Sets every row's flag and then copies each flag into its money status. Because addData
     * created keys 0 to n-1 for n items, get(i) in the second loop finds a flag for each row.
     */
    public void setAll(boolean isAll) {
        for (int i = 0; i < titles.size(); i++) {
            sparseArray.put(i, isAll);
        }

        for (int i = 0; i < sparseArray.size(); i++) {
            if (sparseArray.get(i)) {
                titles.get(i).getMoney().setStatus(1);
            } else {
                titles.get(i).getMoney().setStatus(0);
            }
        }

        isClear = isAll;
        notifyDataSetChanged();
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        CartListBean.ListBean dataBean = titles.get(position);
        holder.tvCount.setText(String.valueOf(dataBean.getNum()));
        holder.tvMoney.setText(dataBean.getMoney().getPrice());
        ImageUtil.setImage(mContext, Url.baseUrl + dataBean.getGoods_pic(), holder.ivCommodity);
        holder.tvTitle.setText(dataBean.getGoods_title());
        holder.tvSpecification.setText(dataBean.getMoney().getSpec_name());
        // Each bind re-syncs money status from the selection array, so the status always matches
        // this position's flag.
        if (sparseArray.get(position)) {
            dataBean.getMoney().setStatus(1);
        } else {
            dataBean.getMoney().setStatus(0);
        }


        holder.itemView.setTag(position);
        // Drop the listener of a recycled holder so it does not fire for its previous position
        holder.cbSelect.setOnCheckedChangeListener(null);
        // The old listener has already been removed, so restoring the checked state here writes
        // nothing back and triggers no refresh or delete callback.
        holder.cbSelect.setChecked(sparseArray.get(position));
        holder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at a displayed "1": for example, text "3" becomes "2", num goes from
                // 3 to 2, decreaseNum receives the item id, and prices refresh.
                if (!holder.tvCount.getText().toString().equals("1")) {
                    holder.tvCount.setText(String.valueOf(Integer.parseInt(holder.tvCount.getText().toString()) - 1));
                    if (dataBean.getNum() != 0) {
                        dataBean.num--;
                    }
                    changeCommodityNumListener.decreaseNum(dataBean.getId());
                    refreshPrice.onRefreshPrice();
                }
            }
        });
        holder.tvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus is allowed only while num is below getInsufficient. With a limit of 5, num
                // goes from 4 to 5, and any later tap calls showTip with the item instead.
                if (dataBean.getNum() < dataBean.getMoney().getInsufficient()) {
                    holder.tvCount.setText(String.valueOf(Integer.parseInt(holder.tvCount.getText().toString()) + 1));
                    dataBean.num++;
                    changeCommodityNumListener.addNum(dataBean.getId());
                    refreshPrice.onRefreshPrice();
                } else {
                    refreshPrice.showTip(dataBean);
                }
            }
        });
        // The listener uses the position captured at bind time; it stores the new flag and the
        // matching money status for that row.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                sparseArray.put(position, b);
                if (sparseArray.get(position)) {
                    titles.get(position).getMoney().setStatus(1);
                } else {
                    titles.get(position).getMoney().setStatus(0);
                }

                if (isDelete) {
                    deleteListener.delete();
                } else {
                    refreshPrice.onRefreshPrice();
                }
            }
        });
    }

    public void setRefreshPrice(RefreshPrice refreshPrice) {
        this.refreshPrice = refreshPrice;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Replaces the list contents in place, so the list passed to the constructor changes too.
     * Selection is then rebuilt with every row unselected and its status set to 0.
     */
    public void addData(List<CartListBean.ListBean> list) {
        titles.clear();
        titles.addAll(list);
        sparseArray = new SparseArray<>();
        sparseArray.clear();
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).getMoney().setStatus(0);
            sparseArray.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnPositionListener(CartListAdapter.onPositionListener onPositionListener) {
        this.onPositionListener = onPositionListener;

    }

    public void setChangeCommodityNumListener(ChangeCommodityNumListener changeCommodityNumListener) {
        this.changeCommodityNumListener = changeCommodityNumListener;
    }


    static
    public class VH extends ViewHolder {
        @Bind(R.id.tv_reduce)
        TextView tvReduce;
        @Bind(R.id.tv_plus)
        TextView tvPlus;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.cb_select)
        CheckBox cbSelect;
        @Bind(R.id.iv_commodity)
        ImageView ivCommodity;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_specification)
        TextView tvSpecification;

        public VH(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface onPositionListener {
        void onGetPosition(int position);
    }

    /**
     * onRefreshPrice runs after a quantity or selection change, and showTip runs when plus reaches
     * the getInsufficient limit.
     */
    public interface RefreshPrice {
        void onRefreshPrice();

        void showTip(CartListBean.ListBean listBean);
    }

    public interface DeleteListener {
        void delete();
    }

    /**
     * Receives the item id once for each accepted plus or minus tap, after the local count has
     * already changed.
     */
    public interface ChangeCommodityNumListener {
        void addNum(int goodsId);

        void decreaseNum(int goodsId);
    }

}
