/*
 * Member center screen that shows membership benefits in a four-column grid and free goods in a
 * two-column grid. initData first builds both adapters over new lists in loadView2Data and
 * restyles the title bar. Then load1Data sends the member and free-goods requests together and
 * merges their results. Each emitted item fills the list that matches its type, and both adapters
 * refresh only when both requests have completed. The open button asks the server for a goods id,
 * posts an event on the tag getShopping listens to, and opens that product's detail. The two "all"
 * views open the privileges screen.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.IndexGoodsBean;
import com.eb.sallydiman.bean.index.FeedGoodsBean;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.network.configuration.OnError;
import com.eb.sallydiman.view.classification.commodity.CommodityDetailActivity;
import com.eb.sallydiman.view.personal.bean.MemberBean;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class Member2Activity extends BaseActivity {

    @Bind(R.id.arrowView)
    SignView arrowView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;
    @Bind(R.id.tv_open)
    TextView tvOpen;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.rv_member_privilege)
    RecyclerView rvMemberPrivilege;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tv_member_free)
    TextView tvMemberFree;
    @Bind(R.id.rv_free)
    RecyclerView rvFree;
    @Bind(R.id.rl_tv_all)
    RelativeLayout rlTvall;

    /**
     * Benefits shown in the privilege grid. The adapter holds this same list, so it is refilled in
     * place.
     */
    private List<MemberBean.BenefitBean> privilege2Data;
    private CommonAdapter<MemberBean.BenefitBean> memberPrivilegeAdapter;
    private RequestModel requestModel;
    /**
     * Free goods for the second grid. Item clicks index into this list by position, so it must
     * match what the adapter shows.
     */
    private List<FeedGoodsBean.GoodsBean> freeData;
    private CommonAdapter<FeedGoodsBean.GoodsBean> freeAdapter;

    /**
     * Page number sent with the free-goods request. Nothing here changes it, so only page 1 is
     * requested.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_item2);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "会员中心";
    }

    @Override
    protected void initData() {
        // The loading layout is hidden at once; load1Data shows its own progress dialog instead.
        hideLoadingLayout();
        // The adapters and lists are created before load1Data so the merged subscription has lists
        // to fill.
        loadView2Data();
        tvTitle.setTextColor(getResources().getColor(R.color.color_33));
        arrowView.setColor(getResources().getColor(R.color.color_33));
        llHeader.setBackgroundColor(getResources().getColor(R.color.white));
        view.setVisibility(View.GONE);
        tvTitle.setText("会员中心");
        requestModel = RequestModel.getInstance();
        load1Data();
    }

    private void load1Data() {
        showProgressDialog();
        // Member info request carrying the user token, parsed into MemberBean.
        Observable<MemberBean> memberBeanObservable = RxHttp.postForm("/api/user/member")
                .addAll(RequestParamUtils.token(UserUtil.getInstanse().getToken())).asDataParser(MemberBean.class);

        // Free-goods request for the current page. It sends no token.
        Observable<FeedGoodsBean> feedGoodsBeanObservable = RxHttp.postForm("/api/index/freeGoods")
                .addAll(RequestParamUtils.feedGoods(page)).asDataParser(FeedGoodsBean.class);

        // merge subscribes to both requests at once and emits each result as it arrives, in either
        // order, so the handler checks the runtime type to route it. RxLife ties the subscription
        // to this activity and delivers results on the main thread.
        Observable.merge(memberBeanObservable, feedGoodsBeanObservable)
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    // Each result replaces its list's contents. The lists are shared with the
                    // adapters, so no new adapter is needed.
                    if (o instanceof MemberBean){
                        List<MemberBean.BenefitBean> benefit = ((MemberBean) o).getBenefit();
                        privilege2Data.clear();
                        privilege2Data.addAll(benefit);
                    }else if (o instanceof FeedGoodsBean){
                        List<FeedGoodsBean.GoodsBean> goods = ((FeedGoodsBean) o).getGoods();
                        freeData.clear();
                        freeData.addAll(goods);
                    }
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                    dismissProgressDialog();
                    showErrorToast(new ErrorInfo(throwable).getErrorMsg());
                }, () -> {
                    dismissProgressDialog();
                    if (memberPrivilegeAdapter!=null) memberPrivilegeAdapter.notifyDataSetChanged();
                    if (freeAdapter!=null) freeAdapter.notifyDataSetChanged();
                });
    }

    private void loadView2Data() {
        privilege2Data = new ArrayList<>();
        // The adapter is built only when it is absent; otherwise it is just told to refresh.
        if (memberPrivilegeAdapter == null) {
            memberPrivilegeAdapter = new CommonAdapter<MemberBean.BenefitBean>(getApplicationContext(), R.layout.list_member_privilege, privilege2Data) {
                @Override
                protected void convert(ViewHolder holder, MemberBean.BenefitBean benefitBean, int position) {
                    holder.setText(R.id.tv_text, benefitBean.getTitle());
                    holder.setTextColor(R.id.tv_text, getResources().getColor(R.color.color_df));
                    ImageView img = holder.getView(R.id.iv_img);
                    // The image URL is Url.baseUrl followed by the relative pic path, with
                    // img_defaultimg passed as the default drawable.
                    ImageUtil.setImage(getApplicationContext(), Url.baseUrl + benefitBean.getPic(), img, R.drawable.img_defaultimg);
                }
            };
        } else {
            memberPrivilegeAdapter.notifyDataSetChanged();
        }

        // Benefits are laid out four per row.
        rvMemberPrivilege.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        rvMemberPrivilege.setAdapter(memberPrivilegeAdapter);

        freeData = new ArrayList<>();
        if (freeAdapter == null) {
            freeAdapter = new CommonAdapter<FeedGoodsBean.GoodsBean>(getApplicationContext(),R.layout.list_free,freeData) {
                @Override
                protected void convert(ViewHolder holder, FeedGoodsBean.GoodsBean goodsBean, int position) {
                    holder.setText(R.id.tv_text,goodsBean.getTitle());
                    // tv_gold shows the price after a currency sign, drawn struck through, and the
                    // tv_integral view is hidden.
                    holder.setText(R.id.tv_gold,"￥"+goodsBean.getMoney().getPrice());
                    ImageView view= holder.getView(R.id.iv_img);
                    TextView tvGold = holder.getView(R.id.tv_gold);
                    tvGold.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                    holder.getView(R.id.tv_integral).setVisibility(View.GONE);
                    ImageUtil.setImage(getApplicationContext(),Url.baseUrl+goodsBean.getPic(),view,R.drawable.img_defaultimg);
                }
            };
        }else {
            freeAdapter.notifyDataSetChanged();
        }
        // A tap opens the product detail for that item, using position as an index into freeData.
        freeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                CommodityDetailActivity.launch(Member2Activity.this,freeData.get(position).getId());
            }
        });
        // Free goods are laid out two per row.
        rvFree.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        rvFree.setAdapter(freeAdapter);
    }

    /**
     * One handler serves three views, told apart by id.
     */
    @OnClick({R.id.tv_open, R.id.rl_tv_all, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
                jumpView();
                break;
            // tv_all falls through to rl_tv_all, so both open MemberPrivilegeActivity.
            case R.id.tv_all:
            case R.id.rl_tv_all:
                startActivity(new Intent(this, MemberPrivilegeActivity.class));
                break;

        }
    }

    /**
     * Fetches a goods id from the getGoods endpoint. On success it posts 0 on the tag that
     * getShopping listens to, opens that product's detail, and calls AppManager's finishActivity.
     */
    private void jumpView() {
        RxHttp.postForm("/api/index/getGoods")
                .asDataParser(IndexGoodsBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<IndexGoodsBean>() {
                    @Override
                    public void accept(IndexGoodsBean indexGoodsBean) throws Exception {
                        EventBus.getDefault().post(0,"shopping_earn_points ");
                        CommodityDetailActivity.launch(Member2Activity.this, indexGoodsBean.getGoods_id());
                        AppManager.getAppManager().finishActivity();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }


    /**
     * Finishes this screen when the value on this tag is 0, which is what jumpView posts. Other
     * values are ignored.
     */
    @Subscriber(tag = "shopping_earn_points ")
    public void getShopping(int indext) {
       if (indext==0){
           finish();
       }
    }

    /**
     * Finishes only when the value on this second tag is 3.
     */
    @Subscriber(tag = "shopping_success_points ")
    public void finalsView(int msg) {
        if (msg==3){
            finish();
        }
    }

}
