/*
 * Runtime permission requests with a single success callback. request calls agreed() at once when
 * every permission is held or the system predates runtime permissions (API 23). Otherwise it adds
 * a headless RequestFragment that carries the listener and the permission list. The fragment asks
 * on creation and removes itself when the result arrives. It calls agreed() only if every
 * permission was granted and otherwise shows a toast, so denial reaches the caller as no callback
 * at all.
 */
package com.pridezo.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.pridezo.utils.ToastUtils;

/**
 * 运行时权限：已授权直接回调 agreed()，否则申请，全部授权后再回调。
 * 申请由一个不带界面的 Fragment 发起，结果回到它的 onRequestPermissionsResult，调用方 Activity 无需转发。
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /** 拍照、选图：相机 + 存储 */
    public static void requestCameraPermissions(Activity activity, RequestCameraListener listener) {
        request(activity, listener, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 读写存储（下载 APK） */
    public static void requestReadExternalStoragePermissions(Activity activity, RequestCameraListener listener) {
        request(activity, listener, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void request(Activity activity, RequestCameraListener listener, String... permissions) {
        if (hasPermissions(activity, permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (listener != null) listener.agreed();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The listener is a plain field and is not saved with the fragment. After recreation it is
        // null, and onCreate then removes the fragment.
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putStringArray("permissions", permissions);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the request start even after the Activity has saved its
        // state, at the cost of losing the fragment if that state is restored.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Package-private so LocationUtil can share it. An empty permission list counts as granted.
     */
    static boolean hasPermissions(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 发起申请并接收结果，完成后自行移除 */
    public static class RequestFragment extends Fragment {
        RequestCameraListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] permissions = getArguments() == null ? null : getArguments().getStringArray("permissions");
            if (permissions == null || listener == null) {
                // 页面重建后监听已丢失
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The platform Fragment.requestPermissions exists only from API 23, which the SDK
            // check in request guarantees. Each fragment makes a single request, so the fixed code
            // 1 is not checked in the result.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as denied.
            // [GRANTED, DENIED] also gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // getFragmentManager returns null once the fragment is detached, so removal is skipped
            // in that case.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (granted) {
                // The listener field is still set after the removal, so calling it here works.
                listener.agreed();
            } else {
                ToastUtils.getInstance().showToast("未获得所需权限，请在设置中开启");
            }
        }
    }

    public interface RequestCameraListener {
        void agreed();
    }
}
