/*
 * Checks the update dialogs that VersionUpdateUtil shows on a SettingActivity for an
 * AppVersionBean whose updateUrl points at the TestSupport server's /download/ path. activity()
 * starts the server, grants the storage permissions and mounts external storage before it builds
 * the activity. tap() finds the dialog holding a button and clicks that button. The first test
 * declines an optional update and then accepts one that downloads and installs. The second covers
 * a failed download and a forced update whose left button only exits.
 */
package com.pridezo.business.utils;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;

import com.pridezo.TestSupport;
import com.pridezo.business.R;
import com.pridezo.business.bean.AppVersionBean;
import com.pridezo.business.ui.mine.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingActivity activity() {
        // The server is started here for its effect; bean() calls it again to read the base URL.
        TestSupport.server();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Dialog tap(int button) {
        Dialog dialog = TestSupport.dialogWith(button);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    private static AppVersionBean bean(String apk) {
        AppVersionBean bean = new AppVersionBean();
        bean.internalVersionNo = 2;
        bean.updateUrl = TestSupport.server().baseUrl() + "/download/" + apk;
        return bean;
    }

    @Test
    public void optionalUpdateCanWaitOrDownloadsWithProgressAndInstalls() {
        SettingActivity activity = activity();
        VersionUpdateUtil.getInstance().setVersionUpdateLogic(activity, bean("store-app-1.1.apk"));
        // The left button of an optional update closes the dialog, so the logic is run again to
        // get a new dialog.
        assertFalse(tap(R.id.tvDialogLeft).isShowing());
        VersionUpdateUtil.getInstance().setVersionUpdateLogic(activity, bean("store-app-1.1.apk"));
        tap(R.id.tvDialogRight);
        // The download runs asynchronously, so the test waits until an activity start is queued;
        // peek leaves it queued for the next line.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is saved as workerapkdownload/business.apk under the app's external files
        // directory. The activity then finishes once the installer is started.
        assertTrue(new File(app.getExternalFilesDir(null), "workerapkdownload/business.apk").isFile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadToastsAndForcedUpdateOnlyLetsTheUserExit() {
        AppVersionBean bean = bean("missing.apk");
        VersionUpdateUtil.getInstance().setVersionUpdateLogic(activity(), bean);
        tap(R.id.tvDialogRight);
        TestSupport.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, no dialog holding the progress view remains.
        assertNull(TestSupport.dialogWith(R.id.mProgress));

        // The same bean is reused as a forced update. Its dialog cannot be cancelled, and the left
        // button kills the process while the dialog stays shown.
        bean.forceUpdateFlag = 1;
        VersionUpdateUtil.getInstance().setVersionUpdateLogic(activity(), bean);
        assertFalse(shadowOf(TestSupport.dialogWith(R.id.tvDialogMsg)).isCancelable());
        assertTrue(tap(R.id.tvDialogLeft).isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
