/*
 * Collects a new product listing and submits it in four chained network steps. The listing has a
 * title, product photos, detail photos, spec name/value rows and an optional freight template.
 * Tapping next validates the form and serialises the filled spec rows into specJson. uploadImg
 * then uploads the product photos, its success calls uploadDetailImg, and that success calls
 * publishGoods with both URL lists. The returned goods id goes to publishSpec, which opens
 * ConfigureSpecActivity when it succeeds. Each photo grid keeps a trailing null entry as its add
 * tile, and spec rows share state through list, valueMap and two watcher lists indexed by row.
 */
package com.eb.sallydiman.view.live.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ScreenUtil;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.GoodsPublishBean;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.bean.SpecPublishBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.DataListCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.live.FreightMouldActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布商品
 */
public class PublishGoodsActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.etTilte)
    EditText etTilte;
    @Bind(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    @Bind(R.id.tvAddSize)
    TextView tvAddSize;
    @Bind(R.id.recyclerViewDetailImg)
    RecyclerView recyclerViewDetailImg;
    @Bind(R.id.recyclerViewSize)
    RecyclerView recyclerViewSize;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.llFreight)
    LinearLayout llFreight;

    CommonAdapter<LocalMedia> adapterImg;
    CommonAdapter<LocalMedia> adapterDetailImg;
    /**
     * Holds the product photos for the first grid plus a trailing null that renders as the add
     * tile, so a size of 1 means no photo has been picked.
     */
    List<LocalMedia> listImg;
    /**
     * Set by whichever grid opened the picker dialog, and read in onActivityResult to decide which
     * list receives the result.
     */
    int openImgFlag; //0:产品图 1：详情图
    /**
     * True when the last pick came from the camera, whose single photo is appended; a gallery pick
     * replaces the whole list instead.
     */
    boolean openCamera;
    /**
     * Holds the detail photos, using the same trailing-null add tile convention as listImg.
     */
    List<LocalMedia> listDetailImg;
    @Bind(R.id.tvFreight)
    TextView tvFreight;
    /**
     * A value of 0 means no freight template is chosen. It is set from the freight screen's
     * result, and publishGoods uses it to choose free_shipping 1 or 2.
     */
    int freight_id;

    /**
     * list only supplies the row count to the adapter; the text typed into each row lives in
     * valueMap under the same index.
     */
    CommonAdapter<SizeBean> adapter;
    List<SizeBean> list;
    /**
     * Built in onViewClicked before any upload starts and read later in publishSpec, so it carries
     * the validated spec rows across the asynchronous chain.
     */
    String specJson = "";

    /**
     * Maps each row index to its SizeBean. Every index in list gets an entry when the row is
     * created, which MyTextWatcher and convert rely on.
     */
    Map<Integer, SizeBean> valueMap = new HashMap<>();
    /**
     * Holds one watcher per row for the name field and, in watcherSpec, one for the value field,
     * each at the row's index so convert can pick the right one.
     */
    private List<MyTextWatcher> watcherName = new ArrayList<>();
    private List<MyTextWatcher> watcherSpec = new ArrayList<>();


    public static void launch(Context context) {
        context.startActivity(new Intent(context, PublishGoodsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_goods);
        AndroidBug.assistActivity(this);
        // After this call the @Bind fields are non-null; code that touches the views must run
        // after it.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "发布商品";
    }

    @Override
    protected void initData() {
        // The spacer is sized to the virtual navigation bar's height when such a bar exists, and
        // hidden otherwise, so the bottom of the layout is not covered.
        View view_nav_bar = findViewById(R.id.view_nav_barII);
        if (ScreenUtil.getNavigationBarHeight(this) > 0) {
            view_nav_bar.setVisibility(View.VISIBLE);
            int h = ScreenUtil.getVirtualBarHeigh(this);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_nav_bar.getLayoutParams();
            lp.height = h;
            view_nav_bar.setLayoutParams(lp);
        } else {

            view_nav_bar.setVisibility(View.GONE);

        }

        tvAddSize.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The two photo grids and the spec list are set up before the loading layout is hidden, so
        // the screen first appears with its add tiles and one empty spec row.
        initRecyclerViewImg();
        initRecyclerViewDetailImg();
        initRecyclerViewSize();

        hideLoadingLayout();
    }

    @OnClick({R.id.llFreight, R.id.tvAddSize, R.id.tvNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llFreight:
                // Request code 1 is matched in onActivityResult, which reads freight_title and
                // freight_id from the returned intent.
                FreightMouldActivity.launchForResult(this, 1);
                break;
            case R.id.tvAddSize:
                // Adding a row appends to list and registers a fresh SizeBean and two watchers at
                // the new index. With one row present, for example, the new index is 1 and
                // valueMap gains key 1, which keeps all four structures aligned.
                list.add(new SizeBean());
                valueMap.put(list.size() - 1, new SizeBean());
                watcherName.add(new MyTextWatcher(list.size() - 1, true));
                watcherSpec.add(new MyTextWatcher(list.size() - 1, false));
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                Log.e("tvAddSize", "tvAddSize.getTop = " + tvAddSize.getTop());
                // The scroll is posted rather than run immediately, so it reads tvAddSize's
                // position after the queued relayout that follows the new row.
                recyclerViewSize.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, tvAddSize.getTop());
                    }
                });
                break;
            case R.id.tvNext:
                // Checks run in this order: title, product photos, spec rows, detail photos, then
                // freight. The first failing check shows a toast and stops, so no upload starts.
                if (TextUtils.isEmpty(etTilte.getText().toString())) {
                    showErrorToast("请输入商品名称");
                    return;
                }

                // A size of 1 means the list holds only the null add tile.
                if (listImg.size() == 1) {
                    showErrorToast("请上传商品图片");
                    return;
                }

                // specJson is cleared first so a failed validation never leaves JSON from an
                // earlier attempt.
                specJson = "";
                List<SizeBean> listSize = new ArrayList<>();
                // A row with both fields empty is skipped silently, and a row with only one field
                // filled stops with a toast. For example, name "Color" with sub "Red，Blue" is kept
                // with sub rewritten to "Red,Blue".
                for (int i = 0; i < list.size(); i++) {
                    SizeBean bean = valueMap.get(i);
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.getName()) && !TextUtils.isEmpty(bean.getSub())) {
                            // Replacing the full-width comma with an ASCII comma changes the bean
                            // stored in valueMap itself, so the edit text keeps the original form
                            // only until the row is rebound.
                            bean.setSub(bean.getSub().replace("，", ","));
                            listSize.add(bean);
                        } else if (!TextUtils.isEmpty(bean.getName()) && TextUtils.isEmpty(bean.getSub())) {
                            showErrorToast("请输入" + bean.getName() + "的属性值");
                            return;
                        } else if (TextUtils.isEmpty(bean.getName()) && !TextUtils.isEmpty(bean.getSub())) {
                            showErrorToast("请输入" + bean.getSub() + "的规格");
                            return;
                        }
                    }

                }
                // At least one complete name/value row is required.
                if (listSize.size() == 0) {
                    showErrorToast("请填写规格与属性");
                    return;
                }
                Gson gson = new Gson();
                // Gson writes each SizeBean's name and sub, giving for example
                // [{"name":"Color","sub":"Red,Blue"}].
                specJson = gson.toJson(listSize);
                Log.e("xing", "json = " + specJson);

                if (listDetailImg.size() == 1) {
                    showErrorToast("请上传详情图片");
                    return;
                }

                // With no template chosen, a dialog warns that shipping will default to free. Only
                // its confirm callback starts the upload; the other callbacks do nothing, leaving
                // the user on the form.
                if (freight_id == 0) {
                    DialogUtil.showTwoBtnDialog(this, true, "提示", getResources().getColor(R.color.color_text),
                            "不选择运费模板将默认包邮", getResources().getColor(R.color.color_text), "继续编辑", getResources().getColor(R.color.color_text),
                            "包邮", getResources().getColor(R.color.color_text), new DialogUtil.DialogClickLisenter() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void confirm() {
                                    uploadImg();
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                } else {
                    uploadImg();
                }
                break;
        }
    }

    /**
     * 1.上传商品图片
     */
    private void uploadImg() {
        // The progress dialog is dismissed in both callbacks, and the next step shows its own.
        showProgressDialog();
        List<File> fileImg = new ArrayList<>();
        // The null add tile is skipped. Each file path is the compressed path when present and
        // otherwise the original path.
        for (int i = 0; i < listImg.size(); i++) {
            if (listImg.get(i) != null) {
                String path;
                LocalMedia media = listImg.get(i);
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                    path = media.getCompressPath();
                } else if (!TextUtils.isEmpty(media.getCutPath())) {
                    path = media.getPath();
                } else {
                    path = media.getPath();
                }
                fileImg.add(new File(path));
            }
        }

        // On success the returned URL list is handed to uploadDetailImg. On failure only a toast
        // is shown, so nothing further is sent.
        RequestModel.getInstance()
                .uploadImgListRequest("/api/index/upload", fileImg, PublishGoodsActivity.this, String.class, new DataListCallBack<String>() {
                    @Override
                    public void onSuccess(final List<String> t) {
                        dismissProgressDialog();
                        // runOnUiThread starts the next step on the main thread, whichever thread
                        // delivered the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadDetailImg(t);
                            }
                        });
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    /**
     * 2.上传详情图片
     */
    private void uploadDetailImg(final List<String> goodsImgs) {
        // Detail photos are uploaded the same way as product photos, with the null add tile
        // skipped.
        showProgressDialog();
        List<File> fileImg = new ArrayList<>();
        for (int i = 0; i < listDetailImg.size(); i++) {
            if (listDetailImg.get(i) != null) {
                String path;
                LocalMedia media = listDetailImg.get(i);
                if (!TextUtils.isEmpty(media.getCompressPath())) {
                    path = media.getCompressPath();
                } else if (!TextUtils.isEmpty(media.getCutPath())) {
                    path = media.getPath();
                } else {
                    path = media.getPath();
                }
                fileImg.add(new File(path));
            }
        }

        // On success both URL lists go to publishGoods; on failure the chain stops after a toast.
        RequestModel.getInstance()
                .uploadImgListRequest("/api/index/upload", fileImg, PublishGoodsActivity.this, String.class, new DataListCallBack<String>() {
                    @Override
                    public void onSuccess(final List<String> goodsDetailImgs) {
                        dismissProgressDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                publishGoods(goodsImgs, goodsDetailImgs);
                            }
                        });
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    /**
     * 3.发布商品
     */
    private void publishGoods(List<String> goodsImgs, final List<String> goodsDetailImgs) {
        showProgressDialog();

        // URLs are joined with commas and the trailing comma is cut, so ["a","b"] becomes "a,b,",
        // then "a,b". The trim needs at least one URL, since it removes the last character.
        String images = "";
        for (int i = 0; i < goodsImgs.size(); i++) {
            images += goodsImgs.get(i) + ",";
        }
        images = images.substring(0, images.length() - 1);

        String desc = "";
        for (int i = 0; i < goodsDetailImgs.size(); i++) {
            desc += goodsDetailImgs.get(i) + ",";
        }
        desc = desc.substring(0, desc.length() - 1);

        Map<String, Object> map = new HashMap<>();
        // The token comes from the logged-in user, and type_id is always 1 here.
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("title", etTilte.getText().toString());
        map.put("type_id", 1);
        map.put("images", images);
        map.put("desc", desc);
        // When a template is chosen, the request sends free_shipping 2 with freight_id; with no
        // template it sends free_shipping 1 and no freight_id.
        if (freight_id != 0) {
            map.put("free_shipping", 2);
            map.put("freight_id", freight_id);
        } else {
            map.put("free_shipping", 1);
        }


        RequestModel.getInstance()
                .postFormRequestDataII("/api/v2/shop/goodsAdd", map, PublishGoodsActivity.this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        dismissProgressDialog();

                        // The response is parsed twice: first as SallyBean to read code and msg,
                        // then as GoodsPublishBean to get the new goods id when code is 200.
                        Gson gson = new Gson();
                        SallyBean sallyBean = gson.fromJson(t, SallyBean.class);
                        if (sallyBean.getCode() == 200) {
                            GoodsPublishBean goodsPublishBean = gson.fromJson(t, GoodsPublishBean.class);
                            // The id returned by the goods request ties the spec upload to the
                            // product just created.
                            publishSpec(goodsPublishBean.getData().getId());
                        } else {
                            showErrorToast(sallyBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }


    /**
     * 4.发布规格
     */
    private void publishSpec(String id) {
        // Sends the specJson saved during validation, together with the goods id. On code 200 the
        // screen opens ConfigureSpecActivity with the response and then finishes itself.
        showProgressDialog();

        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        map.put("attr", specJson);
        Log.e("okhttp", "specJson = " + specJson);

        RequestModel.getInstance()
                .postFormRequestDataII("/api/v2/shop/specAdd", map, PublishGoodsActivity.this, SpecPublishBean.class, new DataCallBack<SpecPublishBean>() {
                    @Override
                    public void onSuccess(SpecPublishBean specBean) {
                        dismissProgressDialog();
                        if (specBean.getCode() == 200) {
                            ConfigureSpecActivity.launch(PublishGoodsActivity.this, specBean);
                            finish();
                        } else {
                            showErrorToast(specBean.getMsg());
                        }

                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }


    private void initRecyclerViewSize() {
        // Turning off nested scrolling lets the rows scroll with the outer NestedScrollView
        // instead of inside their own list.
        recyclerViewSize.setNestedScrollingEnabled(false);
        recyclerViewSize.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // The list starts with one empty row at index 0, with its matching valueMap entry and
        // watchers, which sets up the index alignment that the add-row handler extends.
        list.add(new SizeBean());
        valueMap.put(0, new SizeBean());
        watcherName.add(new MyTextWatcher(0, true));
        watcherSpec.add(new MyTextWatcher(0, false));
        adapter = new CommonAdapter<SizeBean>(getApplicationContext(), R.layout.item_publish_goods_size, list) {
            @Override
            protected void convert(ViewHolder holder, SizeBean s, int position) {
                EditText et0 = holder.getView(R.id.et0);
                EditText et1 = holder.getView(R.id.et1);
                // A recycled holder may still carry another row's watcher, so every watcher is
                // removed before this row's is attached. Otherwise setText would write into a
                // different row's bean.
                for (int i = 0; i < watcherName.size(); i++) {
                    et0.removeTextChangedListener(watcherName.get(i));
                }
                et0.addTextChangedListener(watcherName.get(position));
                // setText fires this row's watcher, which writes the same text back into valueMap.
                // A null stored value comes back as an empty string.
                et0.setText(valueMap.get(position).getName());
                for (int i = 0; i < watcherSpec.size(); i++) {
                    et1.removeTextChangedListener(watcherSpec.get(i));
                }
                et1.addTextChangedListener(watcherSpec.get(position));
                et1.setText(valueMap.get(position).getSub());
            }
        };
        recyclerViewSize.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    private void initRecyclerViewDetailImg() {
        recyclerViewDetailImg.setNestedScrollingEnabled(false);
        // Both photo grids lay out five tiles per row.
        recyclerViewDetailImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        listDetailImg = new ArrayList<>();
        // The grid starts with only the add tile.
        listDetailImg.add(null);
        adapterDetailImg = new CommonAdapter<LocalMedia>(getApplicationContext(), R.layout.item_img_add, listDetailImg) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia s, final int position) {
                // The delete icon shows only on real photos, not on the add tile.
                holder.setVisible(R.id.ivDelete, s != null);
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Deleting removes the entry at the bound position, then restores the add
                        // tile if the list was full. For example, 9 photos minus one leaves 8
                        // photos plus the tile.
                        listDetailImg.remove(position);
                        if (!listDetailImg.contains(null)) {
                            listDetailImg.add(null);
                        }
                        adapterDetailImg.notifyDataSetChanged();
                    }
                });

                // A null entry draws the upload icon. A photo is previewed from its compressed
                // path, else its cut path, else its original path.
                if (s == null) {
                    holder.setImageResource(R.id.iv, R.mipmap.wd_dingdan_shangchuan);
                } else {
                    ImageView iv = holder.getView(R.id.iv);
                    String path;
                    if (!TextUtils.isEmpty(s.getCompressPath())) {
                        path = s.getCompressPath();
                    } else if (!TextUtils.isEmpty(s.getCutPath())) {
                        path = s.getCutPath();
                    } else {
                        path = s.getPath();
                    }
                    ImageUtil.setLocalImage(getApplicationContext(), path, iv, R.drawable.img_defaultimg);
                }
            }
        };

        recyclerViewDetailImg.setAdapter(adapterDetailImg);
        adapterDetailImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //0:产品图 1：详情图
                if (listDetailImg.size() == 0 || listDetailImg.get(position) == null) {
                    // Flag 1 tells onActivityResult to put the result into listDetailImg.
                    openImgFlag = 1;
                    showPicDialog();
                }
            }
        });
    }

    /**
     * Sets up the product-photo grid with the same add-tile and delete behaviour as the detail
     * grid, working on listImg instead.
     */
    private void initRecyclerViewImg() {
        recyclerViewImg.setNestedScrollingEnabled(false);
        recyclerViewImg.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        listImg = new ArrayList<>();
        listImg.add(null);
        adapterImg = new CommonAdapter<LocalMedia>(getApplicationContext(), R.layout.item_img_add, listImg) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia s, final int position) {
                holder.setVisible(R.id.ivDelete, s != null);
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        listImg.remove(position);
                        if (!listImg.contains(null)) {
                            listImg.add(null);
                        }
                        adapterImg.notifyDataSetChanged();
                    }
                });

                if (s == null) {
                    holder.setImageResource(R.id.iv, R.mipmap.wd_dingdan_shangchuan);
                } else {
                    ImageView iv = holder.getView(R.id.iv);
                    String path;
                    if (!TextUtils.isEmpty(s.getCompressPath())) {
                        path = s.getCompressPath();
                    } else if (!TextUtils.isEmpty(s.getCutPath())) {
                        path = s.getCutPath();
                    } else {
                        path = s.getPath();
                    }
                    ImageUtil.setLocalImage(getApplicationContext(), path, iv, R.drawable.img_defaultimg);
                }
            }
        };

        recyclerViewImg.setAdapter(adapterImg);
        adapterImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //0:产品图 1：详情图
                if (listImg.size() == 0 || listImg.get(position) == null) {
                    // Flag 0 tells onActivityResult to put the result into listImg.
                    openImgFlag = 0;
                    showPicDialog();
                }
            }
        });
    }

    /**
     * Shows a bottom sheet with gallery, camera and cancel choices. It reads openImgFlag, which
     * the grid must set before calling.
     */
    private void showPicDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_open_camera_gallery;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                conentView.findViewById(R.id.tvGrallery).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        openCamera = false;
                        // The target list's current photos, minus the add tile, are passed in as
                        // the preselection. The gallery then returns the full new selection, which
                        // onActivityResult uses to replace that list.
                        List<LocalMedia> selected = new ArrayList<>();
                        if (openImgFlag == 0) {
                            selected = new ArrayList<>(listImg);
                            if (selected.contains(null)) {
                                // Only one null is removed, which is enough because each list
                                // holds at most one add tile.
                                selected.remove(null);
                            }
                        } else if (openImgFlag == 1) {
                            selected = new ArrayList<>(listDetailImg);
                            if (selected.contains(null)) {
                                selected.remove(null);
                            }
                        }
                        SelectorImageUtil.openGallery(PublishGoodsActivity.this, 9, 1, PictureConfig.MULTIPLE, 1024, 1024, false, selected);
                    }
                });
                conentView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // Marks the result as a single camera photo, which onActivityResult
                        // appends to the list rather than using to replace it.
                        openCamera = true;
                        SelectorImageUtil.openImageCamera(PublishGoodsActivity.this, false, 1);
                    }
                });

                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is handled whenever data is present, regardless of resultCode. A missing
        // freight_id extra reads as 0, which means no template.
        if (requestCode == 1 && data != null) {
            String freight_title = data.getStringExtra("freight_title");
            freight_id = data.getIntExtra("freight_id", 0);
            tvFreight.setText(freight_title);
        }

        // Picker results are applied only when the picker reports RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // PictureConfig.CHOOSE_REQUEST is the picker result code handled here; a gallery
                // result replaces the old list completely, a camera photo is appended to it.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    if (openImgFlag == 0) {
                        // The camera path drops the add tile and appends the new photo; the
                        // gallery path clears the list first. For example, 3 photos plus the tile
                        // followed by one camera shot gives 4 photos, then the tile again.
                        if (openCamera) {
                            listImg.remove(null);
                        } else {
                            listImg.clear();
                        }
                        listImg.addAll(selectList);
                        // The add tile comes back only below 9 entries, so a list holding 9 or
                        // more photos shows no add tile.
                        if (listImg.size() < 9) {
                            listImg.add(null);
                        }
                        adapterImg.notifyDataSetChanged();
                    } else if (openImgFlag == 1) {
                        if (openCamera) {
                            listDetailImg.remove(null);
                        } else {
                            listDetailImg.clear();
                        }
                        listDetailImg.addAll(selectList);
                        if (listDetailImg.size() < 9) {
                            listDetailImg.add(null);
                        }
                        adapterDetailImg.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Holds one spec row: the spec name and, in sub, its comma-separated values. Gson serialises
     * exactly these two fields for the spec request.
     */
    class SizeBean {
        String name;
        String sub;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSub() {
            return sub;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }
    }

    /**
     * Tied to one row index and to either the name field or the value field. It copies every edit
     * into that row's SizeBean in valueMap, which is where validation reads the values from.
     */
    public class MyTextWatcher implements TextWatcher {
        private int position;
        private boolean isName;

        public MyTextWatcher(int position, boolean isName) {
            this.position = position;
            this.isName = isName;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // valueMap must already hold an entry at position; every row gets one when it is
            // created, before any watcher for it is attached.
            SizeBean bean = valueMap.get(position);
            if (isName) {
                bean.setName(editable.toString());
            } else {
                bean.setSub(editable.toString());
            }
            valueMap.put(position, bean);
        }
    }
}
