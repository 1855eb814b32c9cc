/*
 * Splash screen that, after a short delay, fetches a start image and an optional list of guide
 * images, shows the start image, then either builds a swipeable guide or goes straight to
 * MainActivity. Control runs through MyHandler messages. Message 1 is posted from onCreate after
 * 1500 ms and calls getData. Message 0 calls setGuide and is posted 2500 ms after a successful
 * load, or 200 ms after a failed or non-200 response. guideList carries state from the network
 * callback to the guide builder, and when it is null or empty the three bundled pictures are used
 * instead.
 */
package com.eb.sallydiman.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eb.baselibrary.adapter.ViewPagerByViewAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.StartPicBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {


    /**
     * Guide image paths from the server, appended to Url.baseUrl when loaded. It stays null until
     * setData runs, and null or empty makes initViewPage build the bundled pages.
     */
    List<String> guideList;
    /**
     * Holds the start picture. It is looked up at the end of onCreate, so it is set before the
     * 1500 ms message can lead to setData.
     */
    ImageView iv;

    /**
     * Created with this activity but keeps only a weak reference to it, so pending delayed
     * messages do not hold a destroyed activity; onDestroy also clears its queue.
     */
    MyHandler myHandler = new MyHandler(this);

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //隐藏导航栏（沉浸模式）
        Window window = getWindow();
        // Hides the navigation bar, and SYSTEM_UI_FLAG_IMMERSIVE keeps it hidden until the user
        // swipes in from the edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);

        // After 1500 ms, message 1 reaches MyHandler, which calls getData.
        myHandler.sendEmptyMessageDelayed(1, 1500);

        iv = findViewById(R.id.iv);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // Posts an empty form. A response code other than 200, or a failure, still moves on to
        // setGuide after 200 ms, so the splash never waits on the network.
        RequestModel.getInstance().postFormRequestDataII("/api/v2/index/getPic", map, this, StartPicBean.class, new DataCallBack<StartPicBean>() {
            @Override
            public void onSuccess(StartPicBean teamBean) {
                if (teamBean.getCode() == 200) {
                    setData(teamBean.getData());
                } else {
                    myHandler.sendEmptyMessageDelayed(0, 200);
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                myHandler.sendEmptyMessageDelayed(0, 200);
            }
        });
    }

    private void setData(StartPicBean.DataBean dataBean) {
        // Sets ImageUtil's shared base URL before loading, then loads the start picture from the
        // base URL plus the returned path.
        ImageUtil.baseUrl = Url.baseUrl;
        ImageUtil.setImage(getApplicationContext(), Url.baseUrl + dataBean.getStart_pic(), iv);
        guideList = dataBean.getRecommend_pic();
        // Keeps the start picture on screen for 2500 ms before message 0 runs setGuide.
        myHandler.sendEmptyMessageDelayed(0, 2500);
    }

    public void skip() {
        MainActivity.launch(SplashActivity.this);
        finish();
    }

    public void setGuide() {
        // Shows the guide only when UserUtil reports a first launch; otherwise goes directly to
        // MainActivity.
        if (UserUtil.getInstanse().getFirst()) {
            initViewPage();
        } else {
            skip();
        }
    }

    private void initViewPage() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        List<View> views = new ArrayList<>();
        ViewPager.LayoutParams layoutParams = null;
        float disWidth = DisplayUtil.getScreenWidth(getApplicationContext());
        float disHeight = DisplayUtil.getScreenHeight(getApplicationContext());
        // The height-to-width ratio picks between two bundled image sets. A 1080×1920 screen gives
        // 1.78, which is below 1.96, so the _177 images are used; a 1080×2400 screen gives 2.22
        // and uses the _22 images.
        float scale = disHeight / disWidth;
        if (guideList == null || guideList.size() == 0){
            for (int i = 0; i < 3; i++) {
                layoutParams = new ViewPager.LayoutParams();
                layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;

                RelativeLayout relativeLayout = new RelativeLayout(this);
                relativeLayout.setLayoutParams(layoutParams);
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                ImageView img = new ImageView(this);
                // The image must be added before its layout params are read, because addView gives
                // it RelativeLayout.LayoutParams and the cast below relies on that.
                relativeLayout.addView(img);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                img.setLayoutParams(lp);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                switch (i) {
                    case 0:
                        img.setImageResource(scale < 1.96 ? R.mipmap.sp_1_177 : R.mipmap.sp_1_22);
                        break;
                    case 1:
                        img.setImageResource(scale < 1.96 ? R.mipmap.sp_2_177 : R.mipmap.sp_2_22);
                        break;
                    case 2:
                        img.setImageResource(scale < 1.96 ? R.mipmap.sp_3_177 : R.mipmap.sp_3_22);
                        // Only the third bundled page closes the guide when tapped.
                        img.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                skip();
                            }
                        });

                        break;
                }
                views.add(relativeLayout);
            }
        }else {
            for (int i = 0; i < guideList.size(); i++) {
                layoutParams = new ViewPager.LayoutParams();
                layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;

                RelativeLayout relativeLayout = new RelativeLayout(this);
                relativeLayout.setLayoutParams(layoutParams);
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                ImageView img = new ImageView(this);
                relativeLayout.addView(img);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                img.setLayoutParams(lp);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.setImage(getApplicationContext(), Url.baseUrl+guideList.get(i), img);
                // Only the final server page closes the guide when tapped, so a one-item list
                // makes its single page the exit.
                if (i == guideList.size()-1){
                    img.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            skip();
                        }
                    });
                }

                views.add(relativeLayout);
            }
        }


        viewPager.setAdapter(new ViewPagerByViewAdapter(views, SplashActivity.this));
        // Keeps up to three pages on either side alive, so all three bundled pages are retained.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that getData or setGuide cannot run after the activity is
        // destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }


    static class MyHandler extends Handler {
        WeakReference<Context> contextWeakReference;

        public MyHandler(Context context) {
            contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both messages are ignored once the activity has been collected.
            SplashActivity splashActivity = (SplashActivity) contextWeakReference.get();
            if (msg.what == 0 && splashActivity != null) {
                splashActivity.setGuide();
            }else if (msg.what == 1 && splashActivity != null) {
                splashActivity.getData();
            }
        }
    }


}
