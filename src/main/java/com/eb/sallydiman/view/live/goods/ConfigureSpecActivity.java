/*
 * Lets a seller set price, original price, stock, weight and a picture for each spec row of a
 * goods item, then uploads the pictures and publishes the rows. The rows come from a
 * SpecPublishBean passed in the launch intent. list holds them and is shared by the adapter, the
 * per-row MyTextWatcher objects, the batch fields that overwrite every row, and the picture
 * picker. Row edits write straight into list, while batch edits and picture changes write into
 * list and then rebind the adapter. Next validates every row, uploads the local pictures, swaps in
 * the returned URLs, posts the rows as JSON, and closes the screen on a 200 reply.
 */
package com.eb.sallydiman.view.live.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.RealNameBean;
import com.eb.sallydiman.bean.SpecPublishBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.DataListCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class ConfigureSpecActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.etAllPrice)
    EditText etAllPrice;
    @Bind(R.id.etAllOldPrice)
    EditText etAllOldPrice;
    @Bind(R.id.etAllKuCun)
    EditText etAllKuCun;
    @Bind(R.id.etAllWeight)
    EditText etAllWeight;
    @Bind(R.id.ivAll)
    RoundImageView ivAll;
    @Bind(R.id.ivAllDelete)
    ImageView ivAllDelete;

    SpecPublishBean specBean;
    CommonAdapter<SpecPublishBean.DataBean.AttrBean> adapter;
    /**
     * The rows being edited, read and written by index from every handler in this class; the
     * adapter is built over this same reference.
     */
    List<SpecPublishBean.DataBean.AttrBean> list;
    /**
     * One watcher per row for each of the four row fields, built in initRecyclerView. Index i
     * writes into list row i, so each of these lists must be as long as list. No code here adds or
     * removes rows after they are built.
     */
    private List<MyTextWatcher> watcherPrice = new ArrayList<>();
    private List<MyTextWatcher> watcherOldPrice = new ArrayList<>();
    private List<MyTextWatcher> watcherStock = new ArrayList<>();
    private List<MyTextWatcher> watcherWeight = new ArrayList<>();

    /**
     * Row whose picture the next picker result replaces; -1 means every row plus the batch
     * preview. It is set just before showPicDialog opens and read in onActivityResult.
     */
    int openImgPosition;

    /**
     * The bean travels as a Serializable extra under the key specBean, the same key initData reads
     * back.
     */
    public static void launch(Context context, SpecPublishBean specBean) {
        context.startActivity(new Intent(context, ConfigureSpecActivity.class)
                .putExtra("specBean", specBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_spec);
        AndroidBug.assistActivity(this);
        // Binding must come after setContentView, because the binder looks each id up in that
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "配置规格";
    }


    @Override
    protected void initData() {
        View view_nav_bar = findViewById(R.id.view_nav_barII);
        // When ScreenUtil reports a navigation bar height above 0, the spacer is shown with its
        // height set to getVirtualBarHeigh's value; otherwise the spacer is set to GONE and takes
        // no space.
        if (ScreenUtil.getNavigationBarHeight(ConfigureSpecActivity.this) > 0) {
            view_nav_bar.setVisibility(View.VISIBLE);
            int h = ScreenUtil.getVirtualBarHeigh(ConfigureSpecActivity.this);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_nav_bar.getLayoutParams();
            lp.height = h;
            view_nav_bar.setLayoutParams(lp);
        } else {
            view_nav_bar.setVisibility(View.GONE);
        }
        specBean = (SpecPublishBean) getIntent().getSerializableExtra("specBean");
        // A missing bean finishes the screen at once, and nothing below runs, because there would
        // be no rows to work on.
        if (specBean == null) {
            finish();
        } else {
            list = specBean.getData().getAttr();
            // initRecyclerView creates the adapter that the batch watchers and click handlers
            // installed by setAllSpec call, so it has to come first.
            initRecyclerView();
            hideLoadingLayout();
            // Next only validates and uploads; publishing starts from the upload success callback.
            tvNext.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    uploadImg();
                }
            });
            setAllSpec();
        }
    }

    private void setAllSpec() {
        // Each batch field copies its value into that field of every row and rebinds, overwriting
        // any per-row edits. Empty or unparseable text stores 0, which rows then display as blank.
        // Example: typing 9. sets every price to 9.0, because Float.valueOf accepts a trailing
        // point, and each row then shows 9.0.
        etAllPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < list.size(); i++) {
                    String p = etAllPrice.getText().toString();
                    if (TextUtils.isEmpty(p))
                        list.get(i).setPrice(0.00f);
                    else
                        list.get(i).setPrice(parseFloatOrZero(p));
                }
                // Rebinding reruns convert, whose setText calls fire the row watchers; these write
                // the same values back into list.
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
        etAllOldPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < list.size(); i++) {
                    String p = etAllOldPrice.getText().toString();
                    if (TextUtils.isEmpty(p))
                        list.get(i).setOld_price(0.00f);
                    else
                        list.get(i).setOld_price(parseFloatOrZero(p));
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
        // Stock goes through parseIntOrZero, so text such as 2.5, or a number past int range,
        // stores 0 in every row.
        etAllKuCun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < list.size(); i++) {
                    String p = etAllKuCun.getText().toString();
                    if (TextUtils.isEmpty(p))
                        list.get(i).setStock(0);
                    else
                        list.get(i).setStock(parseIntOrZero(p));
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
        etAllWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < list.size(); i++) {
                    String p = etAllWeight.getText().toString();
                    if (TextUtils.isEmpty(p))
                        list.get(i).setWeight(0.00f);
                    else
                        list.get(i).setWeight(parseFloatOrZero(p));
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });

        ivAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 tells onActivityResult to apply the picked image to all rows and to the batch
                // preview.
                openImgPosition = -1;
                showPicDialog();
            }
        });
        ivAllDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the picture of every row, including pictures picked for a single row,
                // then resets the batch preview to the upload placeholder.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPic("");
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                ivAll.setImageResource(R.mipmap.wd_shimingrenzheng_shangchuan);
                ivAllDelete.setVisibility(View.INVISIBLE);
            }
        });
    }

    //上传图片
    private void uploadImg() {
        // Rows are checked in order, and the first failing row stops everything with a toast. Only
        // price, stock and picture are required, so a zero old price or weight passes. fileImg is
        // built in row order, which is how the returned URLs are matched back to rows by index.
        List<File> fileImg = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // 0 stands for an unfilled value here, so an explicitly typed price or stock of 0 is
            // rejected the same way as an empty field.
            if (list.get(i).getPrice() == 0) {
                showErrorToast("请填写" + list.get(i).getSpec_name() + "的价格");
                return;
            } else if (list.get(i).getStock() == 0) {
                showErrorToast("请填写" + list.get(i).getSpec_name() + "的库存");
                return;
            } else if (TextUtils.isEmpty(list.get(i).getPic())) {
                showErrorToast("请上传" + list.get(i).getSpec_name() + "的图片");
                return;
            }
            fileImg.add(new File(list.get(i).getPic()));
        }
        showProgressDialog();
        // All local files go up in one request. On failure list is still unchanged, so pressing
        // next again retries from the same local paths.
        RequestModel.getInstance().uploadImgListRequest("/api/index/upload", fileImg, this, String.class, new DataListCallBack<String>() {
            @Override
            public void onSuccess(final List<String> t) {
                dismissProgressDialog();
                // Each row's local path is swapped for its uploaded URL before publish, so the
                // JSON carries server URLs, and restored afterwards so a retry uploads the local
                // files again. If the list comes back shorter than the rows, t.get(i) throws.
                ConfigureSpecActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> localPics = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            localPics.add(list.get(i).getPic());
                            list.get(i).setPic(t.get(i));
                        }
                        publish();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setPic(localPics.get(i));
                        }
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

    //发布
    private void publish() {
        // A new progress dialog is opened here because the upload success path dismissed its own
        // before calling this method.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        // The goods id is read from the first row only.
        map.put("id", list.get(0).getGoods_id());
        Gson gson = new Gson();
        // Gson turns the rows into JSON synchronously, before the request is issued. That is why
        // uploadImg can restore the local paths as soon as this method returns.
        String attr = gson.toJson(list);
        map.put("attr", attr);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/moneyAdd", map, this, RealNameBean.class, new DataCallBack<RealNameBean>() {
            @Override
            public void onSuccess(RealNameBean realNameBean) {
                dismissProgressDialog();
                // Only code 200 counts as success; any other code shows the server's msg and
                // leaves the screen open for another try.
                if (realNameBean.getCode() == 200) {
                    showSuccessToast("发布成功");
                    // The event is posted under the tag refresh_store_goods_list, which
                    // subscribers registered for that tag receive, and then the screen closes.
                    EventBus.getDefault().post("refresh_store_goods_list", "refresh_store_goods_list");
                    finish();
                } else {
                    showErrorToast(realNameBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // All four watchers for every row are built before the adapter, because convert picks them
        // by position.
        for (int i = 0; i < list.size(); i++) {
            watcherPrice.add(new MyTextWatcher(i, 0));
            watcherOldPrice.add(new MyTextWatcher(i, 1));
            watcherStock.add(new MyTextWatcher(i, 2));
            watcherWeight.add(new MyTextWatcher(i, 3));
        }
        adapter = new CommonAdapter<SpecPublishBean.DataBean.AttrBean>(getApplicationContext(), R.layout.item_configure_spec, list) {
            @Override
            protected void convert(ViewHolder holder, final SpecPublishBean.DataBean.AttrBean s, final int position) {
                holder.setText(R.id.tvTitle, s.getSpec_name());
                EditText etPrice = holder.getView(R.id.etPrice);
                EditText etOldPrice = holder.getView(R.id.etOldPrice);
                EditText etKuCun = holder.getView(R.id.etKuCun);
                EditText etWeight = holder.getView(R.id.etWeight);
                ImageView ivDelete = holder.getView(R.id.ivDelete);
                RoundImageView iv = holder.getView(R.id.iv);
                // Row views are recycled, so this EditText may still carry another row's watcher.
                // All price watchers are removed before this row's watcher is added, or typing
                // would write into the wrong row.
                for (int i = 0; i < watcherPrice.size(); i++) {
                    etPrice.removeTextChangedListener(watcherPrice.get(i));
                }
                // The watcher is attached before setText, so setText fires it and stores the
                // parsed text back. For example, a price of 12.5f is shown as 12.5 and written
                // back as 12.5. A value of 0 is shown blank.
                etPrice.addTextChangedListener(watcherPrice.get(position));
                if (s.getPrice() == 0f)
                    etPrice.setText("");
                else
                    etPrice.setText(s.getPrice() + "");
                // Same detach-then-attach step as for price, so the recycled field writes only to
                // this row's old price.
                for (int i = 0; i < watcherOldPrice.size(); i++) {
                    etOldPrice.removeTextChangedListener(watcherOldPrice.get(i));
                }
                etOldPrice.addTextChangedListener(watcherOldPrice.get(position));
                if (s.getOld_price() == 0f)
                    etOldPrice.setText("");
                else
                    etOldPrice.setText(s.getOld_price() + "");
                // Stock uses the same sequence; an int displays without a decimal point, for
                // example 30.
                for (int i = 0; i < watcherStock.size(); i++) {
                    etKuCun.removeTextChangedListener(watcherStock.get(i));
                }
                etKuCun.addTextChangedListener(watcherStock.get(position));
                if (s.getStock() == 0)
                    etKuCun.setText("");
                else
                    etKuCun.setText(s.getStock() + "");
                // Weight uses the same sequence.
                for (int i = 0; i < watcherWeight.size(); i++) {
                    etWeight.removeTextChangedListener(watcherWeight.get(i));
                }
                etWeight.addTextChangedListener(watcherWeight.get(position));
                if (s.getWeight() == 0f)
                    etWeight.setText("");
                else
                    etWeight.setText(s.getWeight() + "");
                // An empty path shows the upload placeholder and hides the delete icon. Any other
                // path is loaded as a local image with the delete icon shown.
                if (TextUtils.isEmpty(s.getPic())) {
                    holder.setImageResource(R.id.iv, R.mipmap.wd_shimingrenzheng_shangchuan);
                    ivDelete.setVisibility(View.INVISIBLE);
                } else {
                    ImageUtil.setLocalImage(getApplicationContext(), s.getPic(), iv, R.drawable.img_defaultimg);
                    ivDelete.setVisibility(View.VISIBLE);
                }
                ivDelete.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // position is the bind-time index captured by this listener; clearing the
                        // path and rebinding brings back the placeholder.
                        list.get(position).setPic("");
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    }
                });
                iv.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Remembers the row so onActivityResult writes the picked path into it.
                        openImgPosition = position;
                        showPicDialog();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }

    /**
     * Returns 0 for any text Float.valueOf rejects, such as a lone . or - typed mid-edit, so
     * partial input never throws inside a watcher.
     */
    private float parseFloatOrZero(String p) {
        try {
            return Float.valueOf(p);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Returns 0 for text that is not a whole int: 2.5 and 3000000000, which is past int range,
     * both give 0.
     */
    private int parseIntOrZero(String p) {
        try {
            return Integer.valueOf(p);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Writes one field of one row: position selects the row in list, and flag selects the field.
     * It never rebinds the adapter, so the EditText being typed in keeps its raw text until the
     * next rebind.
     */
    public class MyTextWatcher implements TextWatcher {
        private int position;
        private int flag;//0代表价格 1代表原价 2代表库存 3代表重量

        public MyTextWatcher(int position, int flag) {
            this.position = position;
            this.flag = flag;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text stores 0, the value uploadImg treats as unfilled for price and stock.
            if (TextUtils.isEmpty(editable.toString())) {
                if (flag == 0) {
                    list.get(position).setPrice(0f);
                } else if (flag == 1) {
                    list.get(position).setOld_price(0f);
                } else if (flag == 2) {
                    list.get(position).setStock(0);
                } else
                    list.get(position).setWeight(0f);
            } else {
                // Any flag other than 0, 1 or 2 falls through to weight.
                if (flag == 0) {
                    list.get(position).setPrice(parseFloatOrZero(editable.toString()));
                } else if (flag == 1) {
                    list.get(position).setOld_price(parseFloatOrZero(editable.toString()));
                } else if (flag == 2) {
                    // Stock must be whole digits, or 0 is stored.
                    list.get(position).setStock(parseIntOrZero(editable.toString()));
                } else
                    list.get(position).setWeight(parseFloatOrZero(editable.toString()));
            }
        }
    }

    /**
     * Each option dismisses the dialog before opening the gallery or the camera. The result
     * arrives in onActivityResult, which relies on the openImgPosition set before this call.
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
                        SelectorImageUtil.openGallery(ConfigureSpecActivity.this, 1, 1, PictureConfig.MULTIPLE, 1024, 1024, false, null);
                    }
                });
                conentView.findViewById(R.id.tvCamera).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        SelectorImageUtil.openImageCamera(ConfigureSpecActivity.this, false, 1);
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
        // Request code PictureConfig.CHOOSE_REQUEST is the picture-selection result. Other codes
        // and cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection leaves every row unchanged.
                    if (selectList.size() == 0) return;
                    // Only the first selected item is used.
                    LocalMedia s = selectList.get(0);
                    String path;
                    // Prefers the compressed file, then the cropped one, then the original path.
                    if (!TextUtils.isEmpty(s.getCompressPath()))
                        path = s.getCompressPath();
                    else if (!TextUtils.isEmpty(s.getCutPath()))
                        path = s.getCutPath();
                    else
                        path = s.getPath();
                    // -1 came from the batch picture button: every row gets the same path, and the
                    // batch preview is updated to match. A single-row pick leaves the batch
                    // preview untouched.
                    if (openImgPosition == -1) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setPic(path);
                        }
                        if (TextUtils.isEmpty(path)) {
                            ivAll.setImageResource(R.mipmap.wd_shimingrenzheng_shangchuan);
                            ivAllDelete.setVisibility(View.INVISIBLE);
                        } else {
                            ImageUtil.setLocalImage(getApplicationContext(), path, ivAll, R.drawable.img_defaultimg);
                            ivAllDelete.setVisibility(View.VISIBLE);
                        }
                    } else
                        list.get(openImgPosition).setPic(path);
                    // One rebind covers both branches, so the row thumbnails show the new path.
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    break;
            }
        }
    }
}
