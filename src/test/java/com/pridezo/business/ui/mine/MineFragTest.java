package com.pridezo.business.ui.mine;

import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.TestSupport;
import com.pridezo.business.R;
import com.pridezo.business.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragTest {

    private static HomeActivity mineTab(String phone) {
        TestSupport.login(phone);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMine).performClick();
        return home;
    }

    private static int logoRes(HomeActivity home) {
        return shadowOf(((ImageView) home.findViewById(R.id.imgHead)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsStoreLogoAndNameAndOpensSettingsAndFeedback() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = mineTab("13800000001");
        assertEquals("鲜果优选旗舰店", ((TextView) home.findViewById(R.id.tvStoreName)).getText().toString());
        TestSupport.waitFor(() -> logoRes(home) != R.mipmap.img_store);
        home.findViewById(R.id.llSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.llFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        HomeActivity noLogo = mineTab("13800000003");
        assertEquals("海鲜码头直营店", ((TextView) noLogo.findViewById(R.id.tvStoreName)).getText().toString());
        assertEquals(R.mipmap.img_store, logoRes(noLogo));
    }
}
