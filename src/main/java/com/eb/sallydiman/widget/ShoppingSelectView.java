/*
 * Builds a vertical list of product spec groups: each group gets a title and a flow of tappable
 * value labels, and a group can hold at most one chosen value. Selection lives in the select flags
 * of the caller's beans, not in the views. A tap rewrites the group's flags, recolours that
 * group's labels through refresh and then calls the listener. getSelectId and getSelectSpecId read
 * the same beans, so the caller compares their sizes to see whether every group has a choice.
 */
package com.eb.sallydiman.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.sallydiman.R;
import com.eb.sallydiman.view.classification.bean.SpecListBean;
import com.eb.sallydiman.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择：每个规格组一行标题加一组可单选的规格值
 */
public class ShoppingSelectView extends LinearLayout {

    /**
     * This is the caller's own list, held without copying. Taps write select flags straight into
     * its beans, and the two getters read them back.
     */
    private List<SpecListBean.ListBean> data = new ArrayList<>();
    private OnSelectedListener listener;
    private final int padH;
    private final int padV;

    public ShoppingSelectView(Context context) {
        this(context, null);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is in px: at density 3, padH is 36 and padV is 15.
        padH = (int) (12 * density);
        padV = (int) (5 * density);
    }

    /**
     * 选中规格值时回调：(规格组名, 规格值名, 规格组id, 规格值id)
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<SpecListBean.ListBean> list) {
        data = list;
        removeAllViews();
        // Earlier views are removed first, so calling setData again rebuilds from scratch and does
        // not stack groups.
        for (final SpecListBean.ListBean group : list) {
            TextView title = new TextView(getContext());
            title.setText(group.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
            // The top gap is twice padV, which separates this title from the previous group's
            // values.
            title.setPadding(0, padV * 2, 0, padV);
            addView(title);

            final FlowLayout values = new FlowLayout(getContext());
            for (final SpecListBean.ListBean.SpecBean spec : group.getSpec()) {
                TextView tv = new TextView(getContext());
                tv.setText(spec.getTitle());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setPadding(padH, padV, padH, padV);
                FlowLayout.MarginLayoutParams lp = new FlowLayout.MarginLayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, padV, padH, padV);
                tv.setLayoutParams(lp);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exactly the tapped spec ends up selected within this group; other groups
                        // keep their choices. Tapping an already chosen value keeps it chosen.
                        for (SpecListBean.ListBean.SpecBean other : group.getSpec()) {
                            other.setSelect(other == spec);
                        }
                        refresh(values, group);
                        // The listener is looked up at tap time, so it can be set before or after
                        // setData.
                        if (listener != null) {
                            listener.onSelected(group.getTitle(), spec.getTitle(), group.getId(), spec.getId());
                        }
                    }
                });
                values.addView(tv);
            }
            // This applies any select flags the beans already carry when the views are built.
            refresh(values, group);
            addView(values);
        }
    }

    /**
     * Child i is assumed to be spec i. That holds because setData adds one label per spec, in list
     * order, and adds nothing else to the FlowLayout.
     */
    private void refresh(FlowLayout values, SpecListBean.ListBean group) {
        for (int i = 0; i < values.getChildCount(); i++) {
            TextView tv = (TextView) values.getChildAt(i);
            boolean select = group.getSpec().get(i).isSelect();
            tv.setTextColor(ContextCompat.getColor(getContext(), select ? R.color.color_fe : R.color.color_a2a));
            tv.setBackgroundResource(select ? R.drawable.fe_bg_line : R.drawable.type_bg);
        }
    }

    /**
     * 已选中的规格值id，按规格组顺序，未选的组不计入
     */
    public List<String> getSelectId() {
        List<String> ids = new ArrayList<>();
        // Ids follow group order. A group with no selected spec adds nothing, so two groups with
        // only the first chosen give one id.
        for (SpecListBean.ListBean group : data) {
            for (SpecListBean.ListBean.SpecBean spec : group.getSpec()) {
                if (spec.isSelect()) {
                    ids.add(String.valueOf(spec.getId()));
                }
            }
        }
        return ids;
    }

    /**
     * 全部规格组的id；与 getSelectId 数量相等即每组都已选择
     */
    public List<String> getSelectSpecId() {
        List<String> ids = new ArrayList<>();
        for (SpecListBean.ListBean group : data) {
            ids.add(String.valueOf(group.getId()));
        }
        return ids;
    }
}
