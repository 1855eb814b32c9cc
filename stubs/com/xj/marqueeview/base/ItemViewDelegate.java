// Stand-in for xj MarqueeView (not served here): one kind of marquee item: its layout, which items it takes, and how it binds them.
package com.xj.marqueeview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
