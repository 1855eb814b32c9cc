/*
 * Lets the user pick goods to put on a live shelf and hands their ids back to the calling
 * activity. Two LiveGoodsShelfFragment pages, with type 0 and type 1, sit in a ViewPager under
 * tabs. The chosen ids live in the shared list: add toggles an id and delete removes one.
 * tvPublish joins them into a comma-separated "ids" result. A category request fills a filter
 * popup opened from a header icon, and confirming it posts a "refresh_live_goods_cate" EventBus
 * event with the chosen category id. The tabs are built only after that request ends, whether it
 * succeeds or fails.
 */
package com.eb.sallydiman.view.live.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.sort.SortBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveGoodsShelfActivity extends BaseActivity {

    @Bind(R.id.tvPublish)
    TextView tvPublish;
    /**
     * Selected goods ids in the order they were picked; this order is the order of the ids in the
     * joined result string.
     */
    List<Integer> list = new ArrayList<>();//选中的商品
    @Bind(R.id.tabLayout)
    XTabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Both lists are created together on the first initTablayout call and stay index-aligned: the
     * fragment at index i is shown under the title at index i.
     */
    List<Fragment> listFragment;
    List<String> listTabTitle;
    LiveGoodsShelfFragment liveListFragment0;
    LiveGoodsShelfFragment liveListFragment1;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * The caller's ids travel in the "ids" extra. The answer comes back to the caller's
     * onActivityResult with result code 88, set in onViewClicked.
     */
    public static void launchForResult(Activity context, int code, String ids) {
        context.startActivityForResult(new Intent(context, LiveGoodsShelfActivity.class)
                .putExtra("ids",ids), code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_goods_shelf);
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "商品上架";
    }

    ImageView imageView;
    /**
     * Stays null until the category request succeeds, so taps on the filter icon do nothing before
     * then or after a failed request.
     */
    BasePopupView filterWindow;

    @Override
    protected void initData() {

        // The filter icon is built in code: 46 by 44 dp, pinned to the bottom-right of ll_header.
        // It gets 15 dp padding on every side, so the image draws in a 16 by 14 dp area (46-30,
        // 44-30) while the whole box stays tappable.
        imageView = new ImageView(getApplicationContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getApplicationContext(), 46),
                DisplayUtil.dip2px(getApplicationContext(), 44));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageView.setImageResource(R.mipmap.cjzb_shaixuan);
        imageView.setLayoutParams(lp);
        int dp15 = DisplayUtil.dip2px(getApplicationContext(), 15);
        imageView.setPadding(dp15, dp15, dp15, dp15);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        ll_header.addView(imageView);

        imageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(filterWindow != null){
                    filterWindow.show();
                }
            }
        });

        getFilterData();
    }

    /**
     * The filter window is only built on success; on failure the tabs are still built, the
     * loading layout is hidden and a message is shown.
     */
    private void getFilterData() {
        RequestModel.getInstance().postFormRequestData("api/index/cate",new HashMap<>(),this, SortBean.class, new DataCallBack<SortBean>() {
            @Override
            public void onSuccess(SortBean sortBean) {
                // The popup keeps this same list object and flips its check flags in place, so a
                // choice stays marked the next time the popup opens.
                initFilterWindow(sortBean.getList());
                initTablayout();
                hideLoadingLayout();
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                initTablayout();
                hideLoadingLayout();
                showTipToast("分类加载失败");
            }
        });

    }

    private void initFilterWindow(List<SortBean.ListBean> list) {
        // Builds the popup once per successful load, anchored to ll_header; only the header icon
        // shows it. beforeShow and onDismiss swap the icon between its two images, so the icon
        // marks whether the popup is open. onDismiss skips the swap once the activity is
        // finishing.
        filterWindow = new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(ll_header)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void beforeShow() {
                        imageView.setImageResource(R.mipmap.cjzb_shaixuan1);
                    }

                    @Override
                    public void onDismiss() {
                        if (!isActivityFinish()) {
                            Log.e("onKeyDown", "onDismiss  ");
                            imageView.setImageResource(R.mipmap.cjzb_shaixuan);
                        }
                    }

                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                })
                .asCustom(new GoodsFilterPopupView(this, list));
    }

    /**
     * Part-shadow popup that lists the categories as a single-choice list. It works on the list
     * passed in, so the check flags it sets stay on those SortBean.ListBean objects.
     */
    class GoodsFilterPopupView extends PartShadowPopupView {

        RecyclerView recyclerView;
        private final Context context;
        TextView tvCancel, tvConfirm;
        List<SortBean.ListBean> list;

        public GoodsFilterPopupView(@NonNull Context context, List<SortBean.ListBean> list) {
            super(context);
            this.context = context;
            this.list = list;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_goods_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            recyclerView = findViewById(R.id.recyclerView);
            tvCancel = findViewById(R.id.tvCancel);
            tvConfirm = findViewById(R.id.tvConfirm);

            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setNestedScrollingEnabled(false);
            // Each row shows the category title and one of two check images, picked by the row's
            // isCheck flag.
            CommonAdapter<SortBean.ListBean> adapter = new CommonAdapter<SortBean.ListBean>(getApplicationContext(), R.layout.item_goods_filter, list) {
                @Override
                protected void convert(ViewHolder holder, SortBean.ListBean goodsFilterBean, int position) {
                    holder.setText(R.id.tv, goodsFilterBean.getTitle());
                    if (goodsFilterBean.isCheck()) {
                        holder.setImageResource(R.id.ivCheck, R.mipmap.cjzb_gouxuan);
                    } else {
                        holder.setImageResource(R.id.ivCheck, R.mipmap.cjzb_gouxuan1);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Single choice: tapping row 2 in a list of 4 sets the flags to false, false,
                    // true, false. The whole list is redrawn because the previous choice may be on
                    // any row.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(position == i);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            tvCancel.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dismiss();
                }
            });
            tvConfirm.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Posts one event for each checked item, with the category id carried in the
                    // position field. With no item checked, nothing is posted and the popup just
                    // closes.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCheck()) {
                            MessageEvent messageEvent = new MessageEvent("refresh_live_goods_cate");
                            messageEvent.setPosition(list.get(i).getId());
                            EventBus.getDefault().post(messageEvent);
                        }
                    }
                    dismiss();
                }
            });
        }
    }





    /**
     * Holds a text and a checked flag; the popup rows use SortBean.ListBean for the same role.
     */
    class GoodsFilterBean {
        String text;
        boolean isCheck;

        public GoodsFilterBean(String text, boolean isCheck) {
            this.text = text;
            this.isCheck = isCheck;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    @OnClick(R.id.tvPublish)
    public void onViewClicked() {

        // With an empty selection, only a toast is shown and the activity stays open.
        if(list.size() == 0){
            showTipToast("请选择需要上架的商品");
            return;
        }

        // Joins the ids with commas and no trailing comma: a selection of 12, 5 and 30 gives
        // "12,5,30", which is returned under "ids" with result code 88 just before finishing.
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0 ; i < list.size() ; i++){
            stringBuilder.append(list.get(i));
            if(i != list.size() - 1){
                stringBuilder.append(",");
            }
        }
        Intent intent = new Intent();
        intent.putExtra("ids",stringBuilder.toString());
        setResult(88,intent);
        finish();
    }

    /**
     * Toggles an id: a present id is removed and an absent one is appended at the end. list.get(i)
     * == id unboxes the stored Integer, so the values compare as numbers.
     */
    public void add(int id) {
        if (list.contains(id)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == id) {
                    list.remove(i);
                }
            }
        } else {
            list.add(id);
        }
    }


    /**
     * Removes the id if it is present and does nothing otherwise; unlike add, it never inserts.
     */
    public void delete(int id) {
        if (list.contains(id)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == id) {
                    list.remove(i);
                }
            }
        }
    }



    /**
     * Each piece is created only while it is still null. A repeat call therefore reuses the same
     * fragments, titles and adapter instead of adding duplicate tabs, but it still reattaches the
     * adapter and the page listener.
     */
    private void initTablayout() {
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }
        if (liveListFragment0 == null) {
            // Each fragment learns which page it is through the "type" argument: 0 for the first
            // tab and 1 for the second.
            Bundle bundle =new Bundle();
            bundle.putInt("type",0);
            liveListFragment0 = new LiveGoodsShelfFragment();
            liveListFragment0.setArguments(bundle);
            listFragment.add(liveListFragment0);
            listTabTitle.add("平台");

        }

        if (liveListFragment1 == null) {
            liveListFragment1 = new LiveGoodsShelfFragment();
            Bundle bundle =new Bundle();
            bundle.putInt("type",1);
            liveListFragment1.setArguments(bundle);
            listFragment.add(liveListFragment1);
            listTabTitle.add("店铺");
        }


        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(
                    getSupportFragmentManager(), listFragment, listTabTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getApplicationContext(), 80));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getApplicationContext(), 17));
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Bolds the selected tab's text and resets the other to normal; the loop bound of
                // 2 matches the two fragments added above.
                for (int i = 0; i < 2; i++) {
                    XTabLayout.Tab tab = tabLayout.getTabAt(i);
                    TextView textView = tab.getTabView().getTextView();
                    if (position == i) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onPageSelected does not fire for the page shown at start, so the first tab is bolded
        // here by hand.
        XTabLayout.Tab tab = tabLayout.getTabAt(0);
        TextView textView = tab.getTabView().getTextView();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }


}
