/*
 * Builds configuration and display options for Universal Image Loader. One lazily created helper
 * keeps the application context, which the configuration and the default cache directory need. The
 * configuration sets three loader threads, an 8 MB memory cache, an unlimited MD5-named disk cache
 * and LIFO loading, and is meant for ImageLoader.init. setRoundedImage uses the global ImageLoader
 * directly, so it depends on that init having run. The option builders reuse one placeholder for
 * the loading, empty-URI and failed states.
 */
package com.pridezo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * universal-image-loader 的配置与显示选项
 */
public class ImageLoaderHelper {
    /**
     * Created on the first getInstance call. The context passed on later calls is ignored.
     */
    private static ImageLoaderHelper instance;
    private final Context mContext;

    private ImageLoaderHelper(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper(context);
        }
        return instance;
    }

    /** cacheDir 为 null 时使用应用默认缓存目录 */
    public ImageLoaderConfiguration getImageLoaderConfiguration(String cacheDir) {
        // With null the library's default cache directory for this app is used. Any other string
        // is taken as a directory path as given.
        File dir = cacheDir == null ? StorageUtils.getCacheDirectory(mContext) : new File(cacheDir);
        return new ImageLoaderConfiguration.Builder(mContext)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(8 * 1024 * 1024))
                .diskCache(new UnlimitedDiskCache(dir))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
    }

    /** 加载中、空地址、失败时都显示 placeholder */
    public DisplayImageOptions getDisplayOptions(Drawable placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** 圆角图片：cornerRadius、margin 单位 px */
    public static void setRoundedImage(String url, int cornerRadius, int margin, int placeholderRes, ImageView imageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(cornerRadius, margin))
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
