/*
 * Requests fine and coarse location together when either is missing. No result callback is wired
 * here, so the outcome is only what the system records.
 */
package com.pridezo.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * 定位权限：缺少时申请，结果不需要回调
 */
public class LocationUtil {
    private static final int REQUEST_LOCATION = 100;
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static void checkLocationPermissions(Activity activity) {
        // False as soon as either of the two permissions is not granted.
        if (!PermissionUtil.hasPermissions(activity, PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_LOCATION);
        }
    }
}
