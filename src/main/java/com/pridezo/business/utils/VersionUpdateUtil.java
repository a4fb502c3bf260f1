/*
 * Decides from a server version record whether to offer an app update, then downloads the new
 * package with a progress dialog and passes it to the installer. setVersionUpdateLogic compares
 * the record's internal version number with the installed version code and shows either a forced
 * or an optional prompt. Choosing update calls DownloadDialog, which builds the progress dialog
 * and starts onDownLoad. The download writes into the directory from getLocalpath, and the install
 * step rebuilds the same path from getLocalpath plus the package name, so the two must keep
 * agreeing.
 */
package com.pridezo.business.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridezo.BaseApplication;
import com.pridezo.business.R;
import com.pridezo.business.bean.AppVersionBean;
import com.pridezo.constants.Constants;
import com.pridezo.utils.DeviceInfoUtil;
import com.pridezo.utils.MyDialog;
import com.pridezo.utils.MyHttpClient;
import com.pridezo.utils.NumberProgressBar;
import com.pridezo.utils.ToastUtils;
import com.pridezo.utils.permission.PermissionUtil;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class VersionUpdateUtil {
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * constructed instance.
     */
    private volatile static VersionUpdateUtil instance;

    public static VersionUpdateUtil getInstance() {
        if (instance == null) {
            synchronized (VersionUpdateUtil.class) {
                if (instance == null) {
                    instance = new VersionUpdateUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when the record is null or its version is not newer. For example, with
     * installed code 12, a record of 12 shows no dialog, while a record of 13 with forceUpdateFlag
     * 1 shows the forced prompt.
     */
    public void setVersionUpdateLogic(final Activity activity, final AppVersionBean appVersionBean) {
        if (appVersionBean == null) {
            return;
        }

        if (appVersionBean.forceUpdateFlag == 1 && appVersionBean.internalVersionNo > DeviceInfoUtil.getVersionCode()) {///强制更新
            // The forced prompt cannot be closed, and its left button exits the whole app, so the
            // user either updates or leaves.
            MyDialog.dialog2BtnNoClose(activity, appVersionBean.updateDesc, "退出", "立即更新", new MyDialog.Dialog2Listener() {
                @Override
                public void leftOnclick() {
                    BaseApplication.getInstance().exitApp();
                }

                @Override
                public void rightOnclick() {
                    DownloadDialog(activity, appVersionBean);
                }

                @Override
                public void dismiss() {

                }
            });

        } else if (appVersionBean.internalVersionNo > DeviceInfoUtil.getVersionCode()) {///非强制更新
            // In the optional prompt the left button only closes the dialog and changes nothing
            // else.
            MyDialog.dialog2Btn(activity, appVersionBean.updateDesc, "稍后更新", "立即更新", new MyDialog.Dialog2Listener() {

                @Override
                public void leftOnclick() {
                }

                @Override
                public void rightOnclick() {
                    DownloadDialog(activity, appVersionBean);
                }

                @Override
                public void dismiss() {
                }
            });
        }
    }

    /**
     * The download starts before the dialog is shown, so progress callbacks can arrive while it is
     * still opening.
     */
    public void DownloadDialog(final Activity activity, final AppVersionBean bean) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_download, null);
        final Dialog dialogDownload = MyDialog.getDialog(activity, view);

        // For forced updates, back-button dismissal is blocked, so the dialog ends only through
        // the download result or by exiting the app.
        if (bean.forceUpdateFlag == 1) {
            dialogDownload.setCancelable(false);
        }

        NumberProgressBar mProgress = dialogDownload.findViewById(R.id.mProgress);
        onDownLoad(activity, dialogDownload, mProgress, bean);

        TextView tvCancel = dialogDownload.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(v -> {
            if (bean.forceUpdateFlag == 1) {//强制更新
                BaseApplication.getInstance().exitApp();
            } else {
                dialogDownload.cancel();
            }

        });

        ///dialog cancel 中断当前任务
        dialogDownload.setOnCancelListener(dialog -> {
            // Cancelling the dialog stops every request on the shared client, not only this
            // download.
            MyHttpClient.getHttpClient().cancelAllRequests(true);
        });

        dialogDownload.show();
    }

    ///进行下载
    public void onDownLoad(final Activity activity, final Dialog dialogDownload, final NumberProgressBar mProgress,
                           final AppVersionBean appVersionBean) {
        PermissionUtil.requestReadExternalStoragePermissions(activity, new PermissionUtil.RequestCameraListener() {
            @Override
            public void agreed() {
                // Without external storage the dialog closes with no message and no download
                // starts.
                if (!DeviceInfoUtil.sdCardIsAvailable()) {
                    dialogDownload.dismiss();
                    return;
                }
                File file = new File(getLocalpath());
                if (!file.exists()) {
                    // mkdir creates only the last directory level of the path.
                    file.mkdir();
                }
                final File apkFile = new File(file, Constants.APK_NAME);
                MyHttpClient.getHttpClient().sendGet(activity, appVersionBean.updateUrl, new FileAsyncHttpResponseHandler(apkFile) {

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        // The percentage comes from the byte counts: 512 of 2048 bytes gives 0.25
                        // × 100 = 25.
                        mProgress.setProgress((int) ((bytesWritten * 1.0 / totalSize * 100)));
                        super.onProgress(bytesWritten, totalSize);
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                        dialogDownload.dismiss();
                        ToastUtils.getInstance().showToast("下载失败");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, File file) {
                        dialogDownload.dismiss();
                        // The calling activity finishes before the installer opens. The path
                        // handed over is the same file the handler wrote, because getLocalpath
                        // ends with a separator.
                        activity.finish();
                        DeviceInfoUtil.installApk(activity, getLocalpath() + Constants.APK_NAME);
                    }
                });
            }
        });

    }

    public String getLocalpath() {
        // The trailing separator lets callers append a file name directly.
        return BaseApplication.getInstance().getExternalFilesDir(null).getPath() + "/workerapkdownload/";
    }
}
