/*
 * Screen for creating or editing a freight template: a name, a first-item price and an
 * additional-item price, plus an optional second price pair that applies to a chosen set of
 * provinces. The id extra picks the mode. initData reads it and calls getArea, which loads the
 * province list into arealist; for a non-zero id it then calls getMouldDetail to prefill the form
 * and the selected provinces. The province dialog toggles check flags directly on arealist
 * entries, its Done button copies the checked entries into tagList, and setTagData draws tagList
 * in the flow layout. Tapping tvNew validates the inputs, and newMould posts them to the add or
 * edit endpoint and sends a refresh event on success.
 */
package com.eb.sallydiman.view.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ScreenUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.FreightMouldDetailBean;
import com.eb.sallydiman.bean.RealNameBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 新建模板
 */
public class NewFreightMouldActivity extends BaseActivity {


    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etPrice)
    EditText etPrice;
    @Bind(R.id.etNum)
    EditText etNum;
    @Bind(R.id.etPrice2)
    EditText etPrice2;
    @Bind(R.id.tvAddArea)
    TextView tvAddArea;
    @Bind(R.id.tvNew)
    TextView tvNew;
    @Bind(R.id.tvArea2)
    TextView tvArea2;
    @Bind(R.id.etPriceII)
    EditText etPriceII;
    @Bind(R.id.etNum2)
    EditText etNum2;
    @Bind(R.id.etPriceII2)
    EditText etPriceII2;
    @Bind(R.id.llArea2)
    LinearLayout llArea2;
    @Bind(R.id.flowLayout)
    TagFlowLayout flowLayout;

    /**
     * Template id from the launching intent. 0 means create a new template, and any other value
     * means edit that template; getArea and newMould both branch on it.
     */
    int id;


    /**
     * Pass 0 as id to open an empty form, or an existing template's id to load and edit it.
     */
    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, NewFreightMouldActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_freight_mould);
        AndroidBug.assistActivity(this);//防止键盘挡住输入框

        // Fills the @Bind fields and wires the click handlers through the view binder. Until this
        // runs the view fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "新建模板";
    }

    @Override
    protected void initData() {
        //虚拟导航栏高度;
        View view_nav_bar = findViewById(R.id.view_nav_barII);
        // The spacer gets the virtual bar's height only when a navigation bar is present.
        // Otherwise it is removed from layout, so it takes no space.
        if (ScreenUtil.getNavigationBarHeight(this) > 0) {
            view_nav_bar.setVisibility(View.VISIBLE);
            int h = ScreenUtil.getVirtualBarHeigh(this);
            //重新设置可用高度
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_nav_bar.getLayoutParams();
            lp.height = h;
            view_nav_bar.setLayoutParams(lp);
        } else {
            view_nav_bar.setVisibility(View.GONE);
        }


        tvAddArea.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线

        // With no extra, the default of 0 puts the screen in create mode.
        id = getIntent().getIntExtra("id", 0);
        // The province list is always fetched first. getMouldDetail runs only after it arrives,
        // because prefilling marks entries in arealist.
        getArea();

        llArea2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showAreaDialog();
            }
        });
    }

    /**
     * Loads every province with no parameters. On success it stores the list and either chains to
     * getMouldDetail (edit) or hides the loading layout (create).
     */
    private void getArea() {
        Map<String, Object> map = new HashMap<String, Object>();
        RequestModel.getInstance().postFormRequestDataII("/api/index/area", map, NewFreightMouldActivity.this,
                AreaBean.class, new DataCallBack<AreaBean>() {
                    @Override
                    public void onSuccess(AreaBean areaBean) {
                        if (areaBean.getCode() == 200) {
                            arealist = areaBean.getData().getList();

                            // Edit mode keeps the loading layout up until getMouldDetail's
                            // callback hides it.
                            if (id != 0) {
                                getMouldDetail();
                            } else {
                                hideLoadingLayout();
                            }
                        } else if (areaBean.getCode() == 405) {
                            ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                        } else {
                            // Any other code shows the server message and closes the screen, so
                            // the form is never used without a province list.
                            hideLoadingLayout();
                            showErrorToast(areaBean.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        // A network failure also closes the screen, for the same reason.
                        showErrorToast("网络异常");
                        finish();
                    }
                });
    }

    /**
     * Fetches the template for id and copies its name, prices and provinces into the form. It
     * needs arealist to be loaded already, so it is called only from getArea's success path.
     */
    private void getMouldDetail() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/freightDetail", map, NewFreightMouldActivity.this,
                FreightMouldDetailBean.class, new DataCallBack<FreightMouldDetailBean>() {
                    @Override
                    public void onSuccess(FreightMouldDetailBean freightMouldDetailBean) {

                        // Hidden before the code check, so the loading layout goes away whatever
                        // the server returns.
                        hideLoadingLayout();

                        if (freightMouldDetailBean.getCode() == 200) {
                            etName.setText(freightMouldDetailBean.getData().getTitle());
                            etPrice.setText(freightMouldDetailBean.getData().getFirst_price());
                            etPrice2.setText(freightMouldDetailBean.getData().getMore());
                            // The area section is revealed and filled only when the template has
                            // provinces. Otherwise the second price pair stays hidden and empty.
                            if (!TextUtils.isEmpty(freightMouldDetailBean.getData().getProvince_name())) {
                                // Runs onViewClicked's tvAddArea branch, which shows llArea2 and
                                // hides the add link, just as a user tap would.
                                tvAddArea.performClick();
                                if (tagList == null) {
                                    tagList = new ArrayList<>();
                                }
                                // Starts from an empty tag list so that loaded provinces replace,
                                // rather than add to, any earlier selection.
                                tagList.clear();

                                // Names and ids are paired by index. For example, "A,B" with
                                // province_list ["3","7"] gives tags (A,3) and (B,7).
                                // province_list needs at least as many entries as there are names,
                                // and each entry must parse as an integer, or this loop throws.
                                String[] psArray = freightMouldDetailBean.getData().getProvince_name().split(",");
                                for (int i = 0; i < psArray.length; i++) {
                                    ListBean bean = new ListBean();
                                    bean.setName(psArray[i]);
                                    // These tag beans are new objects, so the matching entries in
                                    // arealist are marked checked here. The dialog then shows the
                                    // loaded provinces as selected.
                                    bean.setId(Integer.valueOf(freightMouldDetailBean.getData().getProvince_list().get(i)));
                                    tagList.add(bean);
                                    for (ListBean area : arealist) {
                                        // Matching is by id, not by object, so every arealist
                                        // entry with that id is marked.
                                        if (area.getId() == bean.getId()) {
                                            area.setCheck(true);
                                        }
                                    }
                                }

                                // Draws the loaded tags in the flow layout and clears the "please
                                // choose" hint.
                                setTagData();
                                // The second price pair is filled only inside this branch, because
                                // it belongs to the province section.
                                etPriceII.setText(freightMouldDetailBean.getData().getFare_first_price());
                                etPriceII2.setText(freightMouldDetailBean.getData().getFare_more());
                            }

                            // Puts the cursor at the end of the loaded name so the user can go on
                            // typing after it.
                            etName.requestFocus();
                            etName.setSelection(etName.getText().toString().length());
                        } else if (freightMouldDetailBean.getCode() == 405) {
                            ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                        }

                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        hideLoadingLayout();
                        showErrorToast("网络异常");
                        finish();
                    }
                });
    }

    /**
     * Built on first use and then reused. Later calls just show it again with its original
     * adapter.
     */
    Dialog areaDialog;
    /**
     * The server's province list, shared as the adapter's data set. Check flags set by the dialog
     * and by getMouldDetail live on these objects.
     */
    List<ListBean> arealist;

    //选择 适用地区 dialog
    private void showAreaDialog() {
        // The reused dialog still shows its adapter over the same arealist, so checks made earlier
        // are kept.
        if (areaDialog != null) {
            areaDialog.show();
        } else {
            areaDialog = DialogUtil.showBottomToTopDialog(NewFreightMouldActivity.this, true, new DialogUtil.InitDialogView() {
                @Override
                public int getLayoutId() {
                    return R.layout.dialog_choose_provice;
                }

                @Override
                public void initView(Dialog dialog, View conentView) {
                    conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // Cancel only dismisses. Toggles already applied to arealist stay and
                            // appear the next time, but tagList and the tags on screen change only
                            // through Done.
                            dialog.dismiss();
                        }
                    });

                    conentView.findViewById(R.id.tvDone).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // Copies the checked provinces into tagList and redraws the tags
                            // before closing.
                            setCheckAreaData();
                            dialog.dismiss();
                        }
                    });

                    RecyclerView recyclerView = conentView.findViewById(R.id.recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    // The adapter wraps arealist itself, not a copy, so a toggle on the list is
                    // what the row displays.
                    CommonAdapter<ListBean> adapter = new CommonAdapter<ListBean>(getApplicationContext(), R.layout.item_dialog_provice,
                            arealist) {
                        @Override
                        protected void convert(ViewHolder holder, ListBean listBean, int position) {
                            holder.setText(R.id.tv, listBean.getName());
                            // The row icon reflects isCheck: one image for selected and another
                            // for unselected.
                            if (listBean.isCheck()) {
                                holder.setImageResource(R.id.iv, R.mipmap.quan1);
                            } else {
                                holder.setImageResource(R.id.iv, R.mipmap.quan);
                            }
                        }
                    };
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Flips the tapped province's flag in place and redraws every row, so
                            // several provinces can be chosen.
                            arealist.get(position).setCheck(!arealist.get(position).isCheck());
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * One province. id is what newMould sends to the server, name is what the dialog and tags
     * display, and isCheck is selection state kept on the client.
     */
    public class ListBean {

        private int id;
        private String name;
        private String code;
        private int pid;
        /**
         * Set by the dialog toggle and by getMouldDetail, and read by setCheckAreaData to build
         * tagList.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }
    }

    /**
     * The provinces that will be submitted. It is null until the first Done or a detail load with
     * provinces, which is why onViewClicked and newMould check for null.
     */
    List<ListBean> tagList;

    /**
     * Rebuilds tagList in arealist order from the checked entries. If entries 2 and 5 are checked,
     * tagList becomes [entry 2, entry 5]. This also replaces the separate beans built in
     * getMouldDetail with the arealist objects.
     */
    private void setCheckAreaData() {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }

        tagList.clear();
        for (int i = 0; i < arealist.size(); i++) {
            if (arealist.get(i).isCheck()) {
                tagList.add(arealist.get(i));
            }
        }

        setTagData();
    }


    /**
     * Needs a non-null tagList. Both callers create it before calling.
     */
    private void setTagData() {
        // An empty selection shows the "please choose" hint in tvArea2, and any selection removes
        // it.
        if (tagList.size() == 0) {
            tvArea2.setHint("请选择");
        } else {
            tvArea2.setHint("");
        }
        // A new adapter is set on every call and replaces the previous tags.
        flowLayout.setAdapter(new TagAdapter<ListBean>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, ListBean listBean) {
                TextView tv = (TextView) LayoutInflater.from(NewFreightMouldActivity.this).inflate(R.layout.item_provice_tag, flowLayout, false);
                // Every tag except the last gets a trailing comma. Tags A, B, C show as "A," "B,"
                // "C", and a single tag shows with no comma.
                if (tagList.size() > 1) {
                    if (position != tagList.size() - 1) {
                        tv.setText(listBean.getName() + ",");
                    } else {
                        tv.setText(listBean.getName());
                    }

                } else {
                    tv.setText(listBean.getName());
                }
                return tv;
            }


            @Override
            public void onSelected(int position, View view) {
                // Selection callbacks only delegate to the base adapter and add nothing.
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });

        // Tapping any tag reopens the province dialog so the selection can be edited. Returning
        // false adds no handling of its own.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {//tag 点击监听
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                showAreaDialog();
                return false;
            }

        });
    }

    /**
     * tvAddArea reveals the province price section. tvNew validates the form and then submits it.
     */
    @OnClick({R.id.tvAddArea, R.id.tvNew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddArea:
                // INVISIBLE keeps the link's space in the layout. No code in this screen hides
                // llArea2 again, so the section stays once it is shown.
                llArea2.setVisibility(View.VISIBLE);
                tvAddArea.setVisibility(View.INVISIBLE);
                break;
            case R.id.tvNew:
                // The checks run in order. The first empty field shows a tip and stops the submit.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showTipToast("请输入模板名称");
                    return;
                }
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    showTipToast("请输入运费金额");
                    return;
                }
                if (TextUtils.isEmpty(etPrice2.getText().toString())) {
                    showTipToast("请输入续件金额");
                    return;
                }

                // The province, price and additional-price checks apply only when the area section
                // is showing.
                if (llArea2.getVisibility() == View.VISIBLE) {
                    if (tagList == null || tagList.size() == 0) {
                        showTipToast("请选择适用地区");
                        return;
                    }

                    if (TextUtils.isEmpty(etPriceII.getText().toString())) {
                        showTipToast("请输入运费金额");
                        return;
                    }
                    if (TextUtils.isEmpty(etPriceII2.getText().toString())) {
                        showTipToast("请输入续件金额");
                        return;
                    }
                }

                // Reached only when every required field for the current section state is filled.
                newMould();
                break;
        }
    }

    /**
     * Builds the form and posts it. With a non-zero id it goes to the edit endpoint and includes
     * id; otherwise it goes to the add endpoint. The progress dialog shown here is dismissed in
     * both callbacks.
     */
    private void newMould() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<String, Object>();
        // is_default is always sent as 2 from this screen.
        map.put("is_default", 2);
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("title", etName.getText().toString());
        map.put("first_price", etPrice.getText().toString());
        map.put("more", etPrice2.getText().toString());
        // The second price pair is sent only when filled, so an unused area section adds nothing
        // to the request.
        if (!TextUtils.isEmpty(etPriceII.getText().toString())) {
            map.put("fare_first_price", etPriceII.getText().toString());
        }
        if (!TextUtils.isEmpty(etPriceII2.getText().toString())) {
            map.put("fare_more", etPriceII2.getText().toString());
        }
        // Joins the province ids with commas. For ids 3 and 7 the loop builds "3,7,", and the trim
        // below turns it into "3,7".
        if (tagList != null && tagList.size() != 0) {
            String province = "";
            for (int i = 0; i < tagList.size(); i++) {
                province = province + tagList.get(i).getId() + ",";
            }

            // Removes the single trailing comma that the loop leaves after the last id.
            if (province.endsWith(",")) {
                province = province.substring(0, province.length() - 1);
            }

            map.put("province", province);
        }


        String url;

        // The edit endpoint needs the template id, and the add endpoint gets none.
        if (id != 0) {
            url = "/api/v2/shop/freightEdit";
            map.put("id", id);
        } else {
            url = "/api/v2/shop/freightAdd";
        }


        RequestModel.getInstance().postFormRequestDataII(url, map, NewFreightMouldActivity.this,
                RealNameBean.class, new DataCallBack<RealNameBean>() {
                    @Override
                    public void onSuccess(RealNameBean realNameBean) {
                        // Dismissed first, whatever the response code.
                        dismissProgressDialog();
                        if (realNameBean.getCode() == 200) {
                            showSuccessToast(realNameBean.getMsg());
                            // Sends 0 under the tag "refresh_freight_mould_list" so that
                            // subscribers registered for that tag can reload, then closes the
                            // screen.
                            EventBus.getDefault().post(0, "refresh_freight_mould_list");
                            finish();
                        } else if (realNameBean.getCode() == 405) {
                            ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                        } else {
                            // The screen stays open with the server's message, so the user can
                            // correct the form and submit again.
                            showErrorToast(realNameBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        // Unlike load failures, a failed submit does not close the screen, so the
                        // entered data is kept.
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    //获取 省份列表 bean
    class AreaBean {

        /**
         * Response status read by getArea: 200 stores the list, 405 shows the token-invalid
         * dialog, and any other value ends the screen.
         */
        private int code;
        private String msg;
        private DataBean data;
        private int count;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Holds the province list. That same list object becomes arealist, so its entries carry
         * the check state used by the dialog and tags.
         */
        public class DataBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }
        }
    }

}
