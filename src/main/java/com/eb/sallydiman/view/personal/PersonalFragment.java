/*
 * Drives the personal-center screen: a profile header, income and points figures, and three
 * four-column menu grids for orders, special services and general services. initData builds the
 * grids, shows either the logged-in or the logged-out header, and for a session fetches user data
 * through loadData. getDetail separately fetches a status that decides whether live-streaming
 * entries join the special-service grid. Pull-to-refresh and the EventBus subscribers rerun both
 * requests. Network callbacks update the grid lists in place, and grid clicks dispatch on each
 * item's label text, so the labels in the list builders must match those in the click handlers.
 */
package com.eb.sallydiman.view.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.UserInfoBeanII;
import com.eb.sallydiman.bean.index.IndexStatusBean;
import com.eb.sallydiman.bean.personal.MenuBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.classification.address.AddressActivity;
import com.eb.sallydiman.view.index.activity.MessageActivity;
import com.eb.sallydiman.view.live.LiveSuggerActivity;
import com.eb.sallydiman.view.live.goods.LiveGoodsActivity;
import com.eb.sallydiman.view.login.LoginActivity;
import com.eb.sallydiman.view.personal.activity.AttentionFanActivity;
import com.eb.sallydiman.view.personal.activity.BalanceActivity;
import com.eb.sallydiman.view.personal.activity.CollectionActivity;
import com.eb.sallydiman.view.personal.activity.EvaluationActivity;
import com.eb.sallydiman.view.personal.activity.FootprintActivity;
import com.eb.sallydiman.view.personal.activity.IntegralActivity;
import com.eb.sallydiman.view.personal.activity.Member3Activity;
import com.eb.sallydiman.view.personal.activity.MyOrderActivity;
import com.eb.sallydiman.view.personal.activity.PersonalInfoActivity;
import com.eb.sallydiman.view.personal.activity.RealNameActivity;
import com.eb.sallydiman.view.personal.activity.SaleMangerActivity;
import com.eb.sallydiman.view.personal.activity.SettingActivity;
import com.eb.sallydiman.view.personal.activity.ShogakuinActivity;
import com.eb.sallydiman.view.personal.activity.TeamActivity;
import com.eb.sallydiman.view.personal.activity.VoucherActivity;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Desc 个人中心
 */

public class PersonalFragment extends BaseFragment {

    /**
     * The view binder fills the bound views in onCreateView and nulls them in onDestroyView. They
     * stay package-private so the binder can assign them.
     */
    @Bind(R.id.text_no_login)
    TextView textNoLogin;

