package com.eb.sallydiman.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.sallydiman.R;

import java.util.List;

/**
 * Shows a list of strings in a dialog that slides up from the bottom, built on the base library's
 * DialogUtil and CommonAdapter. When the user taps an item, the chosen string is passed to the
 * caller's onItemClick callback and the dialog then closes.
 */
public class DialogUtils {

    public static void showRecyclerViewDialog(List<String> list, Activity activity, onItemClick onItemClick) {
        // The true argument is passed through to DialogUtil unchanged. The dialog's layout must
        // contain a RecyclerView with id recyclerView, and each row layout must contain tv and
        // line views.
        DialogUtil.showBottomToTopDialog(activity, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_recyclerview;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                RecyclerView recyclerView = conentView.findViewById(R.id.recyclerView);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                CommonAdapter<String> adapter = new CommonAdapter<String>(activity, R.layout.item_text, list) {
                    @Override
                    protected void convert(ViewHolder holder, String item, int position) {
                        holder.setText(R.id.tv, item);
                        // The divider is hidden only on the last row, so the list does not end
                        // with a separator line.
                        if (position == list.size() - 1)
                            holder.setGone(R.id.line,true);
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // ClickUtil.isDoubleClick filters rapid repeat taps, so one selection
                        // fires the callback once and the dialog is not dismissed twice.
                        if (!ClickUtil.isDoubleClick()) {
                            // The callback runs before dismiss, and it receives the string at the
                            // tapped position in the caller's list.
                            onItemClick.onItem(list.get(position));
                            dialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    public interface onItemClick {
        void onItem(String s);
    }
}
