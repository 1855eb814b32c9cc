/*
 * Shows an introduction page made of stacked images fetched from /api/v2/join/pic. The intent's
 * "type" extra, default 1, picks the title and is sent as "cate". Each image is scaled to the
 * screen width with its aspect ratio kept. The open button launches LiveGoodsListActivity with the
 * same type and closes this page.
 */
package com.eb.sallydiman.view.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.JoinLiveBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.live.goods.LiveGoodsListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveSuggerActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn_open)
    Button btnOpen;

    List<JoinLiveBean.DataBean> list;
    CommonAdapter<JoinLiveBean.DataBean> adapter;
    RequestModel requestModel;
    /**
     * Set only in setTitleText; getData sends whatever value it holds, and onViewClicked forwards
     * it.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_sugger);
        // Fills the @Bind fields, so it must follow setContentView.
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // Defaults to 1 when the extra is missing; any value other than 1 selects the second
        // title.
        type = getIntent().getIntExtra("type",1);
        return type == 1?"会员权益介绍页":"加盟合伙人介绍页";
    }

    @Override
    protected void initData() {
        // initRecyclerView must run first because setData uses list and adapter.
        initRecyclerView();
        getData();
        // The loading layout is hidden at once and hidden again in both request callbacks.
        hideLoadingLayout();
    }

    private void getData() {
        requestModel = RequestModel.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("cate",type);
        requestModel.postFormRequestDataII("/api/v2/join/pic", map, this, JoinLiveBean.class, new DataCallBack<JoinLiveBean>() {
            @Override
            public void onSuccess(JoinLiveBean joinLiveBean) {
                hideLoadingLayout();
                if (joinLiveBean.getCode() == 200) {
                    setData(joinLiveBean.getData());
                } else {
                    showErrorToast(joinLiveBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                hideLoadingLayout();
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Refills list in place. list is the instance handed to the adapter in initRecyclerView.
     */
    private void setData(List<JoinLiveBean.DataBean> data) {
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerView() {
        // With nested scrolling off, the list does not pass its scroll to an enclosing scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<JoinLiveBean.DataBean>(getApplicationContext(), R.layout.item_join_live_img, list) {
            @Override
            protected void convert(ViewHolder holder, JoinLiveBean.DataBean s, int position) {
                ImageView iv = holder.getView(R.id.iv);
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(s.getPic().startsWith("http") ? s.getPic() : Url.baseUrl + s.getPic())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The cast assumes the item layout places iv inside a
                                // RelativeLayout.
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                // Height is screen width times image height divided by image
                                // width, multiplied before dividing. For example, a 1080 px screen
                                // and a 750×1500 bitmap give 1080*1500/750 = 2160 px.
                                lp.height = DisplayUtil.getScreenWidth(getApplicationContext()) * resource.getHeight() / resource.getWidth();
                                iv.setLayoutParams(lp);
                                iv.setImageBitmap(resource);
                            }
                        });

            }
        };
        recyclerView.setAdapter(adapter);
        // Shows layout_empty when the list has no items.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }

    @OnClick(R.id.btn_open)
    public void onViewClicked() {
        // Passes type on so the goods list gets the same value; finish removes this page from the
        // back stack.
        startActivity(new Intent(LiveSuggerActivity.this,LiveGoodsListActivity.class)
                .putExtra("type",type));
        finish();
    }
}
