/*
 * Shows the picked local images followed by one trailing add cell, so the item count is always the
 * image count plus one. The position equal to the list size shows the add-picture drawable with
 * the delete icon hidden. Every other position loads its media path with a default placeholder and
 * shows the delete icon. Image taps go to onItem and delete taps to onDelete of the listener set
 * through setOnListenerItem, each with the bind-time position. The caller's list is kept by
 * reference, so the caller edits it and then notifies the adapter.
 */
package com.eb.sallydiman.view.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.sallydiman.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ImageAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list; its size decides where the add cell sits.
     */
    private List<LocalMedia> mImgData;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnListenerItem mOnListener;

    public ImageAddAdapter(Context context, List<LocalMedia> imgData) {
        mContext = context;
        mImgData = imgData;
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageAddAdapterViewHolder(mInflater.inflate(R.layout.list_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageAddAdapterViewHolder) {
            // For example, with 3 images, positions 0 to 2 are images and position 3 is the add
            // cell.
            if (position == mImgData.size()) {
                ((ImageAddAdapterViewHolder) holder).imageView.setImageResource(R.drawable.btn_addpic);
                ((ImageAddAdapterViewHolder) holder).ivDelete.setVisibility(View.GONE);
            } else {
                ImageUtil.setLocalImage(mContext, mImgData.get(position).getPath(), ((ImageAddAdapterViewHolder) holder).imageView, R.drawable.img_defaultimg);
                ((ImageAddAdapterViewHolder) holder).ivDelete.setVisibility(View.VISIBLE);
            }
            ((ImageAddAdapterViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the add cell this position equals the image count, so the listener can
                    // tell an add tap from an image tap by comparing against the list size.
                    mOnListener.onItem(position);
                }
            });
            ((ImageAddAdapterViewHolder) holder).ivDelete.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The delete icon is visible only on image cells, so at bind time this
                    // position indexes a real entry of the list.
                    mOnListener.onDelete(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add cell, so an empty list still shows one cell.
        return mImgData.size()+1;
    }

    /**
     * Holds the image and its delete icon, both looked up once from list_img.
     */
    public class ImageAddAdapterViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView ivDelete;

        public ImageAddAdapterViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnListenerItem {
        void onDelete(int position);

        void onItem(int position);
    }

    public void setOnListenerItem(OnListenerItem onListenerItem) {
        mOnListener = onListenerItem;
    }
}
