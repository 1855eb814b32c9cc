/*
 * Shows a two-column grid of points-mall goods taken from the fragment arguments, not loaded by a
 * request. initData reads the list stored under "mGoods", builds the adapter once over that list,
 * and wires the refresh layout. requestData sends no request; it only finishes both indicators, so
 * refresh and load-more change page but not the goods shown.
 */
package com.eb.sallydiman.view.index.fragment;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.index.PointsGoodsBean;
import com.eb.sallydiman.network.Url;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 积分商城
 */

public class MallFragment extends BaseFragment{

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    private CommonAdapter<PointsGoodsBean.GoodsBean> commonAdapter;
    private int page;
    /**
     * Goods list taken from the arguments; it is null when the arguments or the "mGoods" entry are
     * missing.
     */
    private List<PointsGoodsBean.GoodsBean> title;
    @Override
    protected void initData() {
        try{
            title = (List<PointsGoodsBean.GoodsBean>)getArguments().getSerializable("mGoods");
        }catch (NullPointerException e){
            // A missing arguments Bundle is logged through OkHttp's default logger, and loading
            // carries on with title unchanged.
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }

        // On a later call the existing adapter keeps the list it was built with; assigning a new
        // list to title does not replace it.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<PointsGoodsBean.GoodsBean>(getContext(),R.layout.list_free,title) {
                @Override
                protected void convert(ViewHolder holder, PointsGoodsBean.GoodsBean s, int position) {
                    //金币数量
                    holder.setTextColor(R.id.tv_gold,getResources().getColor(R.color.color_fe));

                    //兑换人数
                    holder.setTextColor(R.id.tv_deliver, Color.parseColor("#BABFCD"));
                    holder.setBackgroundColor(R.id.tv_deliver, getResources().getColor(R.color.white));
                    // For example, a pay_num of 12 shows "12人兑换".
                    holder.setText(R.id.tv_deliver,s.getPay_num()+"人兑换");

                    //图片
                    ImageView imageView = holder.getView(R.id.iv_img);
                    // The picture path is appended to baseUrl as it is, so it must be relative to
                    // that base.
                    ImageUtil.setImage(getContext(), Url.baseUrl+s.getPic(),imageView);

                    //标题
                    holder.setText(R.id.tv_text,s.getTitle());

                    //金币价格
                    holder.setText(R.id.tv_gold,s.getPrice());
                }
            };
        }else{
            //刷新
            commonAdapter.notifyDataSetChanged();
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        //配置recyclerview
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(commonAdapter);

       //设置上拉刷新或下啦加载
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page starts at 0 and the first refresh sets it to 1; neither value reaches
                // requestData, which takes no arguments.
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }
        });

        // Keeps the grid touchable and scrollable while the refresh indicator is showing.
        srl.setDisableContentWhenRefresh(false);
        // Fires onRefresh, which resets page and, through requestData, ends the refresh at once.
        srl.autoRefresh();
    }

    private void requestData() {
        srl.finishRefresh();
        srl.finishLoadMore();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_voucher;
    }
}
