// Stand-in for BannerViewPager 2.x (not served here): names a page layout and binds one item into it.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
