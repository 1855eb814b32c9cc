/*
 * onCreate registers the fragment on the event bus and onDestroy unregisters it, so registration
 * spans the fragment's whole life, not just its view. Each view creation inflates, binds and then
 * runs initData, and onDestroyView closes the progress dialog. The dialog is built lazily from the
 * host activity and kept across view recreations.
 */
package com.eb.baselibrary.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eb.baselibrary.dialog.LoadingPregressDialog;
import com.eb.baselibrary.util.ToastUtils;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: onCreateView inflates setLayoutId and binds its views
 * (ButterKnife), and initData runs once the view is created (also after a subclass's own
 * onCreateView has returned). The fragment is on the simple event bus while it lives.
 */
public abstract class BaseFragment extends Fragment {
    private LoadingPregressDialog progressDialog;

    protected abstract int setLayoutId();

    /**
     * Fills the fragment; runs each time its view is created, with the views bound.
     */
    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        // Rebinds on every onCreateView, so after a return from the back stack the fields point at
        // the new view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs again each time the view is recreated, e.g. on return from the back stack, so
        // initData must cope with repeated calls.
        initData();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            // Built with the activity present at first use; later shows reuse the same dialog.
            progressDialog = new LoadingPregressDialog.Builder(getActivity(), null).create();
        }
        if (!progressDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * True when the device has a network connection; otherwise tells the user so.
     */
    public boolean isOnline() {
        // getContext() is null once the fragment is detached, so this must be called while the
        // fragment is attached.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as offline and leads to the error
        // toast.
        if (info != null && info.isConnected()) {
            return true;
        }
        showErrorToast("网络连接不可用");
        return false;
    }

    /**
     * True once the fragment has left its activity or the activity is closing, when its views
     * must no longer be touched.
     */
    public boolean isActivityFinish() {
        // isAdded is false both before the fragment is attached and after it is removed; the
        // getActivity() null check guards the isFinishing call.
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }

    /**
     * The toasts do nothing once the fragment has left its activity (a late network answer).
     */
    public void showErrorToast(String msg) {
        if (getContext() != null) {
            ToastUtils.getInstanse().showErrorText(getContext().getApplicationContext(), msg);
        }
    }

    public void showTipToast(String msg) {
        if (getContext() != null) {
            ToastUtils.getInstanse().showTipText(getContext().getApplicationContext(), msg);
        }
    }

    public void showSuccessToast(String msg) {
        if (getContext() != null) {
            ToastUtils.getInstanse().showSuccessText(getContext().getApplicationContext(), msg);
        }
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            ToastUtils.getInstanse().showText(getContext().getApplicationContext(), msg);
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog lives in the activity's window, so it is closed together with the fragment's
        // view.
        dismissProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistered here rather than in onDestroyView, so events still arrive while the
        // fragment sits on the back stack without a view, and handlers must allow for that.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
