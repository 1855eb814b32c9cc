/*
 * Search screen that takes a keyword from typed text, a stored history tag or a hot-search tag.
 * initData wires the Enter key, reads the saved history from the local database into one tag
 * layout, and fetches hot terms from the server into another. Each of these paths goes through
 * search, which records the keyword in history, opens the commodity list with it and closes this
 * screen. The delete icon clears the stored history and reloads the history tags. The cancel text
 * simply closes the screen.
 */
package com.eb.sallydiman.view.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.HistorykeyBean;
import com.eb.sallydiman.bean.index.HotSearchBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.db.DBManager;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.commodity.CommodityListActivity;
import com.eb.sallydiman.widget.flowlayout.FlowLayout;
import com.eb.sallydiman.widget.flowlayout.TagAdapter;
import com.eb.sallydiman.widget.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.ivDelete)
    ImageView ivDelete;
    @Bind(R.id.flowLayoutHistroy)
    TagFlowLayout flowLayoutHistroy;
    @Bind(R.id.flowLayoutHot)
    TagFlowLayout flowLayoutHot;
    /**
     * Last history list read from the database; onViewClicked checks it to decide whether there is
     * anything to delete.
     */
    List<HistorykeyBean> listHistroy;
    RequestModel requestModel;

    /**
     * Takes no arguments; the search term is chosen inside this screen and passed on to
     * CommodityListActivity.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    protected int setUi() {
        return 2;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        et.setFocusable(true);
        et.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Fires only on the key-down half of an Enter press with non-empty text, so a
                // single press does not search twice.
                if (!TextUtils.isEmpty(et.getText().toString()) && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    search(et.getText().toString());
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });
        loadHistroy();
        getHot();
    }

    private void getHot() {
        showProgressDialog();
        requestModel = RequestModel.getInstance();
        // The current user's token is the only request parameter; on failure only the progress
        // dialog is closed, so the hot tags stay empty.
        requestModel.postFormRequestData("/api/index/hotsearch/", RequestParamUtils.hotsearch(UserUtil.getInstanse().getToken()), SearchActivity.this, HotSearchBean.class, new DataCallBack<HotSearchBean>() {
            @Override
            public void onSuccess(HotSearchBean hotSearchBean) {
                dismissProgressDialog();
                setHotData(hotSearchBean);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
            }
        });
    }

    private void setHotData(HotSearchBean hotSearchBean) {
        // With a null or empty hot list no adapter is set and the hot layout shows nothing.
        if (hotSearchBean.getHot() == null || hotSearchBean.getHot().size() == 0)
            return;
        flowLayoutHot.setAdapter(new TagAdapter<HotSearchBean.HotBean>(hotSearchBean.getHot()) {

            @Override
            public View getView(FlowLayout parent, int position, HotSearchBean.HotBean s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tv, flowLayoutHistroy, false);
                tv.setText(s.getTitle());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_solidf5_strokemain));
                // Choosing a tag searches at once and closes this screen, so the highlight set
                // above is only seen briefly.
                search(hotSearchBean.getHot().get(position).getTitle());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_f5));
            }
        });
    }

    /**
     * Saves before launching because finish() ends this screen right after the launch, while the
     * new screen is started.
     */
    private void search(String str) {
        saveHistroy(str);
        CommodityListActivity.launch(this, str);
        finish();
    }

    /**
     * Looks up stored entries with the same text; a new keyword gets a fresh bean, while a
     * repeated one reuses the first match and only has its time refreshed, rather than another
     * bean being built.
     */
    private void saveHistroy(String str) {
        List<HistorykeyBean> list = DBManager.getInstance(this).queryHistorykeyListByKey(str);
        HistorykeyBean historykeyBean;
        if (list == null || list.size() == 0) { //新增
            historykeyBean = new HistorykeyBean();
            historykeyBean.setText(str);
            historykeyBean.setTime(System.currentTimeMillis());
        } else { //更新时间
            historykeyBean = list.get(0);
            historykeyBean.setTime(System.currentTimeMillis());
        }
        DBManager.getInstance(this).insertOrReplaceHistorykey(historykeyBean);
        // The connection is closed after each save, so every database use here reopens it through
        // getInstance.
        DBManager.getInstance(this).closeConnection();
    }

    private void loadHistroy() {
        // Assigns the field first so the delete check in onViewClicked sees the list that is
        // currently shown.
        listHistroy = DBManager.getInstance(this).queryHistorykeyList();
        DBManager.getInstance(this).closeConnection();
        setHistoryData(listHistroy);
    }

    private void setHistoryData(List<HistorykeyBean> listHistroy) {
        // The parameter shadows the field, so the click handler below reads the list this adapter
        // was built with, not whatever the field holds later.
        flowLayoutHistroy.setAdapter(new TagAdapter<HistorykeyBean>(listHistroy) {

            @Override
            public View getView(FlowLayout parent, int position, HistorykeyBean s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_tv, flowLayoutHistroy, false);
                tv.setText(s.getText());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_solidf5_strokemain));
                // The position indexes the same list the adapter displays, so the chosen tag's
                // text is what gets searched.
                search(listHistroy.get(position).getText());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_f5));
            }
        });
    }

    @OnClick({R.id.tvCancel, R.id.ivDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.ivDelete:
                // Deletion is skipped when no history was loaded, so no success toast appears for
                // an already empty list.
                if (listHistroy != null && listHistroy.size() != 0) {
                    DBManager.getInstance(this).deleteAllHistorykey();
                    DBManager.getInstance(this).closeConnection();
                    // Reloading rebuilds the adapter from the now-empty query result, which clears
                    // the history tags on screen.
                    loadHistroy();
                    showSuccessToast("删除成功");
                }
                break;
        }
    }
}
