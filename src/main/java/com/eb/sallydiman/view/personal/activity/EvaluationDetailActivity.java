/*
 * Shows the reviews the user wrote for one order. launch passes the order id as an extra, and
 * initData reads it, builds the goods adapter and calls loadData. loadData posts the id to the
 * review-detail endpoint, then fills goods and the order-number line from the response. Each goods
 * row shows the item, the reviewer, the star score, the review text and time, and a four-column
 * grid of review photos. Tapping a photo opens a full-screen preview.
 */
package com.eb.sallydiman.view.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.bean.EvaluationDetailBean;
import com.eb.sallydiman.widget.MyRatingBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class EvaluationDetailActivity extends BaseActivity {

    private List<String> data;
    /**
     * Reassigned for every row that has photos, so it holds only the adapter of the row bound
     * last; each row's grid keeps its own adapter.
     */
    private CommonAdapter<String> imgAdapter;
    private List<EvaluationDetailBean.GoodsBean> goods;
    private CommonAdapter<EvaluationDetailBean.GoodsBean> adapter;
    private RequestModel requestModel;
    @Bind(R.id.rv_list)
    RecyclerView rvListGoods;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    /**
     * The order id from the launching intent, which is 0 when the extra is absent.
     */
    private int id;

    /**
     * The id is stored under the key "id", which initData reads back.
     */
    public static void launch(Activity context, int id) {
        context.startActivity(new Intent(context, EvaluationDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_detail);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "评价详情";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        id = getIntent().getIntExtra("id", 0);

        goods = new ArrayList<>();
        if (null == adapter) {
            adapter = new CommonAdapter<EvaluationDetailBean.GoodsBean>(getApplicationContext(), R.layout.list_detail, goods) {

                @Override
                protected void convert(ViewHolder holder, EvaluationDetailBean.GoodsBean goodsBean, int position) {
                    // Expects every goods entry to carry a comment with a user, because the
                    // nickname, avatar, score, text and time all come from it.
                    holder.setText(R.id.tv_name, goodsBean.getComment().getUser().getNickname());
                    holder.setText(R.id.tv_headline, goodsBean.getTitle());
                    holder.setText(R.id.tv_gold, goodsBean.getPrice());
                    holder.setText(R.id.tv_color, goodsBean.getSpec_name() + "\t\tx" + goodsBean.getNum());
                    ImageView ivImg = holder.getView(R.id.iv_img);
                    RoundImageView ivUserImg = holder.getView(R.id.iv_head);
                    ivUserImg.setMode(RoundImageView.MODE_CIRCLE);
                    MyRatingBar startView = holder.getView(R.id.sv_view);
                    String score = goodsBean.getComment().getScore();
                    // An empty or missing score skips setStarRating. A non-empty score is parsed
                    // as a float, so "4.5" sets a rating of 4.5.
                    if (!TextUtils.isEmpty(score)) {
                        startView.setStarRating(Float.parseFloat(score));
                    }
                    ImageUtil.setImage(EvaluationDetailActivity.this.getApplicationContext(), Url.baseUrl + goodsBean.getPic(), ivImg, R.drawable.img_defaultimg);
                    String head_img = goodsBean.getComment().getUser().getHead_img();
                    // A head image that starts with http is used as a full address, and any other
                    // value is treated as a path and prefixed with Url.baseUrl.
                    ImageUtil.setImage(EvaluationDetailActivity.this.getApplicationContext(), (head_img.startsWith("http")) ? (head_img) : (Url.baseUrl + head_img), ivUserImg,
                            R.drawable.img_defaultimg);
                    EvaluationDetailBean.GoodsBean.CommentBean comment = goodsBean.getComment();
                    List<String> images = comment.getImages();
                    holder.setText(R.id.tv_comments, comment.getContent());
                    holder.setText(R.id.tv_time, goodsBean.getComment().getAdd_time());
                    RecyclerView rvImgList = holder.getView(R.id.rv_list_img);
                    if (images != null) {
                        // medias is built in the same order as images, so the position tapped in
                        // the grid is also the index of that photo in the preview list.
                        final List<LocalMedia> medias = new ArrayList<>();
                        for (String imGurl : images) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(Url.baseUrl + imGurl);
                            medias.add(localMedia);
                        }
                        // Each photo path gets the same Url.baseUrl prefix as in medias, so the
                        // grid and the preview load the same address.
                        imgAdapter = new CommonAdapter<String>(EvaluationDetailActivity.this.getApplicationContext(), R.layout.list_evaluation_img, images) {
                            @Override
                            protected void convert(ViewHolder holder, String s, int position) {
                                ImageView ivUserImg = holder.getView(R.id.iv_img);
                                ImageUtil.setImage(EvaluationDetailActivity.this.getApplicationContext(), Url.baseUrl + s, ivUserImg, R.drawable.img_defaultimg);
                            }
                        };
                        // Four photos per row, so seven photos fill one full row and three cells
                        // of the next.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(EvaluationDetailActivity.this.getApplicationContext(), 4);
                        rvImgList.setLayoutManager(gridLayoutManager);
                        rvImgList.setAdapter(imgAdapter);
                        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // medias is captured per row, so a tap previews only the photos of
                                // that row's review, starting at the one tapped.
                                PictureSelector.create(EvaluationDetailActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, medias);
                            }
                        });
                    }
                }
            };
        } else {
            adapter.notifyDataSetChanged();
        }
        rvListGoods.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvListGoods.setAdapter(adapter);

        // Loading starts only after the adapter is attached, so the response has a list to redraw.
        loadData();
    }

    private void loadData() {
        // The order id is sent through RequestParamUtils.delectCart, built from the user's token
        // and the id as text.
        requestModel.postFormRequestData("/api/order/myevaluateDetail",
                RequestParamUtils.delectCart(UserUtil.getInstanse().getToken(), String.valueOf(id)), this,
                EvaluationDetailBean.class, new DataCallBack<EvaluationDetailBean>() {
                    @Override
                    public void onSuccess(EvaluationDetailBean o) {
                        List<EvaluationDetailBean.GoodsBean> goodsList = o.getGoods();
                        // Each response replaces the whole list, since this screen has no paging.
                        goods.clear();
                        goods.addAll(goodsList);
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }
                        tvOrderNum.setText("订单编号:" + o.getOrder_sn());
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });
    }
}
