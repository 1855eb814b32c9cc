/*
 * Shows a bottom-anchored dialog for managing one live room's goods. showDialog passes room_id in
 * the arguments. onCreateView registers with EventBus and, 50 ms later, builds a two-page pager
 * with its tab strip: a listed-goods page and an unlisted-goods page. The one-key button shows
 * only on the first page and sends a request through oneKeyDown that uses the host
 * CreateLiveActivity for progress and toasts. Every dismissal posts "refresh_current_goods", and a
 * "dismiss_goods" event closes the dialog from outside.
 */
package com.eb.sallydiman.view.live;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be hosted by a CreateLiveActivity, because oneKeyDown casts getActivity() to it. Create it
 * through showDialog so the room_id argument is present.
 */
public class LiveStroeDialogFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreateView, then passed to both child pages and sent in the
     * delete-all request.
     */
    String room_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title area; the window feature has to be requested before the
        // content view is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View conentView = inflater.inflate(R.layout.dialog_live_store, null);
        // Registered here so Event receives messages, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        XTabLayout tabLayout = conentView.findViewById(R.id.tabLayout);
        TextView tvOneKeyDown = conentView.findViewById(R.id.tvOneKeyDown);
        XViewPager viewPager = conentView.findViewById(R.id.viewPager);
        Log.e("showStoreDialog", "viewPager = " + viewPager);
        // Assumes the arguments were set, as showDialog does; a dialog created without them has
        // null getArguments() and fails here.
        room_id = getArguments().getString("room_id");

        tvOneKeyDown.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                oneKeyDown();
            }
        });

        // The pager and tabs are built on a Runnable that runs 50 ms after posting, so the view
        // returned by onCreateView starts with an empty pager. The Runnable captures tabLayout,
        // tvOneKeyDown and viewPager as effectively final locals.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Fragment> listFragment = new ArrayList<>();
                List<String> listTabTitle = new ArrayList<>();
                LiveGoodsListFragment liveGoodsListFragment = new LiveGoodsListFragment();
                Bundle bundle = new Bundle();
                // The listed-goods page gets type 0 and the room id; the unlisted page below gets
                // only the room id.
                bundle.putInt("type", 0);
                bundle.putString("room_id", room_id);
                liveGoodsListFragment.setArguments(bundle);
                listFragment.add(liveGoodsListFragment);
                listTabTitle.add("上架商品");

                LiveGoodsListUnUpFragment liveGoodsListUnUpFragment = new LiveGoodsListUnUpFragment();
                Bundle unUpBundle = new Bundle();
                unUpBundle.putString("room_id", room_id);
                liveGoodsListUnUpFragment.setArguments(unUpBundle);
                listFragment.add(liveGoodsListUnUpFragment);
                listTabTitle.add("未上架商品");

                // The fragment and title lists are parallel, so index i is both page i and tab i.
                // The child fragment manager keeps the pages inside this dialog.
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragment, listTabTitle);
                Log.e("showStoreDialog", "setAdapter前 viewPager = " + viewPager + "     viewPagerAdapter = " + viewPagerAdapter + "     getCount = " + viewPagerAdapter.getCount());
                viewPager.setAdapter(viewPagerAdapter);
                tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 15));
                tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
                tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 17));

                // Tabs are read back by index below, so this must run after setAdapter and before
                // getTabAt.
                tabLayout.setupWithViewPager(viewPager);

                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Bolds the selected tab's text and sets every other tab to normal. The
                        // loop runs over the title count, which matches the two pages.
                        for (int i = 0; i < listTabTitle.size(); i++) {
                            XTabLayout.Tab tab = tabLayout.getTabAt(i);
                            TextView textView = tab.getTabView().getTextView();
                            if (position == i) {
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            } else {
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            }
                        }

                        // The one-key button applies only to the listed-goods page. INVISIBLE
                        // rather than GONE keeps its space so the layout does not shift.
                        if (position == 0) {
                            tvOneKeyDown.setVisibility(View.VISIBLE);
                        } else {
                            tvOneKeyDown.setVisibility(View.INVISIBLE);
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // ViewPager does not call onPageSelected for the initial page, so tab 0 is bolded
                // by hand here.
                XTabLayout.Tab tab = tabLayout.getTabAt(0);
                TextView textView = tab.getTabView().getTextView();
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }, 50);


        return conentView;
    }

    /**
     * Shows the host's progress dialog and posts the token and room_id to delGoodsAll. Both
     * callbacks hide the progress first. Code 200 shows the server message and dismisses, which
     * triggers the refresh event in onDismiss. Code 405 asks the current activity to show the
     * token-invalid dialog. Any other code, or a failed request, shows a generic error toast and
     * leaves the dialog open.
     */
    private void oneKeyDown() {

        ((CreateLiveActivity) getActivity()).showProgressDialog();

        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("room_id", room_id);

        RequestModel.getInstance().postFormRequestDataII("/api/v2/room/delGoodsAll", map, this, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                ((CreateLiveActivity) getActivity()).dismissProgressDialog();
                // Assumes the fragment is still attached when the response arrives, since
                // getActivity() is cast and used without a check.
                if (baseBean.getCode() == 200) {
                    ((CreateLiveActivity) getActivity()).showSuccessToast(baseBean.getMsg());
                    dismiss();
                } else if (baseBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    ((CreateLiveActivity) getActivity()).showErrorToast("网络异常");
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                ((CreateLiveActivity) getActivity()).dismissProgressDialog();
                ((CreateLiveActivity) getActivity()).showErrorToast("网络异常");
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Styling happens in onStart because the dialog window exists by then: bottom gravity,
        // content height, full width, transparent background and a slide-up animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                attr.gravity = Gravity.BOTTOM;
            }
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            window.setWindowAnimations(R.style.dialogWindowAnim_bottom_to_top);
            // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // getAttributes returns the window's own attributes, so the height and gravity set on
            // attr above are applied together with the width by setAttributes.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Every dialog shown here uses the fixed tag "tag".
     */
    public static void showDialog(FragmentManager fragmentManager, String room_id) {
        LiveStroeDialogFragment dialog = new LiveStroeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("room_id", room_id);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "tag");
    }

    /**
     * Runs on the main thread so dismiss can touch the UI; any message other than "dismiss_goods"
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("dismiss_goods")) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whether from the button, the event, the back key or an
        // outside touch.
        EventBus.getDefault().post(new MessageEvent("refresh_current_goods"));
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event arrives during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
