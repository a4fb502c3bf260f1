/*
 * Shows one image from a URL with pinch-zoom through a PhotoViewAttacher, an optional caption
 * under it, and a progress bar while it loads. The URL and caption travel as fragment arguments
 * from newInstance and are read back in onCreate. initViewsAndEvents must run before
 * onActivityCreated, because it creates the attacher and the display options that the image load
 * in onActivityCreated uses. A tap on the photo finishes the host activity, or opens HomeActivity
 * when the fragment is no longer attached.
 */
package com.pridezo.business.ui.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.base.BaseFragment;
import com.pridezo.business.BaseApp;
import com.pridezo.business.R;
import com.pridezo.business.ui.HomeActivity;
import com.pridezo.utils.ActivityIntentUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPictureFragment extends BaseFragment {

    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.loading)
    ProgressBar progressBar;
    @BindView(R.id.tvInstroduce)
    TextView tvInstroduce;
    /**
     * Both are null when the fragment was created without arguments; a null caption hides the
     * caption view.
     */
    String mImageUrl;
    String mImageDesc;
    /**
     * Created in initViewsAndEvents, refreshed after each successful load and released in
     * onDestroy.
     */
    PhotoViewAttacher mAttacher;
    DisplayImageOptions defaultOptions;

    /**
     * Create a new instance of the {@link ViewPictureFragment}.
     */
    public static ViewPictureFragment newInstance(String url, String imageDesc) {
        ViewPictureFragment fragment = new ViewPictureFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate, or the fragment will show nothing.
        args.putString("url", url);
        args.putString("imageDesc", imageDesc);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViewsAndEvents() {
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // getActivity() is null once the fragment is detached, so the tap starts
                // HomeActivity from the application context instead of finishing an activity.
                if (getActivity() == null) {
                    ActivityIntentUtil.readyGo(BaseApp.getInstance(), HomeActivity.class);
                } else {
                    getActivity().finish();
                }
            }
        });
        // The same colour placeholder covers both loading and failure. RGB_565 stores 2 bytes per
        // pixel, half of ARGB_8888. With memory and disk caching, a repeat view of the same URL
        // skips the network.
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.c_default_img) // 设置图片在下载期间显示的图片
                .showImageOnFail(R.color.c_default_img)  // 设置图片加载/解码过程中错误时候显示的图片
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .displayer(new SimpleBitmapDisplayer())
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        mImageDesc = getArguments() != null ? getArguments().getString("imageDesc") : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // GONE rather than INVISIBLE, so an empty or null caption takes up no space.
        if (!TextUtils.isEmpty(mImageDesc)) {
            tvInstroduce.setVisibility(View.VISIBLE);
            tvInstroduce.setText(mImageDesc);
        } else {
            tvInstroduce.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(mImageUrl, mImageView, defaultOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // The switch has only a default branch, so every failure reason is handled the
                // same way: the bar is hidden and the fail placeholder stays.
                switch (failReason.getType()) {
                    default:
                        if (progressBar == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The attacher has to recompute its zoom bounds for the new drawable; without this
                // call, zoom and pan would keep using the placeholder's size.
                mAttacher.update();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAttacher.cleanup();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_view_picture;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returning null gives this fragment no target for the base class's loading view.
        return null;
    }
}
