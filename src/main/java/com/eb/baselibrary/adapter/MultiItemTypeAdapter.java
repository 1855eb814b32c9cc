/*
 * Picks a row layout per item by asking the registered delegates in the order they were added.
 * getItemViewType turns the chosen delegate's key into the RecyclerView view type.
 * onCreateViewHolder inflates that delegate's layout and attaches the row click listener, and
 * onBindViewHolder hands the item to the same delegate's convert. While the empty layout is set
 * and the list is null or empty, getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder all switch to one placeholder row.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by ItemViewDelegates: each item takes the first
 * delegate whose isForViewType accepts it. With an empty layout set, an empty list shows that
 * layout as its only row.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Delegate keys count up from 0, so this placeholder type cannot clash with a delegate key in
     * practice.
     */
    private static final int VIEW_TYPE_EMPTY = Integer.MAX_VALUE;

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Maps view type to delegate. The keys are the registration indices 0, 1, 2..., and
     * valueAt/keyAt walk them in that order.
     */
    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();
    /**
     * 0 (the default) switches the empty row off, so an empty list shows no rows.
     */
    private int emptyLayoutId;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The key is the current count, so the third delegate added gets key 2. Delegates should
        // be added before the adapter is attached, because view types already handed out refer to
        // these keys.
        delegates.put(delegates.size(), delegate);
        return this;
    }

    /**
     * Layout shown as the single row while the list is empty; 0 shows nothing.
     */
    public void setEmptyLayoutId(int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
    }

    private boolean showEmpty() {
        // A null list counts as empty here, but without an empty layout a null list only works
        // because getItemCount returns 0.
        return emptyLayoutId != 0 && (mDatas == null || mDatas.isEmpty());
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return VIEW_TYPE_EMPTY;
        }
        T item = mDatas.get(position);
        // The first match wins, so a catch-all delegate must be added last or it hides the others.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every item must be claimed by some delegate; otherwise layout fails with this exception.
        throw new IllegalArgumentException("No ItemViewDelegate for item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            // The placeholder row gets no click listener and is never bound.
            return ViewHolder.createViewHolder(mContext, parent, emptyLayoutId);
        }
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent,
                delegates.get(viewType).getItemViewLayoutId());
        // The listener is attached once per created holder and reads the position when the click
        // happens, so it stays correct after the holder is recycled.
        setListener(holder);
        return holder;
    }

    private void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    // The position can be NO_POSITION while the row is being removed or animated;
                    // such clicks are dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (showEmpty()) {
            // The placeholder row has no item to bind.
            return;
        }
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            // Exactly one row, the placeholder, so that the empty layout gets created.
            return 1;
        }
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Redraws every row after the list changed, switching to or from the empty layout.
     */
    public void notifyDataSetChangedByMultiItemTypeAdapter() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
