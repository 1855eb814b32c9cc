/*
 * Lists category titles and highlights one row. The row at selectPosition gets pink text on white,
 * and the others get grey text on a transparent background. selectPosition starts at 0, so the
 * first row is highlighted until it is changed. A tap only reports the row's position to
 * onPositionListener, and the highlight moves only through setSelectPosition.
 */
package com.eb.sallydiman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.sort.SortBean;

import java.util.List;

public class ClassificationAdapter extends RecyclerView.Adapter<ClassificationAdapter.VH> {
    private Context mContext;
    private List<SortBean.ListBean> titles;
    private onPositionListener onPositionListener;
    private int selectPosition;
    public ClassificationAdapter(Context context, List<SortBean.ListBean> titles) {
        mContext = context;
        this.titles = titles;
    }

    @NonNull
    @Override
    public ClassificationAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification, parent, false);
        return new VH(mContext,v);
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old and new highlights both update; moving
     * from 0 to 2 repaints rows 0 and 2.
     */
    public void setSelectPosition(int selectPostion) {
        this.selectPosition = selectPostion;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassificationAdapter.VH holder, int position) {

        holder.className.setText(titles.get(position).getTitle());
        // Both branches set text and background colours, so a recycled holder never keeps a
        // highlight left from another position.
        if(position==selectPosition){
            holder.className.setTextColor(Color.parseColor("#FE4A79"));
            holder.main.setBackgroundColor(Color.WHITE);
        }else {
            holder.className.setTextColor(Color.parseColor("#999999"));
            holder.main.setBackgroundColor(Color.TRANSPARENT);
        }

        // Click listeners are attached only during bind, so rows bound before
        // setOnPositionListener respond to taps only after they are rebound.
        if (onPositionListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when the row was bound.
                    onPositionListener.onGetPosition(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public void setOnPositionListener(ClassificationAdapter.onPositionListener onPositionListener) {
        this.onPositionListener = onPositionListener;

    }

    public interface onPositionListener{
        void onGetPosition(int position);
    }

    /**
     * ButterKnife.bind fills className and main from itemView in the constructor.
     */
    static public class VH extends ViewHolder {
        @Bind(R.id.tv_class_name)
        TextView className;
        @Bind(R.id.main)
        ConstraintLayout main;

        public VH(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
