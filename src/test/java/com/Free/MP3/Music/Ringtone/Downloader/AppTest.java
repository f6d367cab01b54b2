/*
 * Robolectric tests of the app start-up, the app-open ad and FirstPage's two ways out. Ad requests
 * go unfilled before each test unless a test says otherwise, and a shown ad is counted as its unit
 * id plus " shown" in AdRequest.asked.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static com.Free.MP3.Music.Ringtone.Downloader.Screens.idle;
import static com.Free.MP3.Music.Ringtone.Downloader.Screens.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void noFill() {
        AdRequest.fillForTest(false, null);
    }

    @Test
    public void startReadsDefaultsAndCreatesAppOpenManager() {
        // Cleared first so the assertion proves that this onCreate call sets it, not an earlier
        // run.
        SampleApplication.appOpenManager = null;
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals("true", FirebaseRemoteConfig.getInstance().getString("FR_AppOpenAD"));
        assertEquals("yes", FirebaseRemoteConfig.getInstance().getString("FR_toast_enable"));
        assertEquals("", FirebaseRemoteConfig.getInstance().getString("no such key"));
        assertNotNull(SampleApplication.appOpenManager);
    }

    @Test
    public void appOpenAdShowsOnEachReturnButTheOneAfterShareOrStore() {
        AdRequest.fillForTest(true, null);
        AppOpenManager.showAdOnStart = true;
        String shown = RuntimeEnvironment.getApplication().getString(R.string.admob_app_open) + " shown";
        ActivityController<FirstPage> page = Robolectric.buildActivity(FirstPage.class).setup();
        idle(1000);
        // Counted after setup, so an ad shown on the activity's first start is not part of the
        // comparison.
        int before = Collections.frequency(AdRequest.asked, shown);

        // Stopping the only activity takes the started count to zero, so the restart counts as a
        // return to the foreground.
        page.pause().stop().restart().resume();
        idle(1000);
        assertEquals(before + 1, Collections.frequency(AdRequest.asked, shown));

        // The cleared flag must swallow exactly this return and be true again afterwards, so the
        // third return shows the second ad.
        AppOpenManager.showAdOnStart = false;
        page.pause().stop().restart().resume();
        idle(1000);
        assertEquals(before + 1, Collections.frequency(AdRequest.asked, shown));
        assertTrue(AppOpenManager.showAdOnStart);

        page.pause().stop().restart().resume();
        idle(1000);
        assertEquals(before + 2, Collections.frequency(AdRequest.asked, shown));
    }

    @Test
    public void firstPageLeadsToHomeAndBackToTheExitScreen() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();

        page.findViewById(R.id.start).performClick();
        assertEquals(".Home", nextClass());

        page.onBackPressed();
        assertEquals(".NativeFullScreenNew", nextClass());
        assertTrue(page.isFinishing());
    }
}
