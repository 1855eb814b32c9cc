/*
 * Main screen that hosts five tab fragments in a ViewPager linked to a custom bottom bar. initData
 * builds the fragment list, with slot 3 depending on login state, then wires the adapter and tab
 * listener, loads the cart badge and user profile, and opens login when no token is stored. Tagged
 * bus handlers from two event-bus libraries switch tabs or refresh the badge, and a greenrobot
 * handler reports leaving a live room. Back needs two presses within 2000 ms to exit, and a static
 * flag records whether the screen is resumed.
 */
package com.eb.sallydiman.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.eb.baselibrary.adapter.SimpleFragmentPageAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.BaseBeanII;
import com.eb.sallydiman.bean.CartNumBean;
import com.eb.sallydiman.bean.UserInfoBeanII;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.ChatUtil;
import com.eb.sallydiman.util.Config;
import com.eb.sallydiman.util.HXUtil;
import com.eb.sallydiman.view.cart.CartFragmentII;
import com.eb.sallydiman.view.cart.TourismFragment;
import com.eb.sallydiman.view.classification.ClassificationFragment;
import com.eb.sallydiman.view.index.IndexFragment;
import com.eb.sallydiman.view.index.fragment.MemberFragment;
import com.eb.sallydiman.view.login.LoginActivity;
import com.eb.sallydiman.view.personal.PersonalFragment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.gotev.speech.Speech;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity {
    @Bind(R.id.viewPager)ViewPager viewPager;
    @Bind(R.id.bbl)
    BottomBarLayout mBottomBarLayout;   //自定义组合控件实现的底部导航栏
    @Bind(R.id.ivMember)     ImageView ivMember;
    @Bind(R.id.tvMember)     TextView tvMember;
    @Bind(R.id.rlMember)     RelativeLayout rlMember;

    private List<Fragment> fragments;
    private RequestModel requestModel;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable; while it is
     * true, a further back press finishes the activity.
     */
    boolean mIsExit;
    private SimpleFragmentPageAdapter vpAdapter;
    /**
     * Last cart count returned by the server, shown as the badge on tab 3.
     */
    private int count;

    public static void launch(Context context){
        context.startActivity(new Intent(context,MainActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills the five @Bind fields from activity_main; viewPager, mBottomBarLayout and the
        // member views are null before this call.
        ButterKnife.bind(this);
    }
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
       return null;
    }
    @Override
    protected void initData() {
        // Tabs 0, 1 and 3 use STATE_BAR_TRANSPARENT_DARK, tabs 2 and 4 STATE_BAR_TRANSPARENT_LIGHT;
        // this sets the initial mode for tab 0 to match the selection listener.
        setStateBarUi(STATE_BAR_TRANSPARENT_DARK);
        // Registers for the greenrobot MessageEvent handler, and onDestroy unregisters it;
        // greenrobot throws if the same instance registers twice, so this must run once per
        // instance.
        EventBus.getDefault().register(this);
        UserUtil.getInstanse().setFirst(false);
        ImageUtil.baseUrl=Url.baseUrl;
        // List order is the tab order: the member button (2), the cart badge (3) and every
        // setCurrentItem call depend on these indexes.
        fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new ClassificationFragment());
        fragments.add(new MemberFragment());
        // Slot 3 is chosen once: the cart fragment for a logged-in user, otherwise the tourism
        // fragment, and nothing here swaps it after a later login.
        if (UserUtil.getInstanse().getLogin()){
            fragments.add(new CartFragmentII());
        }else {
            fragments.add(new TourismFragment());
        }

        fragments.add(new PersonalFragment());
        // In demo mode no cart count is fetched, so the tab 3 badge keeps its layout state and the
        // chat login inside loadCartNum is skipped as well.
        if (!Config.isDemo){
            loadCartNum();     //更新购物车数字
        }
        // Must come after the list is complete, because the pager adapter is built from it.
        initListener();
        // Jumping to tab 2 also fires the bottom bar's selection listener, which applies the
        // member button highlight.
        rlMember.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        hideLoadingLayout();
        Speech.init(this,getPackageName());

        // With no stored token the login screen opens on top, yet getMember below still runs with
        // the empty token.
        if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())){
            LoginActivity.launch(this);
        }
        getMember();
    }

    /**
     * Posts the token to the user index endpoint and, on success, copies phone, nickname, avatar
     * and id into UserUtil; the numeric id is stored as text, so 42 becomes "42". A failure is
     * ignored, leaving earlier stored values in place.
     */
    private void getMember(){
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token",UserUtil.getInstanse().getToken());
        requestModel = RequestModel.getInstance();
        requestModel.postFormRequestDataII("api/v2/User/index", reqMap, this, UserInfoBeanII.class,new DataCallBack<UserInfoBeanII>() {
            @Override
            public void onSuccess(UserInfoBeanII userInfoBeanP) {
                UserInfoBeanII.DataBean userInfoBean=userInfoBeanP.getData();
                UserUtil.getInstanse().setPhone(userInfoBean.getTel());
                UserUtil.getInstanse().setNickName(userInfoBean.getNickname());
                UserUtil.getInstanse().setUserPortrait(userInfoBean.getHead_img());
                UserUtil.getInstanse().setUserId(userInfoBean.getId()+"");
                int is_member=userInfoBean.getIs_member();
                if (is_member==1){
                    UserUtil.getInstanse().setIsMember(false);
                }else {
                    UserUtil.getInstanse().setIsMember(true);
                }
            }
            @Override
            public void onFail(ErrorInfo errorInfo) {

            }
        });
    }
    @Override
    protected int setUi() {
        return STATE_BAR_TRANSPARENT_LIGHT;
    }

    /**
     * Handles tag cart_count_fresh; only true reloads the badge, and false does nothing.
     */
    @Subscriber(tag ="cart_count_fresh")
    public void addCardSuccess(boolean msg) {
        if (msg) {
            loadCartNum();
        }
    }
    /*
        获取购物车数量
     */
    private void loadCartNum(){
        if (UserUtil.getInstanse().getLogin()){
            //每次登陆初始化
            loginHuanXinKeFu();
            HXUtil.init();
            RequestModel.getInstance().postFormRequestData("/api/index/cartCount",
                    RequestParamUtils.token(UserUtil.getInstanse().getToken()), this,
                    CartNumBean.class, new DataCallBack<CartNumBean>() {
                        @Override
                        public void onSuccess(CartNumBean cartNumBean) {
                            count = cartNumBean.getCount();
                            // Zero clears the number and hides the tab 3 badge; a count of 5 shows
                            // the notify mark first and then sets unread to 5.
                            if (count == 0) {
                                mBottomBarLayout.setUnread(3, 0);
                                mBottomBarLayout.hideMsg(3);
                            } else {
                                mBottomBarLayout.showNotify(3);
                                mBottomBarLayout.setUnread(3, count);
                            }
                        }
                        @Override
                        public void onFail(ErrorInfo errorInfo) {

                        }
                    });
        }
    }
    private void loginHuanXinKeFu() {
        String kefuUser="kefu_user";
        String sdkPassword="YOUR_KEFU_PASSWORD";
        // Chat login is skipped when the stored token equals the compared literal; both callbacks
        // ignore the login result.
        if (!TextUtils.equals(UserUtil.getInstanse().getToken(), "？")) {
            ChatUtil.loginHuanXinKeFu(kefuUser, sdkPassword,
                    new ChatUtil.loginCallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int i, String s) {
                        }

                    });
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true, so the system's default close never runs; every other key goes
        // to the base class.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mIsExit) {
                    finish();
                } else {
                    Toast.makeText(MainActivity.this,"再按一次退出", Toast.LENGTH_SHORT).show();
                    mIsExit = true;
                    // The Handler is created on the main thread and uses its looper. Presses at 0
                    // ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the toast
                    // twice.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsExit = false;
                        }
                    }, 2000);
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        // Releases the chat helper and unregisters from greenrobot before super.onDestroy; any
        // exception from the speech shutdown is caught and dropped so destruction still completes.
        HXUtil.onDestroy();
        //最后反注册Event
        EventBus.getDefault().unregister(MainActivity.this);
        super.onDestroy();
        try {
            Speech.getInstance().shutdown();
        } catch (Exception e) {

        }
    }
    /**
     * Moves the pager to the posted index; ViewPager clamps an index outside 0–4 to the nearest
     * tab.
     */
    @Subscriber(tag = "shopping_earn_points ")
    public void getShopping(int indext) {
        viewPager.setCurrentItem(indext);
    }
    /**
     * Same behaviour as getShopping, under a different tag.
     */
    @Subscriber(tag = "tip_type")
    public void getShoppingd(int indext) {
        viewPager.setCurrentItem(indext);
    }
    /**
     * Only the exact string goHome returns to tab 0; any other text is ignored.
     */
    @Subscriber(tag = "recharge_refresh")
    public void refresh(String msg) {
        if (msg.equals("goHome")) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Any message with this tag opens tab 4; its text is not read.
     */
    @Subscriber(tag ="mine")
    public void mine(String msg) {
        viewPager.setCurrentItem(4);
    }
    /**
     * Only 3 and 2 switch tabs; any other value leaves the pager as it is.
     */
    @Subscriber(tag = "shopping_success_points ")
    public void finalsView(int msg) {
        if (msg == 3) {
            viewPager.setCurrentItem(3);
        }else if (msg==2){
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Delivered on the main thread. For live_my_out the text must hold room_id and client_id
     * separated by a comma, since array[1] is read: "12,abc" sends room_id 12 and client_id abc.
     * The result of the leave request is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        //登出直播间
        if (messageEvent.getMessage().equals("live_my_out")){
            String[]array=messageEvent.getText().split(",");
            Map<String,Object> map=new HashMap<>();
            map.put("token",UserUtil.getInstanse().getToken());
            map.put("room_id",array[0]);
            map.put("client_id",array[1]);
            RequestModel.getInstance().postFormRequestDataII("/api/v2/chat/out", map, this, BaseBeanII.class, new DataCallBack<BaseBeanII>() {
                @Override
                public void onSuccess(BaseBeanII baseBean) {
                }
                @Override
                public void onFail(ErrorInfo errorInfo) {
                }
            });
        }
    }

    @Override
    public void reLogin() {
        super.reLogin();
        AppManager.getAppManager().finishAllActivity();
        LoginActivity.launch(this);
    }

    private void initListener() {
        // Each call builds a new adapter from the current list; the vpAdapter field is never set
        // here.
        viewPager.setAdapter(new SimpleFragmentPageAdapter(getSupportFragmentManager(), fragments));

        mBottomBarLayout.setViewPager(viewPager);  // 绑定ViewPager，让ViewPager跟自定义BottomBarLayout关联

        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {

            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                Logger.i("MainActivity>>>>>osition: " + currentPosition);
                // Each selection first resets the member button to its unselected image and grey
                // text. Only case 2 restores the highlight, so leaving tab 2 removes it.
                ivMember.setImageResource(R.drawable.sy_hy_xa);
                tvMember.setTextColor(Color.parseColor("#333333"));
                switch (currentPosition){
                    case 0:
                        setStateBarUi(STATE_BAR_TRANSPARENT_DARK);
                        break;
                    case 1:
                        setStateBarUi(STATE_BAR_TRANSPARENT_DARK);
                        break;
                    case 2:
                        setStateBarUi(STATE_BAR_TRANSPARENT_LIGHT);

                        ivMember.setImageResource(R.drawable.sy_hy);
                        tvMember.setTextColor(Color.parseColor("#FE4A79"));
                        break;
                    case 3:
                        setStateBarUi(STATE_BAR_TRANSPARENT_DARK);
                        break;
                    case 4:
                        setStateBarUi(STATE_BAR_TRANSPARENT_LIGHT);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Static, so it is shared by all instances. It is true only between onResume and onPause, and
     * is public so other code can check whether this screen is in front.
     */
    public static boolean isForeground = false;
    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
}
