/*
 * About screen that shows the installed version name, opens rule pages and runs a manual update
 * check. The check posts to the upgrade endpoint and compares the server's version string with the
 * local versionName part by part. It then shows either an up-to-date notice or an update dialog
 * with the server's notes. Confirming that dialog requests storage permissions and downloads the
 * APK through XUpdate with a progress dialog. The APK is installed only if its package name and
 * signing certificates match the running app.
 */
package com.eb.sallydiman.view.personal.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.UpdataBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.HProgressDialogUtils;
import com.eb.sallydiman.util.OKHttpUpdateHttpService;
import com.eb.sallydiman.view.rule.RuleActivity;
import com.eb.sallydiman.widget.OptingView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class AboutActivity extends BaseActivity {


    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.ov_terms)
    OptingView ovTerms;
    @Bind(R.id.ov_service)
    OptingView ovService;
    @Bind(R.id.ov_updates)
    OptingView ovUpdates;
    /**
     * Fetched lazily on the first update check and reused afterwards.
     */
    RequestModel requestModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the base activity's title bar visible.
        return false;
    }

    @Override
    protected String setTitleText() {
        return "关于我们";
    }

    @Override
    protected void initData() {
        // This screen has no loading step, so the loading layout is hidden at once.
        hideLoadingLayout();
        try {
            String verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // versionName is shown as-is; if the package lookup fails, the text keeps its layout
            // value.
            tvVersion.setText("当前版本\t\t"+verCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ovTerms.setLeftTextBold();
        ovService.setLeftTextBold();
        ovUpdates.setLeftTextBold();
    }


    @OnClick({R.id.ov_service, R.id.ov_terms, R.id.ov_updates})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ov_service:
                // Both rule pages open through RuleActivity; only the string argument tells them
                // apart.
                RuleActivity.launch(AboutActivity.this, true, "2");
                break;
            case R.id.ov_terms:
                RuleActivity.launch(AboutActivity.this, true, "3");
                break;
            case R.id.ov_updates:
                checkUpdata();
                break;
        }
    }

    private void checkUpdata() {
        //检测更新
        showProgressDialog();
        if (requestModel == null) {
            requestModel = RequestModel.getInstance();
        }
        // Both callbacks dismiss the progress dialog; a failure shows nothing further.
        requestModel.postFormRequestData("/api/index/upgrade/", RequestParamUtils.upgrade(), this, UpdataBean.class, new DataCallBack<UpdataBean>() {
            @Override
            public void onSuccess(UpdataBean bean) {
                dismissProgressDialog();
                setUpdataInfo(bean);
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
            }
        });
    }


    private void setUpdataInfo(UpdataBean versionsNewBean) {
        try {
            String localVersionStr = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Parts are compared as integers, major first. For example, local 1.2.3 against server
            // "V1.3" gives [1,2,3] and [1,3]; the majors are equal and 2 < 3, so the update dialog
            // shows. Server "1.2" against the same local version shows the up-to-date notice.
            String[] versionArray = localVersionStr.split("\\.");
            Log.e("xing", "versionArray = " + Arrays.toString(versionArray));
            String[] netVetsionArray = versionsNewBean.getList().getApk_num().replace("V", "").replace("v", "").split("\\.");
            Log.e("xing", "netVetsionArray = " + Arrays.toString(netVetsionArray));
            // An empty download URL means no update, whatever the version numbers say.
            if (TextUtils.isEmpty(versionsNewBean.getList().getUrl())) {
                showNewDialog();
            } else if (Integer.valueOf(versionArray[0]) < Integer.valueOf(netVetsionArray[0])) {
                showUpdataInfoDialog(versionsNewBean.getList().getUrl(), versionsNewBean.getList().getContent());
            } else if (Integer.valueOf(versionArray[0]).equals(Integer.valueOf(netVetsionArray[0])) && netVetsionArray.length > 1 && Integer.valueOf(versionArray[1]) < Integer.valueOf(netVetsionArray[1])) {
                showUpdataInfoDialog(versionsNewBean.getList().getUrl(), versionsNewBean.getList().getContent());
            } else if (Integer.valueOf(versionArray[0]).equals(Integer.valueOf(netVetsionArray[0])) && Integer.valueOf(versionArray[1]).equals(Integer.valueOf(netVetsionArray[1])) && netVetsionArray.length > 2 && Integer.valueOf(versionArray[2]) < Integer.valueOf(netVetsionArray[2])
            ) {
                showUpdataInfoDialog(versionsNewBean.getList().getUrl(), versionsNewBean.getList().getContent());
            } else {
                showNewDialog();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            showNewDialog();
        } catch (Exception e) {
            showNewDialog();
        }
    }

    private void showNewDialog() {
        // All three callbacks are empty; the dialog only informs.
        DialogUtil.showOKDialog(this, "提示", "已是最新版本", "确定", new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }


    private void showUpdataInfoDialog(String url, String content) {
        DialogUtil.showDefaultDialog(AboutActivity.this, "更新提示", content, "取消", "下载", getResources().getColor(R.color.color_text), getResources().getColor(R.color.color_text), new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {
                // Asks for both storage permissions. The result flag is not read, so showDown runs
                // whenever the request emits.
                RxPermissions rxPermissions = new RxPermissions(AboutActivity.this);
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                showDown(url);
                            }
                        });
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }


    private void showDown(String url) {

        // XUpdate is initialised again on every download; its failure listener ignores
        // UpdateError.CHECK_NO_NEW_VERSION.
        XUpdate.get()
                .debug(true)
                .isWifiOnly(true)                                               //只在wifi下检查版本更新
                .isAutoMode(false)                                              //非自动模式
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {     //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        Log.e("xing", "onFailure error = " + error.toString());
                        if (error.getCode() != UpdateError.CHECK_NO_NEW_VERSION) {
                            showErrorToast(error.toString());

                        }
                    }
                })
                .supportSilentInstall(false)                                     //不支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //实现网络请求功能
                .init(getApplication());

        // The APK is cached in SelectorImageUtil's path. A relative URL such as "/apk/a.apk" is
        // prefixed with Url.baseUrl, while a URL starting with "http" is used unchanged.
        XUpdate.newBuild(this)
                .apkCacheDir(SelectorImageUtil.getPath())
                .build()
                .download(url.startsWith("http") ? url : Url.baseUrl+url, new OnFileDownloadListener() {
                    @Override
                    public void onStart() {
                        Log.e("xing", "onStart  ");
                        HProgressDialogUtils.showHorizontalProgressDialog(AboutActivity.this, "下载进度", false);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        Log.e("xing", "onProgress total = " + total + ",progress = " + progress);
                        // progress is treated as a fraction, so 0.456 becomes 46 on the dialog.
                        HProgressDialogUtils.setProgress(Math.round(progress * 100));
                    }

                    @Override
                    public boolean onCompleted(File file) {
                        Log.e("xing", "onCompleted  file = " + file.getPath());
                        HProgressDialogUtils.cancel();
                        // The downloaded file goes to the installer only after the package and
                        // signature check passes; otherwise an error toast is shown.
                        if (isSignedLikeInstalledApp(file)) {
                            _XUpdate.startInstallApk(AboutActivity.this, file);
                        } else {
                            showErrorToast("安装包校验失败");
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("xing", "onError ");
                        // A failed download only closes the progress dialog and shows no message.
                        HProgressDialogUtils.cancel();
                    }
                });
    }

    /**
     * Returns true only if the archive parses, both the archive and the installed app report at
     * least one signature, and the archive's package name equals this app's. A lookup failure for
     * the installed package returns false.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Comparing as sets ignores order and duplicates, so signatures [A,B] match [B,A].
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
