/*
 * Exercises the feedback form: picking a problem type, writing a description, adding photos from
 * the camera or gallery, and submitting to the stub server, whose stored feedback is then
 * inspected. Photos upload as soon as they are added. waitForPhoto therefore polls the photo grid
 * until the item at a cell holds a fileUrl. tapAddCell opens the bottom dialog from the grid's add
 * cell and returns its rows of choices. The nested MediaScanner provider answers calls made to the
 * media store authority.
 */
package com.pridezo.business.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.TestSupport;
import com.pridezo.business.R;
import com.pridezo.business.bean.FeedBackPhotoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.pridezo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void submitWithACameraPhotoIsStoredByTheServer() throws Exception {
        // Registering the provider under MediaStore's authority before the activity opens routes
        // media store calls to MediaScanner.
        StubServer server = TestSupport.server();
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        FeedbackActivity a = open();
        GridView types = a.findViewById(R.id.gvFeedbackType);
        View submit = a.findViewById(R.id.btnSubmit);
        // Submitting with nothing filled in fails the type check first.
        submit.performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        // The grid shows four types. After the tap, the chosen cell's text takes the accent color
        // and the others keep the plain color.
        assertEquals(4, types.getChildCount());
        types.getChildAt(1).performClick();
        TestSupport.sleepAndIdle(10);
        TextView chosen = types.getChildAt(1).findViewById(R.id.tvType);
        TextView other = types.getChildAt(0).findViewById(R.id.tvType);
        assertEquals(a.getResources().getColor(R.color.c_ff8c11), chosen.getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.c_333333), other.getCurrentTextColor());
        ((EditText) a.findViewById(R.id.edDescription)).setText("  ");
        submit.performClick();
        assertEquals("请填写问题和意见", ShadowToast.getTextOfLatestToast());

        // In the dialog, row 0 is the camera choice and row 1 the gallery choice.
        LinearLayout items = tapAddCell(a, 0);
        assertEquals("拍照", ((TextView) items.getChildAt(0)).getText());
        assertEquals("从相册选择", ((TextView) items.getChildAt(1)).getText());
        items.getChildAt(0).performClick();
        // The camera intent carries an output Uri under EXTRA_OUTPUT. A JPEG is written to that
        // path, and the result comes back with no data intent, so the photo comes only from that
        // file.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(output.getPath()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The uploaded photo's URL must lie under the stub server's /files/ path.
        String url = waitForPhoto(a, 0).fileUrl;
        assertTrue(url.startsWith(server.baseUrl() + "/files/"));

        ((EditText) a.findViewById(R.id.edDescription)).setText("订单页面打不开");
        submit.performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The last stored entry is this submission. Cell 1 was chosen and the stored type is "2".
        // The attachment's fileUrl matches the uploaded one.
        List<JsonObject> stored = server.feedbacks();
        JsonObject last = stored.get(stored.size() - 1);
        assertEquals("2", last.get("fbType").getAsString());
        assertEquals("订单页面打不开", last.get("fbContent").getAsString());
        assertEquals(url, last.getAsJsonArray("attachmentList").get(0).getAsJsonObject().get("fileUrl").getAsString());
    }

    @Test
    public void photoListKeepsAnAddCellUpToFourPhotosAndOpensTheViewer() throws Exception {
        FeedbackActivity a = open();
        GridView photos = a.findViewById(R.id.gvAddPhoto);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        writeJpeg(f);
        for (int i = 0; i < 4; i++) {
            // Row 1 is the gallery choice. Every pick returns a file Uri to the same JPEG.
            tapAddCell(a, i).getChildAt(1).performClick();
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            // Each upload is awaited before the next tap, so the add cell has moved to position i
            // + 1 by then.
            waitForPhoto(a, i);
        }
        assertEquals(4, photos.getAdapter().getCount());
        assertEquals(View.VISIBLE, photos.getChildAt(3).findViewById(R.id.imgClose).getVisibility());

        photos.getChildAt(1).findViewById(R.id.imgClose).performClick();
        TestSupport.sleepAndIdle(10);
        assertEquals(4, photos.getAdapter().getCount());
        assertEquals(View.VISIBLE, photos.getChildAt(3).findViewById(R.id.imgCamera).getVisibility());

        // Cell 2 now holds the third of the three remaining photos. The viewer therefore shows
        // three dots and selects dot 2.
        photos.getChildAt(2).performClick();
        Intent view = shadowOf(a).getNextStartedActivityForResult().intent;
        // Robolectric only records the started intent, so the viewer is built from it by hand.
        ViewPictureActivity viewer = Robolectric.buildActivity(ViewPictureActivity.class, view).setup().get();
        LinearLayout dots = viewer.findViewById(R.id.guideDots);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(2).isSelected());
        View page = viewer.getSupportFragmentManager().getFragments().get(2).getView();
        ImageView image = page.findViewById(R.id.image);
        // The image loads asynchronously, so the test waits until a bitmap is set before tapping.
        waitFor(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // A down and an up at the image centre, 50 ms apart, form a single tap. Idling the main
        // looper for 400 ms lets any delayed tap handling run before the finish check.
        long t = SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(viewer.isFinishing());
    }

    private static FeedbackActivity open() {
        // Logs in first, so the screen's requests run as a logged-in user.
        TestSupport.login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Idles 10 ms so that work posted during setup runs before the test starts tapping.
        TestSupport.sleepAndIdle(10);
        return a;
    }

    /** Taps the add cell and returns the bottom dialog's choices. */
    private static LinearLayout tapAddCell(FeedbackActivity a, int cell) {
        GridView photos = a.findViewById(R.id.gvAddPhoto);
        // The cell must be the add cell, shown by its camera icon; clicking a photo cell opens the
        // viewer instead.
        assertEquals(View.VISIBLE, photos.getChildAt(cell).findViewById(R.id.imgCamera).getVisibility());
        photos.getChildAt(cell).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The choices layout id comes from the base module's R class, not from this module's.
        return ShadowDialog.getLatestDialog().findViewById(com.pridezo.R.id.llBottomDialogItems);
    }

    private static FeedBackPhotoBean waitForPhoto(FeedbackActivity a, int cell) {
        GridView photos = a.findViewById(R.id.gvAddPhoto);
        // Both conditions must hold: the item exists and its upload has returned a URL.
        // sleepAndIdle then lets follow-up work on the main thread run before the item is read.
        waitFor(() -> photos.getAdapter().getCount() > cell
                && ((FeedBackPhotoBean) photos.getAdapter().getItem(cell)).fileUrl != null);
        TestSupport.sleepAndIdle(10);
        return (FeedBackPhotoBean) photos.getAdapter().getItem(cell);
    }

    private static void writeJpeg(File f) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 20x20 bitmap compressed as JPEG at quality 90 gives a small but valid image
            // file.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The device's media scanner, which a file:// camera output passes through for targetSdk < 30. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
