/*
 * Robolectric tests of Home: the six category tiles and the interstitial some of them show, the
 * back button's route through rating, and the native ad slot with and without a filled ad. Ads go
 * unfilled by default; a test that wants fill sets it again after the @Before method.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.Free.MP3.Music.Ringtone.Downloader.Screens.idle;
import static com.Free.MP3.Music.Ringtone.Downloader.Screens.next;
import static com.Free.MP3.Music.Ringtone.Downloader.Screens.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noFill() {
        AdRequest.fillForTest(false, null);
    }

    @Test
    public void eachTileOpensItsListAndFourShowTheInterstitial() {
        // Filled requests let the full-screen main unit load, so its shows can be counted.
        AdRequest.fillForTest(true, null);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        int[] tiles = {R.id.babytones, R.id.funnytones, R.id.standredtones, R.id.smstones, R.id.animalstones, R.id.soundefects};
        // Checked by exact spelling, funytones and standtones included, since MainActivity selects
        // its list by this extra.
        String[] types = {"babytones", "funytones", "standtones", "smssound", "animaltones", "soundeffecttones"};
        // Only the first two and the last two tiles show the interstitial; standredtones and
        // smstones open their list without one. The type is passed as the assertion message, so a
        // failure names its tile.
        boolean[] showsAd = {true, true, false, false, true, true};
        String shown = context.getString(R.string.admob_fullscreen_main) + " shown";
        for (int i = 0; i < tiles.length; i++) {
            // Idled before the baseline is taken, so whatever the previous tap set going has
            // settled first.
            idle(1000);
            int before = Collections.frequency(AdRequest.asked, shown);
            home.findViewById(tiles[i]).performClick();
            Intent intent = next();
            assertEquals(".MainActivity", intent.getComponent().getShortClassName());
            assertEquals(types[i], intent.getStringExtra("type"));
            idle(1000);
            // Counts only shows of the main unit, so a tile that shows no ad leaves the count
            // where it was.
            assertEquals(types[i], showsAd[i] ? before + 1 : before, Collections.frequency(AdRequest.asked, shown));
        }
    }

    @Test
    public void backOpensRatingUntilRatedThenCloses() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.onBackPressed();
        Intent intent = next();
        assertEquals(".RateActivity", intent.getComponent().getShortClassName());
        // act_name true tells RateActivity to reopen FirstPage on close, as RateTest checks, while
        // Home itself stays open.
        assertTrue(intent.getBooleanExtra("act_name", false));
        assertFalse(home.isFinishing());

        // posi at 51 is what a five-star rating stores, per RateTest; with it Home finishes on
        // back and starts nothing.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("posi", 51).commit();
        home = Robolectric.buildActivity(Home.class).setup().get();
        home.onBackPressed();
        assertEquals(null, nextClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNativeAdIsDrawnInPlaceOfTheOfflineImage() {
        // A minimal ad with a headline, body and call to action but no icon, so the test can check
        // that the icon view is hidden.
        AdRequest.fillForTest(true, new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return "Body"; }
            public String getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return null; }
            public VideoController getVideoController() { return new VideoController(); }
        });
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        idle(1000);

        FrameLayout placeholder = home.findViewById(R.id.fl_adplaceholder);
        // One child means the ad layout was inflated into the placeholder exactly once.
        assertEquals(1, placeholder.getChildCount());
        assertEquals("Headline", ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Body", ((TextView) placeholder.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Install", ((TextView) placeholder.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertEquals(View.GONE, placeholder.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.offline_image).getVisibility());
    }

    @Test
    public void withNoNativeAdTheBackupIsAskedOnceAndTheOfflineImageStays() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        idle(1000);

        // With no fill the main native unit is asked once and the backup once, with no further
        // retries; the banner and the backup full-screen unit are requested as well.
        assertEquals(1, Collections.frequency(AdRequest.asked, context.getString(R.string.admob_native_main)));
        assertEquals(1, Collections.frequency(AdRequest.asked, context.getString(R.string.admob_native_backup)));
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.offline_image).getVisibility());
        assertTrue(AdRequest.asked.contains(context.getString(R.string.admob_adaptive_banner)));
        assertTrue(AdRequest.asked.contains(context.getString(R.string.admob_fullscreen_main_backup)));
    }
}
