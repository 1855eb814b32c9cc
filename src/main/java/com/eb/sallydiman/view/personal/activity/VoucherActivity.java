/*
 * Shows the user's coupons grouped into tabs. initData posts the token to the coupon index
 * endpoint. On success, the callback closes the loading views and setData builds one
 * VoucherFragment per returned category, giving each its type and id in a Bundle. It then attaches
 * the fragments to vp through ViewPagerAdapter and links tab to vp. On failure it only hides the
 * loading views. The rule link opens RuleActivity, and setTabWidth reads each tab's text view by
 * reflection to set tab margins after layout.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.CouponBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.fragment.VoucherFragment;
import com.eb.sallydiman.view.rule.RuleActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//优惠券
public class VoucherActivity extends BaseActivity {

    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * Created lazily on the first getData call, from RequestModel's shared instance.
     */
    RequestModel requestModel;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * fragmentList and titles are read by index together: entry i in each describes category i
     * from the response.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的优惠卷";
    }

    @Override
    protected void initData() {
        getData();
    }


    private void getData() {
        if (requestModel == null) {
            requestModel = RequestModel.getInstance();
        }
        // Besides the token, the request passes the fixed values 1, 1 and 0 to
        // RequestParamUtils.coupon_index.
        requestModel.postFormRequestData("/api/v2/coupon/index", RequestParamUtils.coupon_index(UserUtil.getInstanse().getToken(), 1, 1, 0), VoucherActivity.this, CouponBean.class, new DataCallBack<CouponBean>() {
            @Override
            public void onSuccess(CouponBean couponBean) {
                hideLoadingLayout();
                // Both loading indicators are dismissed on success and on failure, so the screen
                // does not stay on the loader.
                dismissProgressDialog();
                setData(couponBean);
            }

            @Override
            public void onFail(ErrorInfo error) {
                hideLoadingLayout();
                dismissProgressDialog();
            }
        });
    }

    private void setData(CouponBean couponBean ) {
        fragmentList.clear();
        List<CouponBean.CateBean>  cateList = couponBean.getCate();

        for (int i = 0; i < cateList.size(); i++) {
            // The tab title is the category title followed by its count in parentheses; for
            // example, title "A" with count 3 gives "A(3)".
            titles.add(cateList.get(i).getTitle()+"("+cateList.get(i).getCount()+")");
            VoucherFragment voucherFragment = new VoucherFragment();
            // Each fragment receives the category's type and id through its arguments, under the
            // keys "type" and "id".
            Bundle bundle = new Bundle();
            bundle.putInt("type",cateList.get(i).getType());
            bundle.putInt("id",cateList.get(i).getId());
            voucherFragment.setArguments(bundle);
            fragmentList.add(voucherFragment);
        }

        // The adapter is built after the loop so it receives the full lists; an empty cate list
        // gives a pager with no pages.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        vp.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates the tabs from the pager's adapter, so getTabAt in the loop
        // below only finds tabs after this call.
        tab.setupWithViewPager(vp);


        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));

        // 15dp is converted to pixels for the screen density, for example 45px at density 3.0.
        tab.setIndicatorMargin(DisplayUtil.dip2px(getApplicationContext(), 15));
        for (int i = 0; i < cateList.size(); i++) {

            // Each tab view gets 15dp of left and right padding and none at top or bottom.
            tab.getTabAt(i).getTabView().setPadding(DisplayUtil.dip2px(getApplicationContext(), 15), 0, DisplayUtil.dip2px(getApplicationContext(), 15), 0);
        }
    }





    /**
     * 利用反射取出XTablayout底层字段来设置tab宽度
     */
    public void setTabWidth(final XTabLayout tabLayout, final int padding) {
        // Posting delays the work until the tab layout has been laid out, so getWidth can return a
        // real width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // The first child of tabLayout is taken as the strip that holds one view per
                    // tab.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        // setAccessible lets the read succeed even when the field is not public.
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text view has not been laid out yet; measure(0,
                        // 0) passes UNSPECIFIED specs, so it reports its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = DisplayUtil.px2dip(VoucherActivity.this,5);
                        // Both margins take padding, so adjacent tabs end up 2 × padding apart.
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @OnClick(R.id.tvGuiZe)
    public void onViewClicked(View view) {
        // Only tvGuiZe is handled, and it opens RuleActivity with true and "5".
        switch (view.getId()) {
            case R.id.tvGuiZe:
                RuleActivity.launch(this, true, "5");
                break;
        }
    }
}
