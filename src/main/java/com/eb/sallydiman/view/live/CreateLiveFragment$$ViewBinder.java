/*
 * Wires the create-live fragment's views to its fields and click handlers, and releases them
 * again. bind looks up each view by id in the source hierarchy through ButterKnife's Finder. It
 * casts each view to the field's declared type, stores it on the target, and where needed attaches
 * a click listener that calls back into the fragment. Most clickable views share the single
 * dispatcher onViewClicked(View), which switches on the view id. The cover image and the playback
 * row use their own no-argument methods instead. unbind is the counterpart of bind and clears
 * every stored field.
 */
package com.eb.sallydiman.view.live;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.widget.TimeCountDownView;

/**
 * Typed on the fragment so the binder can write its package-private fields and call its handler
 * methods directly.
 */
public class CreateLiveFragment$$ViewBinder<T extends com.eb.sallydiman.view.live.CreateLiveFragment>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup here is required, so a layout that lacks any of these ids fails at bind time
     * instead of leaving a null field. The description string passed with each lookup names the
     * field or method that needed the view and appears in the error when the id is missing or the
     * view has an incompatible type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // view is reused for every lookup; each listener captures target rather than view, so
        // reassigning view later does not change earlier listeners.
        view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");

        target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // runs the handler once. The clicked view is passed on so onViewClicked can tell which
        // control was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }

        });

        view = finder.findRequiredView(source, R.id.tvStart, "field 'tvStart' and method 'onViewClicked'");

        target.tvStart = finder.castView(view, R.id.tvStart, "field 'tvStart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }

        });

        view = finder.findRequiredView(source, R.id.llBeauty, "field 'llBeauty' and method 'onViewClicked'");

        target.llBeauty = finder.castView(view, R.id.llBeauty, "field 'llBeauty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onViewClicked'");

        target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
        // The cover image calls the no-argument overload, which opens the picture chooser, instead
        // of the id-switching dispatcher.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked();
            }

        });
        // ivPlayBack is only stored; the surrounding row llPlayBack carries the click listener.
        view = finder.findRequiredView(source, R.id.ivPlayBack, "field 'ivPlayBack'");

        target.ivPlayBack = finder.castView(view, R.id.ivPlayBack, "field 'ivPlayBack'");

        view = finder.findRequiredView(source, R.id.llPlayBack, "field 'llPlayBack' and method 'llPlayBack'");

        target.llPlayBack = finder.castView(view, R.id.llPlayBack, "field 'llPlayBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                // llPlayBack routes to the fragment method of the same name rather than to the
                // shared dispatcher.
                target.llPlayBack();
            }

        });
        // Views bound without a listener, such as the title field and the notice labels, are only
        // read or updated by the fragment.
        view = finder.findRequiredView(source, R.id.etLiveTitle, "field 'etLiveTitle'");

        target.etLiveTitle = finder.castView(view, R.id.etLiveTitle, "field 'etLiveTitle'");

        view = finder.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onViewClicked'");

        target.llShare = finder.castView(view, R.id.llShare, "field 'llShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.llStore, "field 'llStore' and method 'onViewClicked'");

        target.llStore = finder.castView(view, R.id.llStore, "field 'llStore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.llFrame, "field 'llFrame' and method 'onViewClicked'");

        target.llFrame = finder.castView(view, R.id.llFrame, "field 'llFrame'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");

        target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");

        view = finder.findRequiredView(source, R.id.llCreatNotice, "field 'llCreatNotice' and method 'onViewClicked'");

        target.llCreatNotice = finder.castView(view, R.id.llCreatNotice, "field 'llCreatNotice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.ivCreateNoticeBack, "field 'ivCreateNoticeBack' and method 'onViewClicked'");

        target.ivCreateNoticeBack = finder.castView(view, R.id.ivCreateNoticeBack, "field 'ivCreateNoticeBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.ivCreateNoticeCover, "field 'ivCreateNoticeCover'");

        target.ivCreateNoticeCover = finder.castView(view, R.id.ivCreateNoticeCover, "field 'ivCreateNoticeCover'");

        view = finder.findRequiredView(source, R.id.tvCreateNoticeTitle, "field 'tvCreateNoticeTitle'");

        target.tvCreateNoticeTitle = finder.castView(view, R.id.tvCreateNoticeTitle, "field 'tvCreateNoticeTitle'");

        view = finder.findRequiredView(source, R.id.tvCreateNotice, "field 'tvCreateNotice' and method 'onViewClicked'");

        target.tvCreateNotice = finder.castView(view, R.id.tvCreateNotice, "field 'tvCreateNotice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.llCreateNotice, "field 'llCreateNotice'");

        target.llCreateNotice = finder.castView(view, R.id.llCreateNotice, "field 'llCreateNotice'");

        view = finder.findRequiredView(source, R.id.llTopInfo, "field 'llTopInfo'");

        target.llTopInfo = finder.castView(view, R.id.llTopInfo, "field 'llTopInfo'");

        view = finder.findRequiredView(source, R.id.tvLiveNoticeTime, "field 'tvLiveNoticeTime'");

        target.tvLiveNoticeTime = finder.castView(view, R.id.tvLiveNoticeTime, "field 'tvLiveNoticeTime'");

        view = finder.findRequiredView(source, R.id.timeCountDownView, "field 'timeCountDownView'");

        target.timeCountDownView = finder.castView(view, R.id.timeCountDownView, "field 'timeCountDownView'");

        view = finder.findRequiredView(source, R.id.tvGoodsNum, "field 'tvGoodsNum'");

        target.tvGoodsNum = finder.castView(view, R.id.tvGoodsNum, "field 'tvGoodsNum'");

        // llCamera gets a listener but no field, so the fragment keeps no reference to it and
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.llCamera, "method 'onViewClicked'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }

        });
    }

    @Override
    public void unbind(T target) {

        // Clears all 21 fields stored in bind; only the fields are cleared, and the listeners
        // attached in bind remain on the views.
        target.ivClose = null;

        target.tvStart = null;

        target.llBeauty = null;

        target.ivCover = null;

        target.ivPlayBack = null;

        target.llPlayBack = null;

        target.etLiveTitle = null;

        target.llShare = null;

        target.llStore = null;

        target.llFrame = null;

        target.llBottom = null;

        target.llCreatNotice = null;

        target.ivCreateNoticeBack = null;

        target.ivCreateNoticeCover = null;

        target.tvCreateNoticeTitle = null;

        target.tvCreateNotice = null;

        target.llCreateNotice = null;

        target.llTopInfo = null;

        target.tvLiveNoticeTime = null;

        target.timeCountDownView = null;

        target.tvGoodsNum = null;
    }
}
