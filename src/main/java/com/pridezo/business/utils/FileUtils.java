/*
 * Single static helper that resolves a picked image Uri to a file system path for callers that
 * need a plain path.
 */
package com.pridezo.business.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * 相册选图的文件路径：file:// 取其路径，content:// 查 MediaStore 的 DATA 列；取不到返回 null。
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex gives -1 when the provider has no DATA column, and moveToFirst is
            // false for an empty result. In either case path stays null.
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            // Closed whenever query returned a cursor, including when no row was read.
            cursor.close();
        }
        return path;
    }
}
