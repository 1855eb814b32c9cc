/*
 * One item view type: its layout, which items match, and binding.
 */
package com.eb.baselibrary.adapter;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
