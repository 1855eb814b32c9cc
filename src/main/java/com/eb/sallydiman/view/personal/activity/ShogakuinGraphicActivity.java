/*
 * Image-and-text course detail page that loads one course by id and shows a picture banner, HTML
 * content, title and read count. The request's success callback calls setData, which builds the
 * banner from a comma-separated list of image paths and fills the other views. The first image is
 * fetched on its own to size the banner to screen width at that image's aspect ratio. Tapping a
 * banner page opens a full-screen preview of all images starting at that page.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.adapter.ShogakuinBanner;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.personal.bean.CourseDetailBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 课程图文详情页
 */
public class ShogakuinGraphicActivity extends BaseActivity {

    private RequestModel requestModel;
    private String title;
    private int id;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvNum)
    TextView tvNum;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.banner)
    BannerViewPager banner;
    private boolean isInitBanner;

    /**
     * Passing id 0 makes loadData skip the request.
     */
    public static void launch(Context context, String title, int id) {
        context.startActivity(new Intent(context, ShogakuinGraphicActivity.class)
                .putExtra("title",title)
                .putExtra("id",id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shogakuin_graphic);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        title = getIntent().getStringExtra("title");
        return title;
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, so no request is made.
        id = getIntent().getIntExtra("id", 0);
        requestModel = RequestModel.getInstance();
        loadData();
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    private void loadData() {
        if (id != 0) {
            Map<String, Object> reqMap = new HashMap<>();
            reqMap.put("id", id);
            reqMap.put("token", UserUtil.getInstanse().getToken());
            requestModel.postFormRequestDataII("/api/v2/course/detail", reqMap, this, CourseDetailBean.class, new DataCallBack<CourseDetailBean>() {
                @Override
                public void onSuccess(CourseDetailBean courseDetailBean) {
                    setData(courseDetailBean.getData());
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    showErrorToast(errorInfo.getErrorMsg());
                }
            });
        }
    }

    private void setData(CourseDetailBean.DataBean data) {
        // Null data leaves the page as it is, including the loading layout.
        if (data != null) {
            initBanner(data.getPic());
            XUtil.setWebViewHtml(webView, data.getContent());
            XUtil.setText(tvName, data.getTitle());
            XUtil.setText(tvNum, "阅读次数: " + data.getClick() + "次");
            hideLoadingLayout();
        }
    }

    /**
     * Example: "a.jpg,b.jpg" gives two entries, base + "a.jpg" and base + "b.jpg", in both the
     * banner list and the preview list. A null or empty string leaves the banner unconfigured.
     */
    private void initBanner(String urlList) {
        if (!TextUtils.isEmpty(urlList)) {
            String[] imgs = urlList.split(",");
            List<String> list = new ArrayList<>();
            List<LocalMedia> medias = new ArrayList<>();
            // Both lists are filled in the same loop so banner position n and preview index n
            // refer to the same image.
            for (String imgage : imgs) {
                list.add(Url.baseUrl + imgage);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(Url.baseUrl + imgage);
                medias.add(localMedia);
            }
            // Needed because a string of only commas, such as ",", splits into an empty array.
            if (list.size() > 0) {
                //先加载第一张图，按原图比例设置banner的宽高
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(list.get(0))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Assumes the banner's parent is a LinearLayout; any other parent
                                // makes this cast throw.
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
                                lp.width = DisplayUtil.getScreenWidth(getApplicationContext());
                                // Example: screen width 1080 and a 800x600 image give 1080 * 600 /
                                // 800 = 810; multiplying first keeps integer division from losing
                                // precision.
                                lp.height = lp.width * resource.getHeight() / resource.getWidth();
                                banner.setLayoutParams(lp);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
            isInitBanner = true;
            banner.setIndicatorStyle(4);
            banner.setAutoPlay(true);
            banner.setInterval(4000);
            banner.setHolderCreator(new ShogakuinBanner(this));
            banner
                    .setOnPageClickListener(position -> PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(position, medias))
                    .create(list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy keeps any later code from using the destroyed WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
