/*
 * Wraps one inflated row and finds its child views by id, remembering each lookup. The setters all
 * go through getView and return this, so bindings can be chained in a delegate's convert. Image
 * loading goes through ImageUtil with the Context given at creation.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.ImageUtil;

/**
 * Row holder of MultiItemTypeAdapter: caches the row's views by id and offers setters for the
 * usual bindings.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to child view, filled lazily by getView and kept for the life of the
     * holder.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflates with the parent for layout params but attachToRoot false, which RecyclerView
        // requires because it attaches the row itself.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // findViewById returns null for an id that is not in this row. That null is stored
            // too, but a null entry misses the cache, so the search runs again on the next call.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // An unchecked cast: asking for the wrong view type fails with ClassCastException where
        // the result is assigned, not here.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * Loads url into the ImageView with Glide (ImageUtil), a relative url being put after
     * ImageUtil.baseUrl.
     */
    public ViewHolder setImageViewByGlide(int viewId, String url) {
        ImageView view = getView(viewId);
        // The holder's Context, not the view's, is passed to the loader.
        ImageUtil.setImage(context, url, view);
        return this;
    }

    /**
     * As setImageViewByGlide(int, String), with defaultResource shown while loading and on error.
     */
    public ViewHolder setImageViewByGlide(int viewId, String url, int defaultResource) {
        ImageView view = getView(viewId);
        ImageUtil.setImage(context, url, view, defaultResource);
        return this;
    }

    /**
     * Shows the view when visible, else removes it from the layout (GONE).
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        // The inverse of setGone. Neither one uses INVISIBLE, so a hidden view never keeps its
        // space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Removes the view from the layout when gone, else shows it.
     */
    public ViewHolder setGone(int viewId, boolean gone) {
        getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
