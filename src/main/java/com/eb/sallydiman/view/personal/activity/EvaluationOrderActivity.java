/*
 * Lets the user rate and review every item of one order, with up to eight optional photos.
 * initData reads the order id, sets up a four-column photo grid and the goods list, then loadData
 * fetches the order's goods and records each item's goods id and spec id in two index-aligned
 * lists. On submit, any picked photos are uploaded first and the returned strings go into every
 * review's picture field; with no photos the reviews are posted with an empty picture field. Each
 * item gets one review carrying the same star score and text. After a successful post the screen
 * closes and opens the success screen.
 */
package com.eb.sallydiman.view.personal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.CommentTakeStartView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.DataListCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.personal.adapter.ImageAddAdapter;
import com.eb.sallydiman.view.personal.bean.EvaluationBean;
import com.eb.sallydiman.view.personal.bean.EvaluationGoodsBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class EvaluationOrderActivity extends BaseActivity {

    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.rv_list_goods)
    RecyclerView rvListGoods;
    @Bind(R.id.sv_view)
    CommentTakeStartView svView;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.rl_list_img)
    RecyclerView rlListImg;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Order id taken from the launch intent; it is sent with the goods request and with the
     * evaluation post.
     */
    private int id;
    private List<EvaluationGoodsBean.ListBean> goods;
    /**
     * goodsIdList and specIdList are parallel: index i in both comes from the same item, in the
     * order loadData received them, and the submit loops read them by a shared index.
     */
    private List<String> goodsIdList;
    private List<String> specIdList;
    private CommonAdapter<EvaluationGoodsBean.ListBean> adapter;
    private RequestModel requestModel;
    /**
     * Picked photos; the same list is handed to imageAddAdapter, so every change here is followed
     * by notifyDataSetChanged.
     */
    private List<LocalMedia> imgData;
    private ImageAddAdapter imageAddAdapter;

    /**
     * The id is put under the key "id", which initData reads back with a default of 0.
     */
    public static void launch(Activity context, int id) {
        context.startActivity(new Intent(context, EvaluationOrderActivity.class)
                .putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_order);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "评价";
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        hideLoadingLayout();
        id = getIntent().getIntExtra("id", 0);
        requestModel = RequestModel.getInstance();
        //图片选择
        imgData = new ArrayList<>();
        // imageAddAdapter is null on the first call, so the adapter is built around the imgData
        // list created just above.
        if (imageAddAdapter == null) {
            imageAddAdapter = new ImageAddAdapter(this, imgData);
        } else {
            imageAddAdapter.notifyDataSetChanged();
        }
        rlListImg.setLayoutManager(new GridLayoutManager(this, 4));
        rlListImg.setAdapter(imageAddAdapter);
        //图片点击
        imageAddAdapter.setOnListenerItem(new ImageAddAdapter.OnListenerItem() {
            @Override
            public void onItem(int position) {
                // The adapter reports position == imgData.size() for the cell after the last
                // photo, which acts as the add button. With 3 photos, position 3 opens the picker
                // and allows 8 - 3 = 5 more, while positions 0 to 2 preview the existing photos.
                if (position == imgData.size()) {
                    //添加，最多添加八张
                    if (imgData.size() < 8) {
                        SelectorImageUtil.openImageCamera(EvaluationOrderActivity.this, false, 8 - imgData.size());
                    } else {
                        showTipToast("最多选8张图片");
                    }
                } else {
                    //查看
                    PictureSelector.create(EvaluationOrderActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, imgData);
                }
            }

            @Override
            public void onDelete(int position) {
                // The photo is removed from the shared list by position, and the grid is then
                // redrawn.
                imgData.remove(position);
                if (imageAddAdapter != null) {
                    imageAddAdapter.notifyDataSetChanged();
                }
            }
        });

        goodsIdList = new ArrayList<>();
        specIdList = new ArrayList<>();
        goods = new ArrayList<EvaluationGoodsBean.ListBean>();
        if (adapter == null) {
            // The adapter is built around the goods list, so loadData fills that same list in
            // place instead of replacing it.
            adapter = new CommonAdapter<EvaluationGoodsBean.ListBean>(getApplicationContext(), R.layout.order_list_detail, goods) {

                @Override
                protected void convert(ViewHolder holder, final EvaluationGoodsBean.ListBean goodsBean, int position) {
                    // The type decides which tag view is hidden. Type 2 hides tag1, and type 1 or
                    // any other value hides tag2. The price text is set the same way in all three
                    // branches.
                    int order_type = goodsBean.getType();
                    if (order_type == 1) {
                        holder.setText(R.id.tv_order_gold, goodsBean.getPrice());
                        holder.getView(R.id.tv_total_gold_tag2).setVisibility(View.GONE);
                    } else if (order_type == 2) {
                        holder.setText(R.id.tv_order_gold, goodsBean.getPrice());
                        holder.getView(R.id.tv_total_gold_tag1).setVisibility(View.GONE);
                    } else {
                        holder.setText(R.id.tv_order_gold, goodsBean.getPrice());
                        holder.getView(R.id.tv_total_gold_tag2).setVisibility(View.GONE);
                    }
                    TextMyUtils.changeFont(EvaluationOrderActivity.this, holder.getView(R.id.tv_order_gold));
                    holder.setText(R.id.tv_order_title, goodsBean.getTitle());
                    // For example, spec "Red" with num 2 shows "Red", two tabs, then "x2".
                    holder.setText(R.id.tv_order_color, goodsBean.getSpec_name() + "\t\tx" + goodsBean.getNum());
                    //获取控件
                    ImageView ivImg = holder.getView(R.id.iv_order_img);
                    // The image path from the server is relative, so it is prefixed with
                    // Url.baseUrl. img_defaultimg is passed as the default image.
                    ImageUtil.setImage(getApplicationContext(), Url.baseUrl + goodsBean.getPic(), ivImg, R.drawable.img_defaultimg);
                }
            };
        } else {
            adapter.notifyDataSetChanged();
        }
        rvListGoods.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvListGoods.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Posts the user token and the order id, built by RequestParamUtils.delectCart, to
        // /api/order/goods and parses the reply as EvaluationGoodsBean.
        requestModel.postFormRequestData("/api/order/goods",
                RequestParamUtils.delectCart(UserUtil.getInstanse().getToken(), String.valueOf(id)),
                this, EvaluationGoodsBean.class,
                new DataCallBack<EvaluationGoodsBean>() {
                    @Override
                    public void onSuccess(EvaluationGoodsBean evaluationDetailBean) {
                        tvOrderNum.setText("订单编号:" + evaluationDetailBean.getOrder_sn());
                        List<EvaluationGoodsBean.ListBean> goodsList = evaluationDetailBean.getList();
                        // clear plus addAll keeps the list instance that the adapter holds.
                        goods.clear();
                        goods.addAll(goodsList);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        //保存相关的信息值
                        if (!goods.isEmpty()) {
                            // Appends one goods id and one spec id per item, in list order, which
                            // keeps both lists index-aligned with goods.
                            for (EvaluationGoodsBean.ListBean bean : goods) {
                                goodsIdList.add(bean.getGoods_id() + "");
                                specIdList.add(bean.getSpec_id() + "");
                            }
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });
    }

    /**
     * Both ids are routed here, but only tv_submit does anything.
     */
    @OnClick({R.id.tv_submit, R.id.sv_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitComment();
                break;
            default:
                break;
        }
    }

    private void submitComment() {
        // The dialog is shown before either branch. Each ending (upload failure, evaluation
        // success or evaluation failure) dismisses it.
        showProgressDialog();
        List<File> fileImg = new ArrayList<>();
        if (!imgData.isEmpty()) {
            for (int i = 0; i < imgData.size(); i++) {
                String imgUrl;
                // 压缩了则取压缩路径
                if (imgData.get(i).isCompressed()) {
                    imgUrl = imgData.get(i).getCompressPath();
                } else {
                    imgUrl = imgData.get(i).getPath();
                }
                fileImg.add(new File(imgUrl));
            }
        }
        // If there are photos, the upload must finish before the evaluation is posted, because the
        // returned strings become each review's picture field.
        if (!fileImg.isEmpty()) {
            //批量上传图片
            requestModel.uploadImgListRequest("/api/index/upload", fileImg, EvaluationOrderActivity.this, String.class,
                    new DataListCallBack<String>() {

                        @Override
                        public void onSuccess(final List<String> t) {
                            // The callback is moved onto the UI thread before requestSubmit runs,
                            // because requestSubmit reads etInput and svView.
                            EvaluationOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    requestSubmit(t);
                                }
                            });
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            dismissProgressDialog();
                        }
                    });

        } else {
            // This no-photo branch builds the same reviews as requestSubmit, with pic set to an
            // empty string.
            List<EvaluationBean> commentList = new ArrayList<>();
            // One review per entry in goodsIdList, all with the same star score and trimmed text.
            // If no goods were loaded, the list is empty and is still posted.
            for (int i = 0; i < goodsIdList.size(); i++) {
                EvaluationBean evaluationBean = new EvaluationBean();
                //获取输入文本
                String inputText = etInput.getText().toString().trim();
                evaluationBean.setStar(svView.getScore());
                evaluationBean.setPic("");//传图片
                evaluationBean.setSpec_id(specIdList.get(i));
                evaluationBean.setGoods_id(goodsIdList.get(i));
                evaluationBean.setContent(inputText);
                commentList.add(evaluationBean);
            }
            // The review list is serialized into one string and sent as a single form parameter,
            // together with the token and order id.
            String beanToString = XUtil.beanToString(commentList);
            requestModel.postFormRequestData("/api/v2/order/evaluate",
                    RequestParamUtils.evaluate(UserUtil.getInstanse().getToken(), id, beanToString),
                    EvaluationOrderActivity.this, String.class,
                    new DataCallBack<String>() {

                        @Override
                        public void onSuccess(String s) {
                            dismissProgressDialog();
                            // This screen closes first, and the success screen is then started
                            // from it.
                            finish();
                            startActivity(new Intent(getApplicationContext(), EvaluationSuccessActivity.class));
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Runs after the photo upload succeeds, with t holding the upload's returned strings. They are
     * joined with commas, so ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg", and that same string is set
     * on every item's review.
     */
    private void requestSubmit(List<String> t) {
        List<EvaluationBean> commentList = new ArrayList<>();
        for (int i = 0; i < goodsIdList.size(); i++) {
            EvaluationBean evaluationBean = new EvaluationBean();
            //获取输入文本
            String inputText = etInput.getText().toString().trim();
            evaluationBean.setStar(svView.getScore());
            evaluationBean.setPic(TextUtils.join(",", t));//传图片
            evaluationBean.setSpec_id(specIdList.get(i));
            evaluationBean.setGoods_id(goodsIdList.get(i));
            evaluationBean.setContent(inputText);
            commentList.add(evaluationBean);
        }
        String beanToString = XUtil.beanToString(commentList);
        requestModel.postFormRequestData("/api/v2/order/evaluate",
                RequestParamUtils.evaluate(UserUtil.getInstanse().getToken(), id, beanToString),
                EvaluationOrderActivity.this, String.class,
                new DataCallBack<String>() {

                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();
                        finish();
                        startActivity(new Intent(getApplicationContext(), EvaluationSuccessActivity.class));
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                    }
                });
    }

    @Subscriber(tag = "recharge_refresh")
    public void refresh(String msg) {
        // Only the message "goHome" closes this screen. EvaluationSuccessActivity also posts
        // "refresh" under this tag, and that message is ignored here.
        if (msg.equals("goHome")) {
            finish();
        }
    }

    /**
     * The tag ends with a space, so only posts using that exact tag reach this handler. Any int
     * value closes the screen.
     */
    @Subscriber(tag = "shopping_earn_points ")
    public void getShopping(int indext) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any code other than RESULT_OK are ignored, so a cancelled picker leaves the
        // photos unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Newly picked media are appended after the existing photos, and the grid is
                    // refreshed once after the loop.
                    for (LocalMedia media : selectList) {
                        imgData.add(media);
                        String imgUrl;
                        // 压缩了则取压缩路径
                        if (media.isCompressed()) {
                            imgUrl = media.getCompressPath();
                        } else {
                            imgUrl = media.getPath();
                        }
                    }
                    imageAddAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清除所有图片缓存
        PictureFileUtils.deleteCacheDirFile(this);
    }
}
