/*
 * Connects a MemberFragment to its inflated layout. bind finds seventeen views by resource id in
 * the given source and casts each into the matching field of the target. It also gives the three
 * entry layouts click listeners that forward to the fragment's onViewClicked. unbind clears the
 * same seventeen fields, and bind must run before the fragment reads any of them.
 */
package com.eb.sallydiman.view.index.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.widget.IndexProgressBarView;

/**
 * The bound on T lets this binder fill the fields of MemberFragment or any subclass; those fields
 * are package-visible, which is why the binder sits in the same package.
 */
public class MemberFragment$$ViewBinder<T extends MemberFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Fills the fields in the order the fragment declares them. If an id is absent from source,
     * findRequiredView fails, and the quoted text names the field in that failure, so binding
     * stops at the first missing id.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
        // castView converts the found View to the field's declared type, so a view of another
        // class at this id fails here rather than at first use.
        target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvMemberlevel, "field 'tvMemberlevel'");
        target.tvMemberlevel = finder.castView(view, R.id.tvMemberlevel, "field 'tvMemberlevel'");
        view = finder.findRequiredView(source, R.id.tv0, "field 'tv0'");
        target.tv0 = finder.castView(view, R.id.tv0, "field 'tv0'");
        view = finder.findRequiredView(source, R.id.tvPoint, "field 'tvPoint'");
        target.tvPoint = finder.castView(view, R.id.tvPoint, "field 'tvPoint'");
        view = finder.findRequiredView(source, R.id.viewProgressBar, "field 'viewProgressBar'");
        target.viewProgressBar = finder.castView(view, R.id.viewProgressBar, "field 'viewProgressBar'");
        view = finder.findRequiredView(source, R.id.recyclerView0, "field 'recyclerView0'");
        target.recyclerView0 = finder.castView(view, R.id.recyclerView0, "field 'recyclerView0'");
        view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
        target.recyclerView1 = finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
        view = finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'");
        target.recyclerView2 = finder.castView(view, R.id.recyclerView2, "field 'recyclerView2'");
        // The description names both the field and the click method because this one view serves
        // both, and the same View object receives the listener below.
        view = finder.findRequiredView(source, R.id.llFreeExchange, "field 'llFreeExchange' and method 'onViewClicked'");
        target.llFreeExchange = finder.castView(view, R.id.llFreeExchange, "field 'llFreeExchange'");
        // The debouncing listener drops clicks that arrive in rapid succession across the
        // debounced views, so one tap does not open a screen twice; onViewClicked then picks the
        // screen from p0's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llRush, "field 'llRush' and method 'onViewClicked'");
        target.llRush = finder.castView(view, R.id.llRush, "field 'llRush'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llMall, "field 'llMall' and method 'onViewClicked'");
        target.llMall = finder.castView(view, R.id.llMall, "field 'llMall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.baseRoot, "field 'baseRoot'");
        target.baseRoot = finder.castView(view, R.id.baseRoot, "field 'baseRoot'");
        view = finder.findRequiredView(source, R.id.clInfo, "field 'clInfo'");
        target.clInfo = finder.castView(view, R.id.clInfo, "field 'clInfo'");
        view = finder.findRequiredView(source, R.id.ivTop, "field 'ivTop'");
        target.ivTop = finder.castView(view, R.id.ivTop, "field 'ivTop'");
        view = finder.findRequiredView(source, R.id.ivCenter, "field 'ivCenter'");
        target.ivCenter = finder.castView(view, R.id.ivCenter, "field 'ivCenter'");
        view = finder.findRequiredView(source, R.id.arrowView, "field 'arrowView'");
        target.arrowView = finder.castView(view, R.id.arrowView, "field 'arrowView'");
    }

    /**
     * Sets each field that bind fills back to null; the click listeners stay on their views, and
     * only the fragment's references are dropped.
     */
    @Override
    public void unbind(T target) {
        target.ivPortrait = null;
        target.tvName = null;
        target.tvMemberlevel = null;
        target.tv0 = null;
        target.tvPoint = null;
        target.viewProgressBar = null;
        target.recyclerView0 = null;
        target.recyclerView1 = null;
        target.recyclerView2 = null;
        target.llFreeExchange = null;
        target.llRush = null;
        target.llMall = null;
        target.baseRoot = null;
        target.clInfo = null;
        target.ivTop = null;
        target.ivCenter = null;
        target.arrowView = null;
    }
}
