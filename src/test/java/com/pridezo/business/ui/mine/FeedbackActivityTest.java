package com.pridezo.business.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.BaseApplication;
import com.pridezo.TestSupport;
import com.pridezo.business.R;
import com.pridezo.business.api.AppModel;
import com.pridezo.network.rxrequest.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.pridezo.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void explore() throws Exception {
        TestSupport.server();
        final String[] token = new String[1];
        final boolean[] done = new boolean[1];
        AppModel.getInstance().login("t", "13800000001", "abc12345", new RequestListener() {
            public void requestSuccess(String u, String r, String m) { token[0] = r; }
            public void requestFail(String u, String p, String c, String m) { }
            public void onCompleted(String u) { done[0] = true; }
        });
        waitFor(() -> done[0]);
        System.out.println("LOGIN " + token[0]);
        BaseApplication.getInstance().setToken(new org.json.JSONObject(token[0]).getString("token"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        GridView types = a.findViewById(R.id.gvFeedbackType);
        GridView photos = a.findViewById(R.id.gvAddPhoto);
        TestSupport.sleepAndIdle(10);
        System.out.println("types children " + types.getChildCount() + " photos " + photos.getChildCount());
        a.findViewById(R.id.btnSubmit).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        types.getChildAt(1).performClick();
        TestSupport.sleepAndIdle(10);
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView tv = types.getChildAt(i).findViewById(R.id.tvType);
            System.out.println(tv.getText() + " color " + Integer.toHexString(tv.getCurrentTextColor()));
        }
        a.findViewById(R.id.btnSubmit).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());

        photos.getChildAt(0).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d + " showing " + (d != null && d.isShowing()));
        LinearLayout items = d.findViewById(com.pridezo.R.id.llBottomDialogItems);
        System.out.println("items " + ((TextView) items.getChildAt(0)).getText() + "," + ((TextView) items.getChildAt(1)).getText());
        items.getChildAt(0).performClick();
        Intent cam = shadowOf(a).getNextStartedActivityForResult().intent;
        System.out.println("cam " + cam);
        Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        System.out.println("out " + out);
        Bitmap bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream fo = new FileOutputStream(new File(out.getPath()))) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fo);
        }
        System.out.println("file size " + new File(out.getPath()).length());
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        TestSupport.sleepAndIdle(10);
        System.out.println("photos children " + photos.getChildCount());

        photos.getChildAt(0).performClick();
        Intent view = shadowOf(a).getNextStartedActivityForResult().intent;
        System.out.println("view " + view + " " + view.getExtras());
        ViewPictureActivity v = Robolectric.buildActivity(ViewPictureActivity.class, view).setup().get();
        TestSupport.sleepAndIdle(200);
        System.out.println("dots " + ((LinearLayout) v.findViewById(R.id.guideDots)).getVisibility());
        android.widget.ImageView iv = v.findViewById(R.id.image);
        System.out.println("image drawable " + iv.getDrawable());

        ((EditText) a.findViewById(R.id.edDescription)).setText("订单页面打不开");
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(a::isFinishing);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }
}
