package com.pridezo.business.utils;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.View;

import com.pridezo.TestSupport;
import com.pridezo.business.R;
import com.pridezo.business.bean.AppVersionBean;
import com.pridezo.business.ui.mine.SettingActivity;
import com.pridezo.utils.NumberProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingActivity activity() {
        TestSupport.server();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Dialog tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return dialog;
    }

    private static AppVersionBean bean(int force, String apk) {
        AppVersionBean bean = new AppVersionBean();
        bean.internalVersionNo = 2;
        bean.forceUpdateFlag = force;
        bean.updateDesc = "新版本";
        bean.updateUrl = TestSupport.server().baseUrl() + "/download/" + apk;
        return bean;
    }

    @Test
    public void optionalUpdateCanWaitOrDownloadsWithProgressAndInstalls() {
        SettingActivity setting = activity();
        setting.findViewById(R.id.rlVersion).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertFalse(tap("稍后更新").isShowing());
        setting.findViewById(R.id.rlVersion).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        tap("立即更新");
        Dialog download = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100, ((NumberProgressBar) download.findViewById(R.id.mProgress)).getProgress());
        assertFalse(download.isShowing());
        assertTrue(setting.isFinishing());
        assertEquals(262144, new File(VersionUpdateUtil.getInstance().getLocalpath(), "business.apk").length());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndExitLeavesTheApp() {
        VersionUpdateUtil.getInstance().setVersionUpdateLogic(activity(), bean(1, "store-app-1.1.apk"));
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertTrue(tap("退出").isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedDownloadToasts() {
        VersionUpdateUtil.getInstance().setVersionUpdateLogic(activity(), bean(0, "missing.apk"));
        tap("立即更新");
        TestSupport.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