    @Bind(R.id.tvNickName)
    TextView tvNickName;
    @Bind(R.id.ivAvatarBg)
    ImageView ivAvatarBg;
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.clRoot)
    ConstraintLayout clRoot;
    @Bind(R.id.tvEstimatedIncome)
    TextView tvEstimatedIncome;
    @Bind(R.id.tvCommissionIncome)
    TextView tvCommissionIncome;
    @Bind(R.id.tvIntegral)
    TextView tvIntegral;
    @Bind(R.id.llIncome)
    LinearLayout llIncome;
    @Bind(R.id.rvOrder)
    RecyclerView rvOrder;
    @Bind(R.id.rvSpecialService)
    RecyclerView rvSpecialService;
    @Bind(R.id.rvService)
    RecyclerView rvService;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.rlOrder)
    RelativeLayout rlOrder;
    /**
     * Backing lists for the three grids. Each adapter is built with a reference to its list, so
     * the lists are changed in place and followed by notifyDataSetChanged; they are never
     * replaced.
     */
    List<MenuBean> listOrder;
    List<MenuBean> listSpecialService;
    List<MenuBean> listService;
    CommonAdapter<MenuBean> orderAdapter;
    CommonAdapter<MenuBean> specialServiceAdapter;
    CommonAdapter<MenuBean> serviceAdapter;
    @Bind(R.id.llLogin)
    LinearLayout llLogin;
    @Bind(R.id.tv_lv)
    TextView tvLv;
    @Bind(R.id.llEstimatedIncome)
    LinearLayout llEstimatedIncome;
    @Bind(R.id.llCommissionIncome)
    LinearLayout llCommissionIncome;
    @Bind(R.id.llIntegral)
    LinearLayout llIntegral;

    @Bind(R.id.ivEdit)
    ImageView ivEdit;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Uses the bound views, so it relies on binding having happened. initRecyclerView runs first
     * because both network callbacks index into or clear the lists it creates.
     */
    @Override
    protected void initData() {
        initRecyclerView();
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        // Treats the user as logged out only when the login flag is false and the stored token is
        // empty. For example, a false flag with a non-empty token still takes the else branch: it
        // shows llLogin and loads user data. The XUtil flags are swapped between the two branches.
        if(!UserUtil.getInstanse().getLogin()&&TextUtils.isEmpty(UserUtil.getInstanse().getToken())){
            XUtil.setGone(llLogin,true);
            XUtil.setGone(textNoLogin,false);
        }else {
            XUtil.setGone(llLogin,false);
            XUtil.setGone(textNoLogin,true);
            // requestModel is assigned here and again in loadData(Map), so that path does not
            // require this branch to have run first.
            requestModel =RequestModel.getInstance();
            loadData();
        }

        // Runs in both branches, so a logged-out user still requests the status detail, using
        // whatever token is stored.
        getDetail();
    }

    private void getDetail() {
        // Keeps the singleton in the instance field, not in a local. The same call obtains it
        // again on every refresh.
        instance = RequestModel.getInstance();
        // The progress dialog opened here is closed in both onSuccess and onFail.
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", UserUtil.getInstanse().getToken());
        instance.postFormRequestDataII(
                "api/v2/index/detail",
                reqMap, this, IndexStatusBean.class,
                new DataCallBack<IndexStatusBean>() {

                    @Override
                    public void onSuccess(IndexStatusBean recoGoodsBean) {
                        dismissProgressDialog();
                        // When data is null, the special-service list and grid keep their previous
                        // contents.
                        if(recoGoodsBean.getData() != null){
                            // Clears the list and rebuilds it from the same four base entries that
                            // initRecyclerView adds, so repeated refreshes don't stack duplicates.
                            listSpecialService.clear();
                            listSpecialService.add(new MenuBean("趣学院", R.drawable.wd_quxueyuan, 0));
                            listSpecialService.add(new MenuBean("优惠券", R.drawable.wd_youhuiquan, 0));
                            listSpecialService.add(new MenuBean("我的团队", R.drawable.wd_wodetuandui, 0));
                            listSpecialService.add(new MenuBean("消息中心", R.drawable.icon_msg, 0));
                            // Status "0" appends the five live-streaming entries, giving nine
                            // items. Any other status leaves the four base entries. Both branches
                            // notify the adapter, because the clear above has already changed the
                            // list.
                            switch (recoGoodsBean.getData().getStatus()){
                                case "0":
                                    listSpecialService.add(new MenuBean("创建直播", R.drawable.wd_chuangjianzhibo, 0));
                                    listSpecialService.add(new MenuBean("我的直播", R.drawable.wd_wodezhibo, 0));
                                    listSpecialService.add(new MenuBean("直播订单", R.drawable.wd_zhibodingdan, 0));
                                    listSpecialService.add(new MenuBean("直播商品", R.drawable.wd_zihboshangpin, 0));
                                    listSpecialService.add(new MenuBean("直播数据", R.drawable.wd_fangkeshuju, 0));
                                    specialServiceAdapter.notifyDataSetChanged();
                                    break;
                                default:
                                    specialServiceAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        // A failure is only logged, and the grid keeps what it showed before.
                        Logger.e(errorInfo.getErrorMsg());
                        dismissProgressDialog();
                    }
                }

        );
    }

    /**
     * Builds the token map once and captures it in the refresh listener. Pull-to-refresh therefore
     * resends the token read at this call, until loadData() runs again and installs a new listener
     * with a fresh map.
     */
    private void loadData() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", UserUtil.getInstanse().getToken());
        loadData(reqMap);

        // This is the only place the refresh listener is set. The logged-out branch of initData
        // never reaches it, and every later loadData() call, such as from the EventBus
        // subscribers, replaces it.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(reqMap);
                getDetail();
            }
        });
    }

    /**
     * Shared by loadData() and pull-to-refresh. On success it ends the refresh animation, writes
     * phone, nickname, portrait, user id and member flag into UserUtil, sets the order badge
     * counts and fills the header and income views.
     */
    private void loadData(Map<String, Object> reqMap) {
        requestModel = RequestModel.getInstance();
        requestModel.postFormRequestDataII("api/v2/User/index", reqMap, getActivity(), UserInfoBeanII.class,
                new DataCallBack<UserInfoBeanII>() {
                    @Override
                    public void onSuccess(UserInfoBeanII userInfoBeanP) {
                        smartRefreshLayout.finishRefresh();
                        UserInfoBeanII.DataBean userInfoBean = userInfoBeanP.getData();
                        UserUtil.getInstanse().setPhone(userInfoBean.getTel());
                        // shop and is_join are read by the after-sales grid click. Until the first
                        // successful response, both keep their default of 0.
                        shop = userInfoBean.getShop();
                        is_join = userInfoBean.getIs_join();
                        smartRefreshLayout.finishRefresh();
                        tvNickName.setText(userInfoBean.getNickname());
                        UserUtil.getInstanse().setNickName(userInfoBean.getNickname());
                        UserUtil.getInstanse().setUserPortrait(userInfoBean.getHead_img());
                        // Indexes 0 to 3 rely on the order initRecyclerView uses: 待付款, 待发货, 待收货,
                        // 待评价, matched here to order_d, order_a, order_b and order_c. Reordering
                        // either side pairs the wrong count with the wrong label.
                        listOrder.get(0).setMsgCount(userInfoBean.getOrder_d());
                        listOrder.get(1).setMsgCount(userInfoBean.getOrder_a());
                        listOrder.get(2).setMsgCount(userInfoBean.getOrder_b());
                        listOrder.get(3).setMsgCount(userInfoBean.getOrder_c());
                        UserUtil.getInstanse().setUserId(userInfoBean.getId() + "");
                        // is_member 1 is the ordinary-user case: it is stored as not a member and
                        // shown with the plain badge. Any other value is stored as a member and
                        // shows either the partner name or the level.
                        is_member = userInfoBean.getIs_member();
                        if (is_member == 1) {
                            UserUtil.getInstanse().setIsMember(false);
                        } else {
                            UserUtil.getInstanse().setIsMember(true);
                        }
                        //1普通用户
                        if (userInfoBean.getIs_member() == 1) {
                            tvLv.setBackgroundResource(R.drawable.icon_putongyonghu);
                            tvLv.setText("普通用户");
                            tvLv.setTextColor(getResources().getColor(R.color.color_99));
                        } else {
                            tvLv.setBackgroundResource(R.drawable.icon_baiyinhuiyuan);
                            tvLv.setTextColor(getResources().getColor(R.color.color_ad));
                            // A non-empty partner name takes precedence over the level text. It
                            // also sets isHeHuo, which the 趣学院 grid click passes on to
                            // ShogakuinActivity.
                            if(userInfoBean.getPartner_info()!=null&&!TextUtils.isEmpty(userInfoBean.getPartner_info().getName())){
                                tvLv.setText(userInfoBean.getPartner_info().getName());
                                isHeHuo  =true;
                                //合伙人后台入口只添加一次
                                if (listService.size()==7){
                                    listService.add(new MenuBean("合伙人后台", R.drawable.wd_shimingrenzheng, 0));
                                    serviceAdapter.notifyDataSetChanged();
                                }
                            }else{
                                tvLv.setText(userInfoBean.getLevel());
                            }
                        }
                        imageUrl = userInfoBean.getHead_img();
                        ImageUtil.displayCircleImage(getActivity(), userInfoBean.getHead_img(), ivAvatar);
                        // One notify redraws all four order badges after their counts were set
                        // above.
                        orderAdapter.notifyDataSetChanged();
                        tvIntegral.setText(userInfoBean.getPoint() + "");
                        // Commission and today's income go through FormatUtil, while points are
                        // shown as a plain concatenated number. The font change is applied to all
                        // three after their text is set.
                        tvCommissionIncome.setText(FormatUtil.setDoubleToString(userInfoBean.getTotal_commission()));
                        tvEstimatedIncome.setText(FormatUtil.setDoubleToString(userInfoBean.getToday_income()));
                        TextMyUtils.changeFont(getActivity(), tvIntegral);
                        TextMyUtils.changeFont(getActivity(), tvCommissionIncome);
                        TextMyUtils.changeFont(getActivity(), tvEstimatedIncome);
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });
    }

    /**
     * @Desc 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Each grid has nested scrolling turned off, so it does not take part in nested scrolling
        // with its parent.
        rvOrder.setNestedScrollingEnabled(false);
        // Four columns, so the four order entries fill exactly one row.
        rvOrder.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        listOrder = new ArrayList<>();
        listOrder.add(new MenuBean("待付款", R.drawable.wd_daifukuan, 0));
        listOrder.add(new MenuBean("待发货", R.drawable.wd_daifahuo, 0));
        listOrder.add(new MenuBean("待收货", R.drawable.wd_daishouhuo, 0));
        listOrder.add(new MenuBean("待评价", R.drawable.wd_daipingjia, 0));
        // convert hides the tv_pending_num badge when msgCount is 0 and shows the count otherwise.
        // For example, an order_a of 3 shows "3" on 待发货. The same convert body is repeated for all
        // three grids, so a change to badge display must be made in each one.
        orderAdapter = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_menu_icon, listOrder) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                holder.setText(R.id.tv, menuBean.getText());
                holder.setImageResource(R.id.iv, menuBean.getIcon());
                if (menuBean.getMsgCount() == 0) {
                    holder.setGone(R.id.tv_pending_num, true);
                } else {
                    holder.setGone(R.id.tv_pending_num, false);
                    holder.setText(R.id.tv_pending_num, "" + menuBean.getMsgCount());
                }
            }
        };

        rvOrder.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A grid click is ignored when ClickUtil reports a double click. It is then routed
                // to login when the login flag is false. Unlike initData, this check looks only at
                // the flag, not the token.
                if (!ClickUtil.isDoubleClick()) {
                    //跳转登录页面
                    if (!UserUtil.getInstanse().getLogin()) {
                        LoginActivity.launch(getActivity());
                    } else {
                        // Dispatch is by label, not by position. The first three order states post
                        // a sticky order_state value of 1, 2 or 3 before opening MyOrderActivity,
                        // so the value is still delivered after that screen subscribes. 待评价 opens
                        // EvaluationActivity without posting an event.
                        String text = listOrder.get(position).getText();
                        if (text.equals("待付款")) {
                            EventBus.getDefault().postSticky(1, "order_state");
                            startActivity(new Intent(getContext(), MyOrderActivity.class));
                        } else if (text.equals("待发货")) {
                            EventBus.getDefault().postSticky(2, "order_state");
                            startActivity(new Intent(getContext(), MyOrderActivity.class));
                        } else if (text.equals("待收货")) {
                            EventBus.getDefault().postSticky(3, "order_state");
                            startActivity(new Intent(getContext(), MyOrderActivity.class));
                        } else if (text.equals("待评价")) {
                            startActivity(new Intent(getContext(), EvaluationActivity.class));
                        }

                    }
                }
            }
        });

        rvSpecialService.setNestedScrollingEnabled(false);
        rvSpecialService.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        // These four entries must stay identical to the base entries that getDetail rebuilds, or
        // the grid changes after the first status response.
        listSpecialService = new ArrayList<>();
        listSpecialService.add(new MenuBean("趣学院", R.drawable.wd_quxueyuan, 0));
        listSpecialService.add(new MenuBean("优惠券", R.drawable.wd_youhuiquan, 0));
        listSpecialService.add(new MenuBean("我的团队", R.drawable.wd_wodetuandui, 0));
        listSpecialService.add(new MenuBean("消息中心", R.drawable.icon_msg, 0));

        specialServiceAdapter = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_menu_icon, listSpecialService) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                holder.setText(R.id.tv, menuBean.getText());
                holder.setImageResource(R.id.iv, menuBean.getIcon());
                if (menuBean.getMsgCount() == 0) {
                    holder.setGone(R.id.tv_pending_num, true);
                } else {
                    holder.setGone(R.id.tv_pending_num, false);
                    holder.setText(R.id.tv_pending_num, "" + menuBean.getMsgCount());
                }
            }
        };
        rvSpecialService.setAdapter(specialServiceAdapter);
        specialServiceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!ClickUtil.isDoubleClick()) {
                    //跳转登录页面
                    if (!UserUtil.getInstanse().getLogin()) {
                        LoginActivity.launch(getActivity());
                    } else {
                        String text = listSpecialService.get(position).getText();
                        // The five live-streaming labels exist only after getDetail saw status
                        // "0". Each of them only shows a tip toast.
                        if (text.equals("创建直播")) {
                            showTipToast("正在开发");
                        } else if (text.equals("我的直播")) {

                            showTipToast("正在开发");
                        } else if (text.equals("直播订单")) {
                            showTipToast("正在开发");
                        } else if (text.equals("直播商品")) {
                            showTipToast("正在开发");
                        } else if (text.equals("直播数据")) {
                            showTipToast("正在开发");
                        }else if ("趣学院".equals(text)) {
                            ShogakuinActivity.launch(getActivity(),isHeHuo);
                        } else if ("优惠券".equals(text)) {
                            startActivity(new Intent(getContext(), VoucherActivity.class));
                        } else if ("我的团队".equals(text)) {
                            startActivity(new Intent(getContext(), TeamActivity.class));
                        } else if ("消息中心".equals(text)){
                            startActivity(new Intent(getContext(), MessageActivity.class));
                        }
                    }
                }
            }
        });

        rvService.setNestedScrollingEnabled(false);
        rvService.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        // Seven entries. The partner-entry check in loadData depends on this count being exactly
        // 7, so adding or removing an entry here needs that check updated too.
        listService = new ArrayList<>();
        listService.add(new MenuBean("我的收藏", R.drawable.wd_shoucang, 0));
        listService.add(new MenuBean("我的地址", R.drawable.wd_wodedizhi, 0));
        listService.add(new MenuBean("我的足迹", R.drawable.wd_wodezuji, 0));
        listService.add(new MenuBean("直播产品售后管理", R.drawable.wd_shouhouguanli, 0));
        listService.add(new MenuBean("关注/粉丝", R.drawable.wd_guanzhufensi, 0));
        listService.add(new MenuBean("系统设置", R.drawable.wd_xitongshezhi, 0));
        listService.add(new MenuBean("实名认证", R.drawable.wd_shimingrenzheng, 0));
        serviceAdapter = new CommonAdapter<MenuBean>(getActivity().getApplicationContext(), R.layout.item_menu_icon, listService) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                holder.setText(R.id.tv, menuBean.getText());
                holder.setImageResource(R.id.iv, menuBean.getIcon());
                if (menuBean.getMsgCount() == 0) {
                    holder.setGone(R.id.tv_pending_num, true);
                } else {
                    holder.setGone(R.id.tv_pending_num, false);
                    holder.setText(R.id.tv_pending_num, "" + menuBean.getMsgCount());
                }
            }
        };

        rvService.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!ClickUtil.isDoubleClick()) {
                    //跳转登录页面
                    if (!UserUtil.getInstanse().getLogin()) {
                        LoginActivity.launch(getActivity());
                    } else {
                        String text = listService.get(position).getText();
                        if (text.equals("我的收藏")) {
                            startActivity(new Intent(getContext(), CollectionActivity.class));
                        } else if (text.equals("我的地址")) {
                            AddressActivity.launch(getActivity(), "个人中心");
                        } else if (text.equals("我的足迹")) {
                            startActivity(new Intent(getContext(), FootprintActivity.class));
                        } else if(text.equals("直播产品售后管理")){
                            if(shop==1&&is_join==1){
                                SaleMangerActivity.launch(getActivity());
                            }else if(shop!=1){
                                showOpenShopDialog();
                            }else if(is_join!=1){
                                showJoinDialog();
                            }
                        }else if (text.equals("我的钱包")) {
                            BalanceActivity.launch(getActivity());
                        } else if (text.equals("关注/粉丝")) {
                            AttentionFanActivity.launch(getActivity());
                        } else if (text.equals("系统设置")) {
                            startActivity(new Intent(getContext(), SettingActivity.class));
                        } else if (text.equals("实名认证")) {
                            RealNameActivity.launch(getActivity());
                        }else if (text.equals("合伙人后台")) {
                            showHeHuoRenDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * Written by loadData's success callback and read by the grid click handlers. Until then they
     * keep their defaults of false and 0.
     */
    boolean isHeHuo;
    int shop;
    int is_join;
    /**
     * Shows an informational dialog with the partner backend address, using the stored phone as
     * the account. Its button closes the dialog and passes the address to Util.copyText. onDismiss
     * does nothing.
     */
    private void showHeHuoRenDialog() {

        DialogUtil.showShowViewDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_hehuoren_info;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setText("合伙人后台信息");
                TextView tv_content = view.findViewById(R.id.tv_content);
                tv_content.setText("登录地址：https://shop.example/partner/login/login.html\n" +
                        "登录账号："+ UserUtil.getInstanse().getPhone() +"\n" +
                        "登录密码为手机号后8为");
                TextView tv_ok = view.findViewById(R.id.tv_ok);
                tv_ok.setText("复制登录地址");
                tv_ok.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        Util.copyText(getActivity(),"https://shop.example/partner/login/login.html","复制成功");
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }
    /**
     * Two-button prompt for a user with a shop but no deposit. Confirm opens LiveGoodsActivity
     * with 1, and cancel and dismiss do nothing.
     */
    private void showJoinDialog() {

        DialogUtil.showTwoBtnDialog(getActivity(),
                false,
                "提示",
                getResources().getColor(R.color.color_text),
                "未缴纳店铺保证金",
                getResources().getColor(R.color.color_text),
                "取消",
                getResources().getColor(R.color.color_text),
                "去缴纳",
                getResources().getColor(R.color.color_text), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        LiveGoodsActivity.launch(getActivity(),1);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Prompt for a user whose shop value is not 1. Confirm opens LiveSuggerActivity with the extra
     * type set to 2.
     */
    private void showOpenShopDialog() {

        DialogUtil.showTwoBtnDialog(getActivity(),
                false,
                "提示",
                getResources().getColor(R.color.color_text),
                "未开通店铺权限",
                getResources().getColor(R.color.color_text),
                "取消",
                getResources().getColor(R.color.color_text),
                "去开通",
                getResources().getColor(R.color.color_text), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        Intent intent = new Intent(getActivity(), LiveSuggerActivity.class);
                        intent.putExtra("type",2);
                        startActivity(intent);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private String imageUrl;


    /**
     * The view binder wires this to eight views. Every branch needs the login flag. When the flag
     * is false, a click on any of these views, text_no_login included, goes to
     * LoginActivity.launch. rlOrder posts order_state 0 before opening the order list, next to the
     * 1 to 3 used by the order grid.
     */
    @OnClick({R.id.text_no_login,R.id.ivAvatar, R.id.rl_member, R.id.llIntegral, R.id.rlOrder, R.id.llEstimatedIncome, R.id.llCommissionIncome, R.id.ivEdit})
    public void ViewOnClick(View view) {
        if (!ClickUtil.isDoubleClick()) {
            if (UserUtil.getInstanse().getLogin()) {
                switch (view.getId()) {
                    case R.id.rlOrder:
                        EventBus.getDefault().postSticky(0, "order_state");
                        startActivity(new Intent(getContext(), MyOrderActivity.class));
                        break;
                    case R.id.llEstimatedIncome:

                        break;
                    case R.id.llCommissionIncome:
                        break;
                    case R.id.llIntegral:
                        startActivity(new Intent(getContext(), IntegralActivity.class));
                        break;
                    case R.id.ivEdit:
                        startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                        break;
                    case R.id.rl_member:
                        Member3Activity.launch(getActivity());
                        break;
                    case R.id.text_no_login:
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        break;
                }
            } else {
                LoginActivity.launch(getActivity());
            }
        }
    }

    /**
     * Membership value from the last successful user-data response. A value of 1 marks an ordinary
     * user.
     */
    private int is_member;
    @Bind(R.id.rl_member)
    ImageView rlMember;


    /**
     * @Desc 地址更新刷新
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        if (isRefresh) {
            loadData();//加载数据
            getDetail();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 刷新,充值付款回调
     */
    @Subscriber(tag = "recharge_refresh")
    public void refresh(String isSuccess) {
        // Shares the recharge_refresh tag with refreshData. Each acts on a different payload,
        // rechargeRefresh here and goHome there, and ignores any other string.
        if (isSuccess.equals("rechargeRefresh")) {
            loadData();//加载数据
            getDetail();
        }
    }


    @Subscriber(tag = "recharge_refresh")
    public void refreshData(String orderPayBean) {
        if(orderPayBean.equals("goHome")){
            loadData();//加载数据
            getDetail();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the annotated fields to the root view that the superclass returns, before that
        // view is handed back.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this , rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After unbind, every bound view field is null until the next onCreateView binds again.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Both fields hold RequestModel.getInstance(): requestModel serves the user-data request and
     * instance serves the status detail.
     */
    private RequestModel requestModel;
    private RequestModel instance;

}
