package com.solvetec.gululu.modules.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvetec.gululu.AppTestSupport;
import com.solvetec.gululu.R;
import com.solvetec.gululu.modules.other.StoreGululuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
    }

    @Test
    public void showsTheVersionTheUpdateTipAndTheSocialPages() throws Exception {
        AppTestSupport.call(server, "POST", "/standin/version", null, "{\"new_app_version\":\"1.0.1\"}");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        final TextView tip = (TextView) about.findViewById(R.id.tv_version_tips);
        assertEquals("AcmeCup 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // The tip becomes enabled only after the version reply has been handled, so this wait
        // gates the text check.
        AppTestSupport.waitFor(() -> tip.isEnabled());
        // The expected text keeps its trailing space.
        assertEquals("1.0.1 is available ", tip.getText().toString());
        tip.performClick();
        // Tapping the tip starts a VIEW intent on the download page, not an in-app screen.
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.acmecup.example/app/download/acmecup", download.getDataString());
        // taps count again once the main looper has run
        AppTestSupport.waitFor(() -> true);
        about.findViewById(R.id.iv_twitter).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(StoreGululuActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.twitter.com/AcmeCup", page.getStringExtra("url"));
    }

    @Test
    public void tipsNewerVersionWithFewerParts() throws Exception {
        // the installed app is 1.0.0; 1.1 is newer although it has fewer parts
        AppTestSupport.call(server, "POST", "/standin/version", null, "{\"new_app_version\":\"1.1\"}");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        final TextView tip = (TextView) about.findViewById(R.id.tv_version_tips);
        AppTestSupport.waitFor(() -> tip.isEnabled());
        // Versions are compared part by part: 1.1 against 1.0.0 differs at the second part (1 >
        // 0), so the missing third part does not matter.
        assertEquals("1.1 is available ", tip.getText().toString());
    }
}
