/*
 * Opens the dialer with the number filled in through ACTION_DIAL, which needs no call permission.
 */
package com.pridezo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

    /** 打开拨号界面并填入号码（不直接拨出） */
    public static void call(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
