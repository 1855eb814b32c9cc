/*
 * Lists the live rooms and announcements returned for the user's token in a paged, pull-to-refresh
 * list, and lets the user resume, start, replay, share or delete each entry. getData, setData and
 * the refresh listener share the page counter and the list: refresh resets to page one, load-more
 * advances, and a failed request steps the counter back. Each row picks its labels, icons and
 * button action from the entry's status code (1, 2, 3 or any other value). The forward icon
 * fetches share data from one of two endpoints and opens a bottom sheet that shares through
 * ShareSDK or saves the code image to storage. Deleting picks the live or the announcement
 * endpoint by status and reloads from page one on success.
 */
package com.eb.sallydiman.view.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.BaseBeanII;
import com.eb.sallydiman.bean.MyLiveListBean;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.bean.ShareHeraldBean;
import com.eb.sallydiman.view.personal.bean.ShareLiverBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的直播 - 直播管理
 */
public class MyLiveManageActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these, so they are null before that call.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Reassigned from RequestModel.getInstance() before every request rather than created once.
     */
    RequestModel requestModel;
    /**
     * Backing list shared by the adapter and the paging code: created in initRecyclerView, cleared
     * on page one, appended to for later pages; row positions index into it.
     */
    List<MyLiveListBean.DataBean> list;
    CommonAdapter<MyLiveListBean.DataBean> adapter;
    /**
     * One-based page number sent to the mylive endpoint. Load-more raises it before the request
     * and a failed request lowers it back, so if page 2 fails it returns to 1 and the next
     * load-more asks for page 2 again.
     */
    int page = 1;

    /**
     * Starts this screen from any Context with a plain explicit Intent and no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyLiveManageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_live_manage);
        // Must follow setContentView, because the generated binder looks the views up in the
        // inflated layout and throws when they are missing.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "直播管理";
    }

    @Override
    protected void initData() {
        // The adapter and list must exist before any response arrives, because getData's callback
        // writes into both.
        initRecyclerView();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request so getData sends the next page; the
                // callback undoes this on failure.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page one so setData clears the list before adding the fresh results.
                page = 1;
                getData();
            }
        });

        // Initial load, using the starting page value of 1.
        getData();
        // Hides the loading layout right after the request is sent, without waiting for the reply;
        // the success callback hides it again.
        hideLoadingLayout();
    }

    private void getData() {
        // Posts the token and the current page as form fields and asks for the raw body as a
        // String, so it can be parsed twice below.
        requestModel = RequestModel.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("page", page);
        requestModel.postFormRequestDataII("/api/v2/user/mylive", map, this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // The first parse into SallyBean only reads code, count and msg. The full list
                // bean is parsed from the same text only when count is positive.
                SallyBean sallyBean = gson.fromJson(s, SallyBean.class);
                hideLoadingLayout();
                // Both the refresh and the load-more spinners are stopped on every reply,
                // whichever gesture started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (sallyBean.getCode() == 200) {
                    // Code 200 with a count of zero means no rows: on page one the list is
                    // emptied, and on later pages the current rows stay and only the view is
                    // refreshed.
                    if (sallyBean.getCount() > 0) {
                        MyLiveListBean myLiveListBean = gson.fromJson(s, MyLiveListBean.class);
                        setData(myLiveListBean.getData());
                    } else {
                        if (page == 1) {
                            list.clear();
                        }
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    }
                } else {
                    // A non-200 code rolls back the page increment, so the same page is requested
                    // next time.
                    page--;
                    showErrorToast(sallyBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                // On failure the spinners stop and page is rolled back, the same as the non-200
                // case.
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                page--;
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    /**
     * Merges one page of rows into the shared list: page one replaces the contents, later pages
     * append.
     */
    private void setData(List<MyLiveListBean.DataBean> data) {
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // Ten is treated as the full page size. A page of 7 rows marks the end, so load-more
        // stops, while a page of 10 keeps load-more enabled for the next page.
        if (data.size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The same list object is passed to the adapter and then changed in place by setData and
        // getData, each time followed by a notify call.
        list = new ArrayList<>();
        adapter = new CommonAdapter<MyLiveListBean.DataBean>(getApplicationContext(), R.layout.item_my_live, list) {
            // Binds one row from its status. 1 shows the resume button. 2 shows replay or ended,
            // depending on whether a screencap URL exists. 3 shows the start button with the
            // announcement time. Any other value is shown as ended with the button hidden.
            @Override
            protected void convert(ViewHolder holder, MyLiveListBean.DataBean s, int position) {
                // The cover loads through Glide, with the default image as the placeholder.
                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvLiveTitle, s.getTitle());
                if (s.getStatus() == 1) {// 直播中
                    holder.setText(R.id.tvLiveState, s.getStatus_txt());
                    holder.setText(R.id.tvBtn, "继续直播");
                    holder.setVisible(R.id.tvBtn, true);
                    holder.setText(R.id.tvTime, "");
                    holder.setImageResource(R.id.ivLiveState, R.drawable.zhibozhong);
                } else if (s.getStatus() == 2) {
                    // 已结束
                    holder.setText(R.id.tvBtn, s.getDay() + "天（剩余）");
                    // For status 2 the button text is the remaining days, so a day value of 3
                    // gives 3天（剩余）. The button stays visible only while a replay URL is present.
                    if (!TextUtils.isEmpty(s.getScreencap_url_txt())) {
                        holder.setText(R.id.tvLiveState, "回放");
                        holder.setVisible(R.id.tvBtn, true);
                        holder.setText(R.id.tvTime, "回放时间:" + s.getStart_time_txt());
                        holder.setGone(R.id.tvTime, false);
                    } else {
                        holder.setText(R.id.tvLiveState, "已结束");
                        holder.setVisible(R.id.tvBtn, false);
                        holder.setGone(R.id.tvTime, true);
                    }
                    holder.setImageResource(R.id.ivLiveState, R.drawable.huifang);
                } else if (s.getStatus() == 3) {//未开始
                    holder.setText(R.id.tvLiveState, s.getStatus_txt());
                    holder.setText(R.id.tvBtn, "开始直播");
                    holder.setVisible(R.id.tvBtn, true);
                    holder.setText(R.id.tvTime, "预告时间:" + s.getStart_time_txt());
                    holder.setGone(R.id.tvTime, false);
                    holder.setImageResource(R.id.ivLiveState, R.mipmap.yugao);
                } else {
                    holder.setText(R.id.tvLiveState, "已结束");
                    holder.setVisible(R.id.tvBtn, false);
                    holder.setGone(R.id.tvTime, true);
                    holder.setImageResource(R.id.ivLiveState, R.mipmap.yugao);
                }

                // Listeners are set again on each bind and replace the previous ones, so a
                // recycled row acts on the entry it currently shows.
                holder.getView(R.id.tvBtn).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Status 1 resumes the existing room with its id, push URL and live
                        // number; the fifth argument is true only when the entry has a screencap
                        // URL. Status 2 opens the replay room, and other values do nothing.
                        if (s.getStatus() == 1) {// 继续直播
                            if (!TextUtils.isEmpty(s.getScreencap_url_txt())) {
                                CreateLiveActivity.launch(MyLiveManageActivity.this, true, s.getId(), s.getPush_url(), true, s.getLive_number(), -1, null, null);
                            } else {
                                CreateLiveActivity.launch(MyLiveManageActivity.this, true, s.getId(), s.getPush_url(), false, s.getLive_number(), -1, null, null);
                            }
                        } else if (s.getStatus() == 2) {
                            // 回放
                            LiveRoomActivity.launch(MyLiveManageActivity.this, Integer.parseInt(s.getId()), s.getPic(), false);
                        } else if (s.getStatus() == 3) {// 开始直播
                            // Status 3 first asks for storage, camera and microphone permissions.
                            // CreateLiveActivity opens only when RxPermissions reports all four
                            // granted, and it receives the announcement id as an int plus the
                            // title and cover.
                            new RxPermissions(MyLiveManageActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                // Integer.valueOf throws NumberFormatException if
                                                // the id text is not a number.
                                                CreateLiveActivity.launch(MyLiveManageActivity.this, false, "", "", false, "", Integer.valueOf(s.getId()), s.getTitle(), s.getPic());
                                            }
                                        }
                                    });
                        }
                    }
                });

                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Only the row position is passed; the dialog reads the entry from list at
                        // confirm time.
                        showDeleteDialog(position);
                    }
                });

                // Statuses 1 and 2 share through the live endpoint keyed by room id; every other
                // status goes through the announcement endpoint.
                holder.getView(R.id.ivForward).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // 直播中/已结束 1、2
                        if (s.getStatus() == 1 || s.getStatus() == 2) {
                            // 获取分享直播
                            getShareLiver(MyLiveManageActivity.this.list.get(position).getId(), position);
                        } else {
                            // 获取分享预告海报/小程序码
                            getShareHerald(MyLiveManageActivity.this.list.get(position).getId(), position);
                        }
                    }
                });
            }
        };
        // Registers layout_empty with the adapter before it is attached to the list.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        // A row tap only acts for status 2, opening the anchor's end screen for that room; taps on
        // other rows are ignored.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (list.get(position).getStatus() == 2) {
                    LiveAnchorEndActivity.launch(MyLiveManageActivity.this, list.get(position).getId());
                }
            }
        });
    }

    //获取分享预告
    private void getShareHerald(String id, final int position) {
        // The progress dialog is dismissed in both the success and the failure callback.
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        // This endpoint takes the entry id under the key id, while the live share endpoint uses
        // room_id.
        reqMap.put("id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/shareHerald", reqMap, this, ShareHeraldBean.class, new DataCallBack<ShareHeraldBean>() {
            @Override
            public void onSuccess(ShareHeraldBean shareHeraldBean) {
                dismissProgressDialog();
                // Only code 200 opens the share sheet; other codes show the server message.
                if (shareHeraldBean.getCode() == 200) {
                    showShareHearldDialog(shareHeraldBean, position);
                } else {
                    showErrorToast(shareHeraldBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    /**
     * Bottom sheet for sharing an announcement. position selects the row in list whose id, title
     * and cover are read when a button is pressed, not when the sheet opens.
     */
    private void showShareHearldDialog(ShareHeraldBean shareHeraldBean, final int position) {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dailog_goods_detail_share;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RoundImageView ivCover = conentView.findViewById(R.id.ivCover);
                // The preview shows the returned code image, with the default picture as the
                // placeholder.
                ImageUtil.setImage(MyLiveManageActivity.this.getApplicationContext(), shareHeraldBean.getData().getQrcode_path(), ivCover, R.drawable.img_defaultimg);
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.llWeChat).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // Shares as a mini-program card. The original id comes from the response,
                        // and the path carries the row id and the response's c value as scene.
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        //小程序的原始ID 在小程序管理后台左侧“设置”》“基本设置”，页面中部原始ID
                        shareParams.setWxUserName(shareHeraldBean.getData().getOriginal_id());
                        // For example, page pages/live/index, id 12 and c ab give
                        // pages/live/index?id=12&scene=ab.
                        String url = shareHeraldBean.getData().getPage() + "?id=" + MyLiveManageActivity.this.list.get(position).getId() + "&scene=" + shareHeraldBean.getData().getC();
                        Log.e("okhttp", "url = " + url);
                        shareParams.setWxPath(url);
                        shareParams.setTitle(MyLiveManageActivity.this.list.get(position).getTitle());
                        shareParams.setText(MyLiveManageActivity.this.list.get(position).getTitle());
                        // Image URLs are relative paths joined to Url.baseUrl with a slash, so the
                        // cover img/a.png becomes baseUrl/img/a.png.
                        shareParams.setImageUrl(Url.baseUrl + "/" + MyLiveManageActivity.this.list.get(position).getPic());
                        shareParams.setUrl("https://www.baidu.com");
                        wechat.share(shareParams);
                    }
                });

                conentView.findViewById(R.id.llMoments).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        // Moments gets a plain image share of the code image, not a card.
                        shareParams.setShareType(Platform.SHARE_IMAGE);
                        shareParams.setTitle(MyLiveManageActivity.this.list.get(position).getTitle());
                        shareParams.setText("1");
                        shareParams.setImageUrl(Url.baseUrl + "/" + shareHeraldBean.getData().getQrcode_path());
                        shareParams.setUrl("https://www.baidu.com");
                        moments.share(shareParams);
                    }
                });

                conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // Saving first asks for storage read and write permission, then downloads
                        // the code image through downImg.
                        new RxPermissions(MyLiveManageActivity.this)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        downImg(shareHeraldBean.getData().getQrcode_path());
                                    }
                                });

                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Same flow as getShareHerald, but it sends the id as room_id to the live share endpoint and
     * opens the live share sheet.
     */
    private void getShareLiver(final String id, final int position) {
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("room_id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/shareLiver", reqMap, this, ShareLiverBean.class, new DataCallBack<ShareLiverBean>() {
            @Override
            public void onSuccess(ShareLiverBean shareLiverBean) {
                dismissProgressDialog();
                if (shareLiverBean.getCode() == 200) {
                    showShareLiverDialog(shareLiverBean, position);
                } else {
                    showErrorToast(shareLiverBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    /**
     * Same sheet layout and buttons as the announcement sheet, filled from the live share
     * response; position again picks the row for the id, title and cover.
     */
    private void showShareLiverDialog(ShareLiverBean shareDataBean, final int position) {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dailog_goods_detail_share;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RoundImageView ivCover = conentView.findViewById(R.id.ivCover);
                ImageUtil.setImage(MyLiveManageActivity.this.getApplicationContext(), shareDataBean.getData().getQrcode_path(), ivCover, R.drawable.img_defaultimg);
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                conentView.findViewById(R.id.llWeChat).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);
                        //小程序的原始ID 在小程序管理后台左侧“设置”》“基本设置”，页面中部原始ID
                        shareParams.setWxUserName(shareDataBean.getData().getOriginal_id());
                        // Same path format as the announcement share: page, then ?id= with the row
                        // id, then &scene= with c.
                        String url = shareDataBean.getData().getPage() + "?id=" + MyLiveManageActivity.this.list.get(position).getId() + "&scene=" + shareDataBean.getData().getC();
                        Log.e("okhttp", "url = " + url);
                        shareParams.setWxPath(url);
                        shareParams.setTitle(MyLiveManageActivity.this.list.get(position).getTitle());
                        shareParams.setText(MyLiveManageActivity.this.list.get(position).getTitle());
                        shareParams.setImageUrl(Url.baseUrl + "/" + MyLiveManageActivity.this.list.get(position).getPic());
                        shareParams.setUrl("https://www.baidu.com");
                        wechat.share(shareParams);
                    }
                });

                conentView.findViewById(R.id.llMoments).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_IMAGE);
                        shareParams.setTitle(MyLiveManageActivity.this.list.get(position).getTitle());
                        shareParams.setText("1");
                        shareParams.setImageUrl(Url.baseUrl + "/" + shareDataBean.getData().getQrcode_path());
                        shareParams.setUrl("https://www.baidu.com");
                        moments.share(shareParams);
                    }
                });

                conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        new RxPermissions(MyLiveManageActivity.this)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        downImg(shareDataBean.getData().getQrcode_path());
                                    }
                                });

                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * Downloads an image given as a server-relative path into the folder from
     * SelectorImageUtil.getPath() under a new name, then asks the media scanner to index it.
     */
    private void downImg(String qrcode_path) {
        showProgressDialog();
        String url = Url.baseUrl + "/" + qrcode_path;
        // The file name is the current time in milliseconds plus .png, appended straight onto
        // getPath(), so that path needs its own trailing separator.
        String path = SelectorImageUtil.getPath() + System.currentTimeMillis() + ".png";
        Log.e("downImg", " url = " + url);
        Log.e("downImg", " path = " + path);
        RxHttp.get(url)
                .asDownload(path)
                .subscribe(s -> {
                    // On success s is the saved file's path. It is passed to
                    // MediaScannerConnection.scanFile so gallery apps can list it, and both
                    // scanner client callbacks only log.
                    dismissProgressDialog();
                    showLooperToast("保存成功");
                    Log.e("downImg", " s = " + s);
                    MediaScannerConnection.scanFile(this, new String[]{s}, new String[]{"image/jpeg", "image/png", "image/jpg"}, new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                            Log.e("downImg", " onMediaScannerConnected ");
                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.e("downImg", " onScanCompleted ");
                        }
                    });
                }, throwable -> {
                    // Any download error dismisses the dialog and shows a generic network message.
                    dismissProgressDialog();
                    showErrorToast("网络异常");
                });
    }

    /**
     * Asks for confirmation. Cancel and dismiss do nothing, and confirm routes by the row's status
     * at that moment.
     */
    private void showDeleteDialog(final int position) {
        DialogUtil.showTwoBtnDialog(this, true, "是否确认删除", getResources().getColor(R.color.color_33),
                "是否确认删除直播?", Color.parseColor("#656565"), "取消",
                getResources().getColor(R.color.color_main), "确定", getResources().getColor(R.color.color_main),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Statuses 1 and 2 delete the live room; any other status deletes the
                        // announcement.
                        if (list.get(position).getStatus() == 1 || list.get(position).getStatus() == 2) {
                            // 直播中/已结束,删除直播
                            deleteLive(position);
                        } else {
                            // 未开始，删除预告
                            deleteNotice(position);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * 直播预告 删除
     *
     * @param position 列表位置
     */
    private void deleteNotice(int position) {
        // Each of the two delete methods shows the progress dialog and dismisses it in both
        // callbacks.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        // The announcement is deleted by its live_herald_txt value, not by the row id used
        // elsewhere.
        map.put("id", list.get(position).getLive_herald_txt());
        requestModel = RequestModel.getInstance();
        // Passes an absolute URL rather than a path relative to the base.
        requestModel.postFormRequestDataII("https://live-shop.example/api/v2/room/delHerald", map, this, BaseBeanII.class, new DataCallBack<BaseBeanII>() {
            @Override
            public void onSuccess(BaseBeanII createLiveBean) {
                Log.e("xing", "createLiveBean = " + createLiveBean.toString());
                dismissProgressDialog();
                // On code 200 the whole list is reloaded from page one rather than removing only
                // the deleted row.
                if (createLiveBean.getCode() == 200) {
                    showSuccessToast(createLiveBean.getMsg());
                    // Resets page to 1 and clears the no-more-data state, so the reload replaces
                    // the list and later pages can be loaded again.
                    page = 1;
                    smartRefreshLayout.setNoMoreData(false);
                    getData();
                } else {
                    showErrorToast(createLiveBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }
        });
    }


    /**
     * 直播  删除
     *
     * @param position 列表位置
     */
    private void deleteLive(int position) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        // Live rooms are deleted by row id, sent under room_id.
        map.put("room_id", list.get(position).getId());
        requestModel = RequestModel.getInstance();
        // The reply is parsed as SallyBean, and only its code and msg are read.
        requestModel.postFormRequestDataII("/api/v2/room/del ", map, this, SallyBean.class, new DataCallBack<SallyBean>() {
            @Override
            public void onSuccess(SallyBean createLiveBean) {
                Log.e("xing", "createLiveBean = " + createLiveBean.toString());
                dismissProgressDialog();
                if (createLiveBean.getCode() == 200) {
                    showSuccessToast(createLiveBean.getMsg());
                    // Resets page to 1 and clears the no-more-data state, so the reload replaces
                    // the list and later pages can be loaded again.
                    page = 1;
                    smartRefreshLayout.setNoMoreData(false);
                    getData();
                } else {
                    showErrorToast(createLiveBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }
        });
    }

}
