/*
 * Renders live-room chat messages in a RecyclerView. One multi-type adapter picks a row layout and
 * text style from each message's status string, and new socket messages are appended with an
 * automatic scroll to the end. initRecyclerView must run first, because it creates the list and
 * adapter that webSocket_say writes to.
 */
package com.eb.sallydiman.util;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.SocketSayBean;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomChatUtil {
    /**
     * These three fields are set only in initRecyclerView and are used later by webSocket_say.
     */
    MultiItemTypeAdapter<SocketSayBean> adapter;
    List<SocketSayBean> list;
    RecyclerView recyclerViewComment;

    public void initRecyclerView(Activity activity, RecyclerView recyclerViewComment) {
        this.recyclerViewComment = recyclerViewComment;
        recyclerViewComment.setNestedScrollingEnabled(false);
        // The application context is used for the layout manager and adapter, so they hold no
        // reference to the activity.
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(activity.getApplicationContext(), list);
        // The delegates are chosen by status: "3", "4" and "5" use the notice delegate, "1" uses
        // the viewer delegate and "2" uses the anchor delegate. A null status throws when
        // compared.
        adapter.addItemViewDelegate(new ItemViewDelegate<SocketSayBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_comment_notice;
            }

            @Override
            public boolean isForViewType(SocketSayBean item, int position) {
                return item.getStatus().equals("5") || item.getStatus().equals("3") || item.getStatus().equals("4");
            }

            @Override
            public void convert(ViewHolder holder, SocketSayBean item, int position) {
                TextView tv = holder.getView(R.id.tv);
                // Only status "5" gets a coloured notice label in front of the content. Statuses
                // "3" and "4" show the plain content with no HTML parsing.
                if (item.getStatus().equals("5")) {
                    String str = "<font color=\"#FE4A79\">公告</font>　" + item.getContent();
                    tv.setText(Html.fromHtml(str));
                } else if (item.getStatus().equals("3")) {
                    tv.setText(item.getContent());
                } else if (item.getStatus().equals("4")) {
                    tv.setText(item.getContent());
                }
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<SocketSayBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_comment_notice;
            }

            @Override
            public boolean isForViewType(SocketSayBean item, int position) {
                return item.getStatus().equals("1");
            }

            @Override
            public void convert(ViewHolder holder, SocketSayBean item, int position) {
                TextView tv = holder.getView(R.id.tv);
                // The sender name is coloured and followed by a full-width space, then the message
                // content, parsed as HTML.
                String str = "<font color=\"#AAB9E4\">" + item.getFrom_client_name() + "</font>　" + item.getContent();
                tv.setText(Html.fromHtml(str));

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<SocketSayBean>() {
            @Override
            public int getItemViewLayoutId() {
                // Anchor messages use their own layout. The leading full-width spaces in the name
                // span leave room for whatever that layout draws in front of the text.
                return R.layout.item_live_comment_anchor;
            }

            @Override
            public boolean isForViewType(SocketSayBean item, int position) {
                return item.getStatus().equals("2");
            }

            @Override
            public void convert(ViewHolder holder, SocketSayBean item, int position) {
                TextView tv = holder.getView(R.id.tv);
                // The content is inserted into the HTML string without escaping, so markup inside
                // a message is parsed as well.
                String str = "<font color=\"#FE4A79\" border-width=\"1\" border-color=\"#FE4A79\" border-style=\"solid\">　　　" + item.getFrom_client_name() + "</font>　" + item.getContent();
                tv.setText(Html.fromHtml(str));
            }
        });
        recyclerViewComment.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });

    }

    public void webSocket_say(SocketSayBean socketSayBean) {
        list.add(socketSayBean);
        // A full data-set refresh redraws every row for each message appended.
        adapter.notifyDataSetChanged();
        // The scroll is posted so that it runs after the new row has been laid out. For example,
        // with five messages it scrolls to position 4.
        recyclerViewComment.post(new Runnable() {
            @Override
            public void run() {
                recyclerViewComment.smoothScrollToPosition(list.size() - 1);
            }
        });
    }
}
