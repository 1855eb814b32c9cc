/*
 * Shows a paged list of reviews for one product, along with the product's average score as stars
 * and as text. launch passes the product id as an intent extra. initData reads that id, builds the
 * review adapter, attaches refresh and load-more listeners, and then starts an automatic refresh.
 * Each refresh or load-more calls loadData, which posts the product id and current page and then
 * replaces or appends the returned reviews. The page field is shared: the listeners set it before
 * a request, and the callbacks read it again when the response arrives.
 */
package com.eb.sallydiman.view.classification.commodity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.bean.CommentListBean;
import com.eb.sallydiman.widget.MyRatingBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * des:商品评价
 */

public class CommentActivity extends BaseActivity {

    @Bind(R.id.rv_comment)
    RecyclerView rvComment;
    @Bind(R.id.tv_ssv)
    MyRatingBar tvSsv;
    @Bind(R.id.tv_ssv_num)
    TextView tvSsvNum;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * One-based number of the page last requested. Refresh resets it to 1 and load-more raises it,
     * and the success callback checks whether it is 1 to decide between clearing and appending.
     */
    private int page = 1;

    private RequestModel instance;
    private int goodId;
    private CommonAdapter<CommentListBean.ListBean> adapterComment;
    /**
     * The adapter's backing list. It is cleared and appended in place rather than replaced, so the
     * adapter keeps showing this same list object.
     */
    private List<CommentListBean.ListBean> commentData;


    public static void launch(Activity context, int goodsId) {
        Intent intent = new Intent(context, CommentActivity.class);
        // The key "good_id" must match the one initData reads.
        intent.putExtra("good_id", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "商品评价";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        instance = RequestModel.getInstance();
        // If the extra is missing this yields 0, and 0 is then sent as the product id.
        goodId = getIntent().getIntExtra("good_id", 0);

        commentData = new ArrayList<>();
        // The review adapter is built only once. A later call to initData just tells the existing
        // adapter to redraw.
        if (adapterComment == null) {
            adapterComment = new CommonAdapter<CommentListBean.ListBean>(this, R.layout.item_comment, commentData) {
                @Override
                protected void convert(ViewHolder holder, CommentListBean.ListBean bean, int position) {

                    RecyclerView imgRlist = holder.getView(R.id.rl_list_comment_img);
                    RoundImageView img = holder.getView(R.id.iv_img);
                    MyRatingBar scoreStartView = holder.getView(R.id.ssv);

                    //头像
                    ImageUtil.setImage(getApplicationContext(), bean.getUser().getHead_img(), img, R.drawable.img_defaulthead);
                    holder.setText(R.id.tv_name, bean.getUser().getNickname());
                    holder.setText(R.id.tv_time, bean.getAdd_time());
                    holder.setText(R.id.tv_comment, bean.getContent());
                    // The score arrives as a string. For example, "4.5" gives 4.5 stars. When it
                    // is empty or null the star view is left unchanged.
                    String score = bean.getScore();
                    if (!TextUtils.isEmpty(score)) {
                        scoreStartView.setStarRating(Float.parseFloat(score));
                    }

                    //图片
                    if (bean.getImages() != null){
                        // Preview entries are built in the same order as getImages(), so the
                        // tapped grid position is also the index into medias. A relative path such
                        // as "a.jpg" gets Url.baseUrl prefixed.
                        final List<LocalMedia> medias = new ArrayList<>();
                        //预览
                        for (String imgList : bean.getImages()) {
                            LocalMedia localMedia = new LocalMedia();
                            // Preview paths and the thumbnails below skip the base URL prefix for
                            // values that already start with "http".
                            localMedia.setPath(imgList.startsWith("http") ? imgList : Url.baseUrl + imgList);
                            medias.add(localMedia);
                        }
                        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(CommentActivity.this, R.layout.img_details, bean.getImages()) {
                            @Override
                            protected void convert(ViewHolder holder, String s, int position) {
                                ImageView img = holder.getView(R.id.iv_img);
                                ImageUtil.setImage(getApplicationContext(), s.startsWith("http") ? s : Url.baseUrl + s, img, R.drawable.img_defaultimg);
                            }
                        };
                        // Review images are laid out in a grid of four columns.
                        imgRlist.setLayoutManager(new GridLayoutManager(CommentActivity.this, 4));
                        imgRlist.setAdapter(commonAdapter);
                        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                //预览
                                PictureSelector.create(CommentActivity.this)
                                        .themeStyle(R.style.picture_default_style)
                                        .openExternalPreview(position, medias);
                            }
                        });
                    } else {
                        // Without this, a recycled row could still show the previous review's
                        // images.
                        imgRlist.setAdapter(null);
                    }

                }
            };
        } else {
            adapterComment.notifyDataSetChanged();
        }
        // This layout is shown while commentData holds no reviews.
        adapterComment.setEmptyLayoutId(R.layout.layout_empty_comment);
        adapterComment.notifyDataSetChangedByMultiItemTypeAdapter();
        rvComment.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvComment.setAdapter(adapterComment);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The page number goes up before the request is sent, so the request asks for the
                // next page. After a failure it is rolled back, so the next attempt asks for the
                // same page again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                page = 1;
                loadData();
            }
        });
        // With false, the list stays usable while a refresh is running.
        srl.setDisableContentWhenRefresh(false);
        // This fires onRefresh, so the first request is always for page 1.
        srl.autoRefresh();
    }


    private void loadData() {
        // Both goodId and page are read when the request is sent; page may change again before the
        // response arrives.
        instance.postFormRequestData("/api/index/comment", RequestParamUtils.goodsComment(goodId, page), this, CommentListBean.class, new DataCallBack<CommentListBean>() {

            @Override
            public void onSuccess(CommentListBean bean) {
                // Both finish calls are made because the callback does not know whether a refresh
                // or a load-more started the request.
                srl.finishRefresh();
                srl.finishLoadMore();
                List<CommentListBean.ListBean> list = bean.getList();
                // Page 1 replaces the list; any later page is appended. For example, a page-2
                // response of 10 reviews lands after the first page's reviews.
                if (page == 1) {
                    commentData.clear();
                }
                commentData.addAll(list);
                if (adapterComment != null){
                    adapterComment.notifyDataSetChanged();
                }

                // The text shows the raw double, so 4 is shown as "4.0" and 4.5 as "4.5".
                double avg = bean.getAvg();
                tvSsv.setStarRating((float) avg);
                tvSsvNum.setText(avg+"");
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                srl.finishRefresh();
                srl.finishLoadMore();
                // The guard keeps page at 1 or higher, so a failed refresh leaves it at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

}
