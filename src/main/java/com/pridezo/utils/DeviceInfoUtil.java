/*
 * Reads this app's version data from the package manager through the application singleton,
 * reports the OS release and external storage state, and launches the system installer for an APK
 * file. Version lookups fall back to 0 or "" when package info cannot be read, so callers never
 * receive null from them.
 */
package com.pridezo.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.pridezo.BaseApplication;

import java.io.File;

/**
 * 应用版本、系统版本、存储卡与 APK 安装
 */
public class DeviceInfoUtil {

    private static PackageInfo getPackageInfo() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            // Flags 0 means only the basic package fields are filled in, which is enough for
            // versionCode and versionName.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 系统版本，如 "9" */
    public static String getClientOsVer() {
        return Build.VERSION.RELEASE;
    }

    public static boolean sdCardIsAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 打开系统安装界面；N 及以上通过 FileProvider 提供 uri */
    public static void installApk(Activity activity, String path) {
        File apkFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            // Without this read grant the installer cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Throws ActivityNotFoundException if no app handles the package-archive type.
        activity.startActivity(intent);
    }
}
