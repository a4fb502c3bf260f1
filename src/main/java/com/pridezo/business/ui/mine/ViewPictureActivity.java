/*
 * Full-screen pager over a list of images passed in the intent, with one dot per image when there
 * are two or more. The start page comes from EXTRA_IMAGE_INDEX, but a saved STATE_POSITION
 * overrides it. Each page is a ViewPictureFragment built from an image's path and description, and
 * pages whose id is not "-1" get their URL rewritten first. The page listener keeps pagerPosition
 * and the selected dot in step with the visible page.
 */
package com.pridezo.business.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.base.BaseActivity;
import com.pridezo.business.R;
import com.pridezo.business.bean.ImagesBean;
import com.pridezo.widgets.HackyViewPager;

import java.util.ArrayList;

public class ViewPictureActivity extends BaseActivity {

    static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_DESC = "image_desc";

    @BindView(R.id.pager)
    HackyViewPager mPager;

    @BindView(R.id.imgbtnBack)
    ImageButton imgbtnBack;

    @BindView(R.id.tvRight)
    TextView tvRight;

    @BindView(R.id.guideDots)
    LinearLayout guideDots;

    private boolean isDelete;

    int pagerPosition;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_view_picture;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to the first image when no index extra is given.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        // The EXTRA_IMAGE_URLS extra must be present, because its size is read directly below.
        final ArrayList<ImagesBean> imageUrls = (ArrayList<ImagesBean>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);


        // A single image, or none, hides the dot row entirely.
        if (imageUrls.size() <= 1) {
            guideDots.setVisibility(View.GONE);
        } else {
            initDots(imageUrls.size());
        }

        // The pager is looked up by id again and assigned over the bound field.
        mPager = findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(3);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        mPager.setAdapter(mAdapter);
        // The listener is attached before setCurrentItem, so jumping to a starting page other than
        // the first moves the dot selection with it.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerPosition = position;
                // Exactly one dot is selected: the one whose index equals the new page. When no
                // dots were added, the loop does nothing.
                for (int j = 0; j < guideDots.getChildCount(); j++) {
                    if (j == position) {
                        guideDots.getChildAt(j).setSelected(true);
                    } else {
                        guideDots.getChildAt(j).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A saved position from a recreated activity takes priority over the intent's index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);
    }

    /**
     * 初始化引导圆点
     */
    private void initDots(int num) {
        // Adds one inflated dot per image. The first is marked selected to match the initial page
        // 0.
        for (int i = 0; i < num; i++) {
            guideDots.addView(initDot());
        }
        guideDots.getChildAt(0).setSelected(true);
    }

    @SuppressLint("InflateParams")
    private View initDot() {
        return LayoutInflater.from(this).inflate(R.layout.layout_dot, null);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the current page index is saved, under STATE_POSITION, and onCreate reads it back.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<ImagesBean> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<ImagesBean> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the image path and description at this index to build the page.
            String url = fileList.get(position).getImagePath();
            String imageDesc = fileList.get(position).getImageDesc();
            // Images with id "-1" keep their path as given. Every other path must contain a "."
            // and be at least six characters long.
            if (!fileList.get(position).getImageId().equals("-1")) {
                // For example, "pic/abc123456.jpg" (length 17) gives extName ".jpg". Its first 11
                // characters, "pic/abc1234", plus ".jpg" give "pic/abc1234.jpg".
                String extName = url.substring(url.lastIndexOf("."));
                // cut the last six characters and re-append the extension
                url = url.substring(0, url.length() - 6) + extName;
            }
            return ViewPictureFragment.newInstance(url, imageDesc);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    protected void getBundleExtras(Bundle extras) {

    }

}
