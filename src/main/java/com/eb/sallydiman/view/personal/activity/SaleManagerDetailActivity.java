/*
 * Shows one after-sale record and lets the user act on it. initData reads the record id from the
 * intent and builds the goods list and the picture grid with setChildData. loadData then fetches
 * the record, and setData fills the views and saves the record's status and after-sale type. Those
 * two saved values decide what the first submit button does in ViewOnClick: it either opens the
 * return-address screen or posts an approval through refundAudit, which reloads the record on
 * success. The second button opens the refusal screen for the same id.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.personal.bean.SaleMangerInfoBean;
import com.eb.sallydiman.view.personal.model.SaleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleManagerDetailActivity extends BaseActivity {

    @Bind(R.id.tv_afterSaleTypeDup)
    TextView tvAfterSaleTypeDup;
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvNick)
    TextView tvNick;
    @Bind(R.id.tvState)
    TextView tvState;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tvTotal)
    TextView tvTotal;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.rv_images)
    RecyclerView rvImages;
    @Bind(R.id.tv_submit_type1)
    TextView tvSubmitType1;
    @Bind(R.id.tv_submit_type2)
    TextView tvSubmitType2;
    /**
     * Backing list of the goods adapter. setData clears and refills this same object instead of
     * replacing it, then notifies the adapter.
     */
    List<SaleMangerInfoBean.DataBean.GoodsListBean> child;
    CommonAdapter<SaleMangerInfoBean.DataBean.GoodsListBean> adapterGood;
    private int id;
    /**
     * Picture URLs shown in the grid; setData refills this list in place, the same way it refills
     * child.
     */
    List<String> list = new ArrayList<>();
    CommonAdapter<String> adapter;
    /**
     * Status and after-sale type of the last loaded record. Both stay 0 until setData runs, so a
     * tap on the first button before that takes the refundAudit path.
     */
    private int status;
    private int After_sale_type;
    @Bind(R.id.rlSend)
    RelativeLayout rlSend;

    public static void launch(Context mContext, int id) {
        mContext.startActivity(new Intent(mContext, SaleManagerDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_manager_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "订单详情";
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which makes loadData finish the activity. The adapters are
        // built before the request, so setData finds both lists and adapters already in place.
        id = getIntent().getIntExtra("id", 0);
        setChildData();
        loadData();
    }

    private void setChildData() {
        // Both lists turn off nested scrolling; the picture grid below lays out three images per
        // row.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        child = new ArrayList<>();
        adapterGood = new CommonAdapter<SaleMangerInfoBean.DataBean.GoodsListBean>(getApplicationContext(), R.layout.item_live_order_goods, child) {
            @Override
            protected void convert(ViewHolder holder, SaleMangerInfoBean.DataBean.GoodsListBean s, int position) {
                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvTitle, s.getTitle());
                holder.setText(R.id.tvSize, s.getSpec_name());
                // Quantity and price are shown as given with a prefix; for example, num 2 and
                // price 9.90 become x2 and ￥9.90.
                holder.setText(R.id.tvNum, "x" + s.getNum());
                holder.setText(R.id.tv_price, "￥" + s.getPrice());
            }
        };
        recyclerView.setAdapter(adapterGood);
        adapterGood.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });

        rvImages.setNestedScrollingEnabled(false);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CommonAdapter<String>(this, R.layout.item_picture, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setImageViewByGlide(R.id.image, s, R.drawable.img_defaultimg);
            }
        };
        rvImages.setAdapter(adapter);
    }

    private void loadData() {
        // An id of 0, the default when the launcher passed none, closes the screen without sending
        // a request.
        if (id == 0) {
            finish();
        } else {
            Map<String, Object> reqMap = new HashMap<>();
            reqMap.put("id", id);
            reqMap.put("token", UserUtil.getInstanse().getToken());
            RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/refundDetail", reqMap, this, SaleMangerInfoBean.class, new DataCallBack<SaleMangerInfoBean>() {

                @Override
                public void onSuccess(SaleMangerInfoBean baseBean) {
                    dismissProgressDialog();
                    // The loading layout is hidden only for code 200 with non-null data. Other
                    // codes show the server message and leave the loading layout in place.
                    if (baseBean.getCode() == 200) {

                        if (baseBean.getData() != null) {
                            setData(baseBean.getData());
                            hideLoadingLayout();
                        }

                    } else {
                        showErrorToast(baseBean.getMsg());
                    }
                }

                @Override
                public void onFail(ErrorInfo error) {
                    dismissProgressDialog();
                    showErrorToast("网络异常");
                }
            });
        }
    }

    private void setData(SaleMangerInfoBean.DataBean data) {
       // Statuses 3 and 8 pass false to setGone for rlSend, and every other status passes true.
       // The single | evaluates both comparisons but gives the same result as ||.
       if(data.getStatus()==3|data.getStatus()==8){
           XUtil.setGone(rlSend,false);
       }else {
           XUtil.setGone(rlSend,true);
       }
      // tvAfterSaleTypeDup shows the type text from SaleModel, while tvState shows the server's
      // own afterSaleTypeDup string.
      XUtil.setText(tvAfterSaleTypeDup, SaleModel.getSaleType(data.getAfter_sale_type()));
        ImageUtil.setImage(this, data.getHead_img(), ivPortrait, R.drawable.img_defaulthead);
        XUtil.setText(tvState, data.getAfterSaleTypeDup());
        XUtil.setText(tvNick, data.getNickname());

        child.clear();
        child.addAll(data.getGoods_list());
        adapterGood.notifyDataSetChanged();
        // Counts units, not lines: two goods with num 2 and 3 give num 5, shown as 共5件商品 followed
        // by the money value.
        int num=0;
        for (SaleMangerInfoBean.DataBean.GoodsListBean s:data.getGoods_list()
                ) {
            num=num+s.getNum();
        }
        XUtil.setText(tvTotal, "共" + num + "件商品  合计:￥" + data.getMoney());
        XUtil.setText(tvMoney, data.getMoney());
        XUtil.setText(tvReason, data.getReason());
        XUtil.setText(tvDesc, data.getDesc());
        // Status picks the picture source: 1 to 4, 9 and 10 use getImages, and 5 to 8 use
        // getExpress_image. Each relative path gets Url.baseUrl in front, so a.jpg becomes
        // Url.baseUrl + "a.jpg". Any other status leaves the grid as it was.
        if (data.getStatus() == 1) {
            list.clear();
            for(int i=0;i<data.getImages().size();i++){
                list.add(Url.baseUrl+data.getImages().get(i));
            }
           adapter.notifyDataSetChanged();

        }
        else if (data.getStatus() == 2) {
            list.clear();
            for(int i=0;i<data.getImages().size();i++){
                list.add(Url.baseUrl+data.getImages().get(i));
            }
            adapter.notifyDataSetChanged();

        }
        else if (data.getStatus() == 3) {
            list.clear();
            for(int i=0;i<data.getImages().size();i++){
                list.add(Url.baseUrl+data.getImages().get(i));
            }
            adapter.notifyDataSetChanged();
        }
        else if (data.getStatus() == 4) {
            list.clear();
            for(int i=0;i<data.getImages().size();i++){
                list.add(Url.baseUrl+data.getImages().get(i));
            }
            adapter.notifyDataSetChanged();

        }
        else if (data.getStatus() == 5) {
            list.clear();
            for(int i=0;i<data.getExpress_image().size();i++){
                list.add(Url.baseUrl+data.getExpress_image().get(i));
            }
            adapter.notifyDataSetChanged();

        }
        else if (data.getStatus() == 6) {
            list.clear();
            for(int i=0;i<data.getExpress_image().size();i++){
                list.add(Url.baseUrl+data.getExpress_image().get(i));
            }
            adapter.notifyDataSetChanged();
        }
        else if (data.getStatus() == 7) {
            list.clear();
            for(int i=0;i<data.getExpress_image().size();i++){
                list.add(Url.baseUrl+data.getExpress_image().get(i));
            }
            adapter.notifyDataSetChanged();
        }
        else if (data.getStatus() == 8) {
            list.clear();
            for(int i=0;i<data.getExpress_image().size();i++){
                list.add(Url.baseUrl+data.getExpress_image().get(i));
            }
            adapter.notifyDataSetChanged();
        }
        else if (data.getStatus() == 9) {
            list.clear();
            for(int i=0;i<data.getImages().size();i++){
                list.add(Url.baseUrl+data.getImages().get(i));
            }
            adapter.notifyDataSetChanged();
        }
        else if (data.getStatus() == 10) {
            list.clear();
            for(int i=0;i<data.getImages().size();i++){
                list.add(Url.baseUrl+data.getImages().get(i));
            }
            adapter.notifyDataSetChanged();
        }
        // Saved last, after the views are filled, for ViewOnClick to read.
        status=data.getStatus();
        After_sale_type=data.getAfter_sale_type();
    }

    /**
     * The parameter shadows the field, but the only caller passes the field. Status is sent as the
     * literal 1 here, and a 200 reply calls loadData, so setData runs again with the fresh record.
     */
    private void refundAudit(int id) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("id", id);
        reqMap.put("status", 1);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/refundAudit", reqMap, this, BaseBean.class, new DataCallBack<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMsg());
                    loadData();
                } else {
                    showErrorToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    @OnClick({R.id.tv_submit_type1, R.id.tv_submit_type2})
    public void ViewOnClick(View v) {
        // Ignores the tap when ClickUtil.isDoubleClick() returns true, on top of the binder's
        // debouncing.
        if (ClickUtil.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.tv_submit_type1:
            // Only status 3 with after-sale type 1 opens ReturnAddressActivity, which sends its
            // own refund-audit request with the address. Any other pair, including 0 and 0 before
            // data loads, calls refundAudit directly.
            if (status==3&&After_sale_type==1){
               ReturnAddressActivity.launch(this,id);
            }else {
                refundAudit(id);
            }

                break;
            case R.id.tv_submit_type2:
                // Opens the refusal screen with the record id, whatever the status.
                SaleRefuseActivity.launch(this,id);

                break;
        }

    }

}
