/*
 * Lets the user add a new delivery address or edit an existing one, then saves or deletes it
 * through the server. launch passes a boolean extra that initData reads to pick the mode, and in
 * edit mode the form is filled from a sticky AddressBean event. At start a handler message spawns
 * one background thread that parses province.json into three index-aligned lists for the area
 * picker, and the handler marks them ready; the area row opens the picker only after that. Saving
 * checks the form in a fixed order and posts it, and every successful save or delete posts a
 * refresh event and closes the screen.
 */
package com.eb.sallydiman.view.classification.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SwitchXView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.AddressBean;
import com.eb.sallydiman.bean.CityBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.network.configuration.OnError;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.classification.adapter.Padapter;
import com.eb.sallydiman.view.classification.bean.JsonBean;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * 添加或编辑地址页面
 */
public class AddressSaveEditActivity extends BaseActivity {

    //选择城市相关
    private boolean isLoaded = false;
    /**
     * Picker data filled by initJsonData off the main thread: entry i of options1Items is a
     * province, options2Items.get(i) holds its city names, and options3Items.get(i).get(c) holds
     * the districts of city c, so the three lists stay aligned by index.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Non-null once parsing has started, which stops MSG_LOAD_DATA from starting a second thread.
     */
    private Thread thread;
    @Bind(R.id.tv_right)
    TextView tvRight;
    /**
     * True while the default switch is off, meaning the next tap turns it on; kept in step with
     * defaultNum, where 1 is off and 2 is on.
     */
    private boolean svSelect = true;
    private int defaultNum = 1;  //是否默认地址
    /**
     * Wheels of the address_select dialog, assigned when that dialog's view is built and then used
     * by loadAddressData and loadDataCity.
     */
    private WheelView wvP;
    private WheelView wvC;
    private WheelView wvD;
    /**
     * Province rows from /api/index/area; reset by loadAddressData and appended to by each
     * response.
     */
    private List<CityBean.ListBean> pList;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.ll_area)
    LinearLayout llArea;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.sv_state)
    SwitchXView svState;
    @Bind(R.id.rl_default_address)
    RelativeLayout rlDefaultAddress;
    @Bind(R.id.tv_save_edit)
    TextView tvSaveEdit;
    private RequestModel requestModel;
    /**
     * Id of the address being edited, taken from the sticky event and sent with the edit and
     * delete requests.
     */
    private String addressId;
    /**
     * Chosen region parts, set by the picker or the sticky event; while province is empty, saving
     * stops at the region tip.
     */
    private String province;
    private String city;
    private String district;
    private boolean type;

    /**
     * Pass true to edit an address, where the form is filled from a sticky AddressBean tagged
     * address, or false to add a new one.
     */
    public static void launch(Activity from, boolean type) {
        Intent intent = new Intent(from, AddressSaveEditActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_edit_address);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Created with the activity on the main thread, so these cases run there; the parser thread
     * only posts messages and never touches isLoaded itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        Log.e("AddressSaveEditActivity", "Begin Parse Data");
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    Log.e("AddressSaveEditActivity", "Parse Succeed");
                    // Reached only after initJsonData has filled all three lists, because that
                    // message is its last step.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // Only logs; isLoaded stays false, so the area row keeps refusing to open the
                    // picker.
                    Log.e("AddressSaveEditActivity", "Parse Failed");
                    break;

            }
        }
    };

    @Override
    protected void initData() {
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        XUtil.setEditTextInhibitInputSpeChat(etAddress);
        // Starts parsing in the background so the form can be used while the picker lists are
        // built.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        type = getIntent().getBooleanExtra("type", false);
        if (type) {
            //编辑地址
            EventBus.getDefault().registerSticky(this);
            setTitleText("编辑地址");
            setRightText("删除");
        } else {
            //新增地址
            svState.setStatus(false);
            setTitleText("添加地址");
        }

    }


    @OnClick({R.id.tv_save_edit, R.id.ll_area, R.id.tv_right, R.id.sv_state})
    public void onViewClicked(View view) {
        // Ignores the tap when ClickUtil reports a repeat, on top of the binder's debouncing.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_area:
                //选择省市区
                Util.hideKeyboard(this);
                // isLoaded is cleared before showing so a second tap cannot open another picker.
                // showPickerView sets it back once the picker is on screen; if it throws, the flag
                // stays false and later taps only log.
                if (isLoaded) {
                    isLoaded = false;
                    try {
                        showPickerView();
                    } catch (Exception e) {
                    }
                } else {
                    Log.e("AddressSaveEditActivity", "Please waiting until the data is parsed");
                }
                break;
            case R.id.tv_save_edit:
                //保存提交
                saveAddress();
                break;
            case R.id.tv_right:
                //删除地址
                deleteAddress();
                break;
            case R.id.sv_state:
                //默认地址
                if (svSelect) {
                    svSelect = false;
                    svState.setStatus(true);
                    defaultNum = 2;
                } else {
                    svSelect = true;
                    svState.setStatus(false);
                    defaultNum = 1;
                }
                break;
        }
    }

    /**
     * 弹出所在地区选择
     */
    private void showAddressDialog() {
        // Bottom sheet with three wheels; its view callback stores the wheels and starts loading
        // provinces into the first one.
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.address_select;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                wvP = conentView.findViewById(R.id.wv_p);
                wvC = conentView.findViewById(R.id.wv_c);
                wvD = conentView.findViewById(R.id.wv_d);
                loadAddressData();
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    private void loadAddressData() {
        pList = new ArrayList<>();
        // With all three ids empty, loadDataCity falls through to dId and sends an empty id.
        loadDataCity("", "", "");
        wvP.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        wvC.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        wvD.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
    }

    /**
     * 分别获取省市区数据
     *
     * @param pId 父级ID
     * @param cId 市ID
     * @param dId 区ID
     */
    private void loadDataCity(String pId, String cId, String dId) {
        // Takes the first non-empty id among pId, cId and dId, and falls back to dId even when it
        // is empty; for example ("", "12", "7") sends "12".
        String id;
        if (!TextUtils.isEmpty(pId)) {
            id = pId;
        } else if (!TextUtils.isEmpty(cId)) {
            id = cId;
        } else {
            id = dId;
        }
        // Posts the id as form data to /api/index/area, parses the response's data as a CityBean,
        // and binds the chain to this activity through RxLife.
        RxHttp.postForm("/api/index/area")
                .add("id", id)
                .asDataParser(CityBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<CityBean>() {
                    @Override
                    public void accept(CityBean cityBean) throws Exception {
                        List<CityBean.ListBean> list = cityBean.getList();
                        // Appends, so the rows from several responses build up in pList.
                        pList.addAll(list);
                        dismissProgressDialog();
                    }

                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                }, new Action() {
                    // The completion action runs only after a successful response and never after
                    // onError; it is the step that fills the province wheel.
                    @Override
                    public void run() throws Exception {
                        wvP.setAdapter(new Padapter(pList));
                    }
                });
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        // Sends the user token and addressId. On success it posts true tagged refresh for that
        // tag's subscribers, shows a toast and closes the screen.
        requestModel.postFormRequestData("/api/user/deleAddress", RequestParamUtils.deleAddress(UserUtil.getInstanse().getToken(), addressId), this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(true, "refresh");
                showSuccessToast("删除成功");
                AddressSaveEditActivity.this.finish();
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();
        // Checks stop at the first failure, in this order: name, phone given, phone format, region
        // chosen, address of at least 5 characters. For example, a 4-character address with all
        // else valid shows the address tip and sends nothing.
        if (TextUtils.isEmpty(name)) {
            showTipToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showTipToast("请输入11位手机号码");
        } else if (!PhoneUtil.isPhone(phone)) {
            showTipToast("手机号码格式错误，请重新输入");
        } else if (TextUtils.isEmpty(province)) {
            showTipToast("请选择所在地区");
        } else if (address.length() < 5) {
            showTipToast("请输入5-50个字符的地址，不能包含非法字符");
        } else {
            // Both branches post to /api/user/addressSave with the same fields; in the request
            // they differ only in the last id, which is addressId when editing and an empty string
            // when adding.
            if (type) {
                //编辑地址
                requestModel.postFormRequestData("/api/user/addressSave", RequestParamUtils.addressSave(UserUtil.getInstanse().getToken(), province, city, district, address, defaultNum, name, phone, addressId), this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        EventBus.getDefault().post(true, "refresh");
                        showSuccessToast("编辑成功");
                        AddressSaveEditActivity.this.finish();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
            } else {
                //添加地址
                requestModel.postFormRequestData("/api/user/addressSave", RequestParamUtils.addressSave(UserUtil.getInstanse().getToken(), province, city, district, address, defaultNum, name, phone, ""), this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        EventBus.getDefault().post(true, "refresh");
                        showSuccessToast("保存成功");
                        AddressSaveEditActivity.this.finish();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
            }
        }

    }

    //显示选择城市dialog
    private void showPickerView() {     // 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "其他";
                city = options2Items.size() > 0 && (options2Items.get(options1).size() > 0) ? options2Items.get(options1).get(options2) : "其他";
                district = options2Items.size() > 0 && (options3Items.get(options1).size() > 0) && (options3Items.get(options1).get(options2).size() > 0) ? options3Items.get(options1).get(options2).get(options3) : "其他";
                String tx = province + city + district;
                tvArea.setText(tx);
            }
        }).setDividerColor(getResources().getColor(R.color.color_fe))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.color_fe))
                .setSubmitColor(getResources().getColor(R.color.color_fe))
                .isCenterLabel(true).setContentTextSize(20).build();
        // The picker relies on the three lists being aligned by index, as initJsonData builds
        // them.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
        // Restores isLoaded, which onViewClicked cleared, once the picker is on screen.
        if (pvOptions.isShowing()) {
            isLoaded = true;
        }
    }

    /**
     * Runs on the parser thread. It replaces options1Items but appends to options2Items and
     * options3Items, so it must run only once per activity, which the thread check in mHandler
     * ensures.
     */
    private void initJsonData() {//解析数据
        String JsonData = FileUtil.getJsonFile(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            // For each city, its name goes into the second level and a copy of its area list into
            // the third, both at the same index c.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList); //添加城市数据
            options3Items.add(province_AreaList);//添加地区数据
        }
        // Sent last, so the main thread sets isLoaded only after every list is complete.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses the JSON array one element at a time with Gson. On any exception it logs, posts
     * MSG_LOAD_FAILED and returns the entries parsed so far, possibly none. initJsonData then
     * still builds lists from those entries and posts MSG_LOAD_SUCCESS.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Subscriber(tag = "address")
    public void getEditAddress(AddressBean addressBean) {
        defaultNum = addressBean.getIs_default();
        // A value of 2 turns the switch on; any other value leaves it off. The next tap flips it.
        svSelect = defaultNum != 2;
        if (defaultNum == 2) {
            svState.setStatus(true);
        } else {
            svState.setStatus(false);
        }
        // The numeric id is turned into text for the edit and delete requests.
        addressId = addressBean.getId() + "";
        etName.setText(addressBean.getName());
        etPhone.setText(addressBean.getTel());
        etAddress.setText(addressBean.getAddress());
        province = addressBean.getProvince();
        city = addressBean.getCity();
        district = addressBean.getArea();
        tvArea.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the sticky address so the next instance that registers does not receive it again.
        EventBus.getDefault().removeStickyEvent(AddressBean.class, "address");
        defaultNum = 1;
        if (mHandler != null) {
           // Drops pending handler messages so none are handled after the activity is destroyed.
           mHandler.removeCallbacksAndMessages(null);
        };
    }

}
