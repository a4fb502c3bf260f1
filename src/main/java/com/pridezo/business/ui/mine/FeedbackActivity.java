/*
 * Feedback form that collects a problem type, a description and up to four photos, uploading each
 * photo as soon as it is picked. Tapping the grid's empty add item asks for camera permission, and
 * a bottom dialog then opens the camera or the gallery. onActivityResult decodes the image,
 * uploads it through CommonLibModel and inserts it with the returned URL. BTN_CLICK, mImagePath,
 * mImageName and addPhotoPosition are set before launching and read when the result arrives.
 * Submit sends through AppModel with this class as RequestListener, and a FEEDBACK success closes
 * the screen.
 */
package com.pridezo.business.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pridezo.api.CommonLibModel;
import com.pridezo.base.BaseActivity;
import com.pridezo.business.R;
import com.pridezo.business.adapter.FeedBackPhotoAdapter;
import com.pridezo.business.adapter.FeedBackTypeAdapter;
import com.pridezo.business.api.AppApi;
import com.pridezo.business.api.AppModel;
import com.pridezo.business.bean.FeedBackPhotoBean;
import com.pridezo.business.bean.FeedBackTypeBean;
import com.pridezo.business.bean.ImagesBean;
import com.pridezo.business.bean.req.SubmitFeedbackReq;
import com.pridezo.business.utils.FileUtils;
import com.pridezo.business.utils.Util;
import com.pridezo.network.rxrequest.BaseRequestListener;
import com.pridezo.network.rxrequest.RequestListener;
import com.pridezo.utils.permission.PermissionUtil;
import com.pridezo.widgets.BottomDialog;
import com.pridezo.widgets.GridViewForScrollView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseActivity implements RequestListener {
    @BindView(R.id.gvFeedbackType)
    GridViewForScrollView gvFeedbackType;
    @BindView(R.id.edDescription)
    EditText edDescription;
    @BindView(R.id.gvAddPhoto)
    GridViewForScrollView gvAddPhoto;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    public static final String DELETE_IMAGE_POSITION = "delete_image_position";
    private static final int PHOTO_REQUEST_CAMERA = 1;//拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int LOOK_IMAGE = 3;//查看大图

    /**
     * Which source the last dialog choice opened, PHOTO_REQUEST_CAMERA or PHOTO_REQUEST_GALLERY;
     * onActivityResult branches on this rather than on the request code.
     */
    private int BTN_CLICK; // 选择图片来源的选项
    private String mImagePath;
    private String mImageName;
    private FeedBackTypeAdapter feedBackTypeAdapter;
    private FeedBackPhotoAdapter feedBackPhotoAdapter;
    /**
     * Grid size limit that counts the add item: at this size onActivityResult removes the add
     * item, so the new photo becomes the fourth and last cell.
     */
    private int MAX_VALUE = 4;//最大数量
    /**
     * Index of the add item the user tapped; an uploaded photo is inserted here, which pushes the
     * add item one cell to the right.
     */
    private int addPhotoPosition;//添加图片的位置

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    /**
     * dictCode of the chosen problem type; submit refuses to send while it is null or empty.
     */
    public String fbType = null;

    @Override
    protected void initViewsAndEvents() {
        setTitleString("意见反馈");
        // Clicks go to this class's onClick override, which handles btnSubmit.
        btnSubmit.setOnClickListener(this);
        btnSubmit.setSelected(true);

        // 选择问题类型
        feedBackTypeAdapter = new FeedBackTypeAdapter(mActivity, new FeedBackTypeAdapter.FeedBackTypeListener() {
            @Override
            public void onClickItem(FeedBackTypeBean feedBackTypeBean) {
                fbType = feedBackTypeBean.dictCode;
            }
        });
        gvFeedbackType.setAdapter(feedBackTypeAdapter);
        feedBackTypeAdapter.addListBottom(Util.getFeedBackTypeBeans());

        //照片
        feedBackPhotoAdapter = new FeedBackPhotoAdapter(mActivity, new FeedBackPhotoAdapter.FeedBackPhotoListener() {
            @Override
            public void addPhoto(final FeedBackPhotoBean feedBackPhotoBean, final int position) {
                // Kept because the position is only needed later, when the upload for the picked
                // image succeeds.
                addPhotoPosition = position;
                ShowCameraPermission();
            }

            @Override
            public void lookPhoto(int position) {
                Intent intent = new Intent(FeedbackActivity.this, ViewPictureActivity.class);
                List<ImagesBean> images = new ArrayList<>();
                // Only cells with a localPath become pages. The add item has none and always sits
                // after the photos, so the tapped position is also the index in this list.
                for (FeedBackPhotoBean feedBackPhotoBean : feedBackPhotoAdapter.getList()) {
                    if (!TextUtils.isEmpty(feedBackPhotoBean.localPath)) {
                        ImagesBean imagesBean = new ImagesBean();
                        imagesBean.setImageId("-1");
                        imagesBean.setImagePath("file://" + feedBackPhotoBean.localPath);
                        images.add(imagesBean);
                    }
                }
                intent.putExtra(ViewPictureActivity.EXTRA_IMAGE_URLS, (ArrayList<ImagesBean>) images);
                intent.putExtra(ViewPictureActivity.EXTRA_IMAGE_INDEX, position);
                startActivityForResult(intent, LOOK_IMAGE);
            }

            @Override
            public void Close(int position) {
                deleteImage(position);
            }
        });
        gvAddPhoto.setAdapter(feedBackPhotoAdapter);
        // The grid starts with a single empty add item and no photos.
        feedBackPhotoAdapter.addListBottom(getNullFeedBackPhotoBeans());
    }

    /**
     * Removes the photo at position and appends an empty add item if none is left. Example: with
     * four photos and no add item, deleting one leaves three photos, and an add item is appended
     * as the fourth cell. When an add item is already present, only the removal happens.
     */
    private void deleteImage(int position) {
        feedBackPhotoAdapter.getList().remove(position);
        feedBackPhotoAdapter.notifyDataSetChanged();
        //判断是否包含空
        boolean isAddNull = false;
        for (FeedBackPhotoBean feedBackPhotoBean : feedBackPhotoAdapter.getList()) {
            if (TextUtils.isEmpty(feedBackPhotoBean.localPath)) {
                isAddNull = true;
            }
        }
        if (!isAddNull) {
            feedBackPhotoAdapter.getList().addAll(getNullFeedBackPhotoBeans());
            feedBackPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加图片用的空项
     */
    private List<FeedBackPhotoBean> getNullFeedBackPhotoBeans() {
        // Builds a new one-element list on each call, so callers can addAll or addListBottom it
        // without sharing the bean.
        List<FeedBackPhotoBean> feedBackPhotoBeans = new ArrayList<>();
        feedBackPhotoBeans.add(new FeedBackPhotoBean());
        return feedBackPhotoBeans;
    }

    /**
     * 请求权限
     */
    private void ShowCameraPermission() {
        // updateHeadImg only runs from the agreed callback, that is, once camera permission is
        // granted.
        PermissionUtil.requestCameraPermissions(mActivity, new PermissionUtil.RequestCameraListener() {
            @Override
            public void agreed() {
                updateHeadImg();
            }
        });
    }

    /**
     * 选择图片来源
     */
    public void updateHeadImg() {
        // Option order matters: index 0 is the camera and index 1 is the gallery in the switch
        // below.
        List<String> strings = new ArrayList<>();
        strings.add("拍照");
        strings.add("从相册选择");
        BottomDialog bottomDialog = new BottomDialog(mActivity, strings, new BottomDialog.OnBottomDialogSelected() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        BTN_CLICK = PHOTO_REQUEST_CAMERA;
                        openCamera();
                        break;
                    case 1:
                        BTN_CLICK = PHOTO_REQUEST_GALLERY;
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                        break;
                }
            }
        }, null);
        bottomDialog.show();
    }

    // 拍照
    private void openCamera() {
        // createFile sets mImagePath, which the next lines need to build the output file.
        createFile();
        // The millisecond timestamp names the photo; onActivityResult rebuilds the same path from
        // mImagePath plus mImageName.
        mImageName = System.currentTimeMillis() + ".jpg";
        Intent intentFormCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定摄像头拍摄图片的存储途径
        intentFormCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath + mImageName)));
        startActivityForResult(intentFormCamera, PHOTO_REQUEST_CAMERA);
    }

    public void createFile() {
        // 去除文件路径限制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(vmPolicy);
        }

        // Photos go into a userpicture folder at the root of external storage, which is created
        // with mkdir if it is absent.
        mImagePath = Environment.getExternalStorageDirectory() + "/userpicture/";
        File imageFile = new File(mImagePath);
        if (!imageFile.exists()) {
            // 创建文件夹
            imageFile.mkdir();
        }
    }

    @Override
    public void requestSuccess(String uri, String result, String msg) {
        // Only the FEEDBACK reply is handled here; photo uploads report to their own listener in
        // onActivityResult.
        if (AppApi.FEEDBACK.equals(uri)) {
            closeprogress();
            showToast("提交成功");
            finish();
        }
    }

    @Override
    public void requestFail(String uri, String params, String code, String errorMessage) {
        // Any failure reported to this listener closes the progress dialog and shows the server's
        // message.
        closeprogress();
        showToast(errorMessage);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Checks run in order, type first and then description, and the first failure
                // stops the submit with a toast.
                if (TextUtils.isEmpty(fbType)) {
                    showToast("请选择问题类型");
                    return;
                }
                String fbDesc = edDescription.getText().toString().trim();
                if (TextUtils.isEmpty(fbDesc)) {
                    showToast("请填写问题和意见");
                    return;
                }

                List<FeedBackPhotoBean> feedBackPhotoBeans = feedBackPhotoAdapter.getList();
                List<SubmitFeedbackReq.Attachment> attachments = new ArrayList<>();
                if (feedBackPhotoBeans != null) {
                    for (FeedBackPhotoBean feedBackPhotoBean : feedBackPhotoBeans) {
                        // The empty add item has no localPath, so only uploaded photos become
                        // attachments, each carrying the fileUrl set when its upload succeeded.
                        if (!TextUtils.isEmpty(feedBackPhotoBean.localPath)) {
                            SubmitFeedbackReq.Attachment attachment = new SubmitFeedbackReq.Attachment();
                            attachment.fileName = feedBackPhotoBean.fileName;
                            attachment.fileUrl = feedBackPhotoBean.fileUrl;
                            attachments.add(attachment);
                        }
                    }
                }
                openprogress();
                // The reply arrives in this class's requestSuccess or requestFail.
                AppModel.getInstance().feedback(REQUEST_KEY, fbType, fbDesc, attachments, this);
                break;
        }
    }

    @Override
    public void onCompleted(String url) {

    }

    /**
     * Decodes the image behind a content Uri through the content resolver. Returns null for a null
     * Uri, for a failed open, or for data BitmapFactory cannot decode.
     */
    private Bitmap getBitmap(Uri uri) {

        if (uri == null) {
            return null;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage(), e);
        }

        return bitmap;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both photo sources end here; any exception while reading the image is caught at the end
        // and only printed.
        if (requestCode == PHOTO_REQUEST_GALLERY || requestCode == PHOTO_REQUEST_CAMERA) {
            Bitmap headImg = null;
            String imgUrl = null;
            try {
                if (BTN_CLICK == PHOTO_REQUEST_CAMERA) {//如果是拍照
                    imgUrl = mImagePath + mImageName;
                    headImg = BitmapFactory.decodeFile(imgUrl);
                } else if (BTN_CLICK == PHOTO_REQUEST_GALLERY) {//如果是从相册选择
                    Uri uri = data.getData();
                    headImg = getBitmap(uri);
                    // The real file path is needed because the upload takes a File, not a Uri.
                    imgUrl = FileUtils.getRealPathFromUri(this, uri);
                }

                // The decoded bitmap only confirms the image is readable; the upload sends the
                // file at imgUrl.
                if (headImg != null) {
                    final File file = new File(imgUrl);
                    // Current cell count; while the add item is present, this is the photo count
                    // plus one.
                    int position = feedBackPhotoAdapter.getList().size();
                    if (position > MAX_VALUE) {
                        return;
                    }

                    // With three photos plus the add item, the add item at index 3 is dropped now,
                    // so the grid ends with four photos after the insert.
                    if (position == MAX_VALUE) {
                        feedBackPhotoAdapter.getList().remove(3);
                    }
                    final FeedBackPhotoBean feedBackPhotoBean = new FeedBackPhotoBean();
                    feedBackPhotoBean.file = file;
                    feedBackPhotoBean.localPath = imgUrl;
                    openprogress();
                    // The bean is only added once the upload returns its URL; until then the grid
                    // shows no new cell.
                    CommonLibModel.getInstance().getUploadUrl(REQUEST_KEY, file, new BaseRequestListener() {
                        @Override
                        public void requestSuccess(String uri, String fileUrl, String msg) {
                            closeprogress();
                            feedBackPhotoBean.fileUrl = fileUrl;
                            // Inserted at the tapped add item's index, so the add item moves one
                            // place right. For example, with photos at 0 and 1 and the add item at
                            // 2, the new photo takes 2 and the add item moves to 3.
                            feedBackPhotoAdapter.getList().add(addPhotoPosition, feedBackPhotoBean);
                            feedBackPhotoAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void requestFail(String apiUrl, String parms, String code, String msg) {
                            super.requestFail(apiUrl, parms, code, msg);
                            // The add item taken out for a fourth photo comes back.
                            if (position == MAX_VALUE) {
                                feedBackPhotoAdapter.getList().addAll(getNullFeedBackPhotoBeans());
                                feedBackPhotoAdapter.notifyDataSetChanged();
                            }
                        }
                    });


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feedback;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
