/*
 * Shows each system message as a swipeable row with an HTML-formatted description, its update time
 * cut down to the date, and a delete button. The delete button removes nothing itself: it closes
 * the swipe menu and reports the row's position to the listener set through setOnListenerDelete,
 * which the activity handles. Tapping the row body opens the message detail screen for that
 * message's id.
 */
package com.eb.sallydiman.view.index.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.SystemMessageBean;
import com.eb.sallydiman.view.index.activity.MessageDetailActivity;
import com.eb.sallydiman.widget.EasySwipeMenuLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 系统消息适配器
 */

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean.ListBean, BaseViewHolder> {

    private OnListenerDelete mOnlistenerDelete;

    public SystemMessageAdapter(int layoutResId, @Nullable List<SystemMessageBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, SystemMessageBean.ListBean item) {

        final EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.esm);

        easySwipeMenuLayout.setCanLeftSwipe(true);

        TextView tv_message_title = helper.getView(R.id.tv_message_title);
        tv_message_title.setText(Html.fromHtml(item.getDesc()));

        // Parses the full timestamp and prints back only its year-month-day part; if parsing
        // fails, the time text is left unchanged.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat print = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        try {
            Date parse = format.parse(item.getUpdate_time());
            helper.setText(R.id.tv_time, print.format(parse));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so it gives the row's current position
                // after earlier removals.
                int position = helper.getAdapterPosition();//获取当前删除按钮的位置
                easySwipeMenuLayout.resetStatus();//恢复原位置
                // The listener must be set before any delete click; SystemMessageActivity sets it
                // in initData.
                mOnlistenerDelete.delete(position);//接口回调到activity
            }
        });

        //设置正文内容的点击事件
        helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDetailActivity.launch(v.getContext(), item.getId());
            }
        });
    }

    public void setOnListenerDelete(OnListenerDelete listener) {
        mOnlistenerDelete = listener;
    }

    //删除回调接口
    public interface OnListenerDelete {
        public void delete(int position);
    }
}
