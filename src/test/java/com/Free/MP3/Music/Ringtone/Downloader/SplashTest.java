/*
 * Drives Splash through Robolectric to check the first-launch buttons, the saved isfirst flag, the
 * four-second move to FirstPage, the app-wide interstitial and the terms and privacy pages. noFill
 * runs before each test, so no ad request fills and AdRequest.asked starts empty; a test that
 * wants an ad calls fillForTest(true, null) before building the activity. Time moves only through
 * idle, so the tests can pin down the exact millisecond FirstPage starts, and nextClass consumes
 * each started intent.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.Free.MP3.Music.Ringtone.Downloader.Screens.find;
import static com.Free.MP3.Music.Ringtone.Downloader.Screens.idle;
import static com.Free.MP3.Music.Ringtone.Downloader.Screens.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noFill() {
        AdRequest.fillForTest(false, null);
    }

    private void goOffline() {
        // The offline tests below expect no ad shown and a connection toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void letsGoHidesTheButtonsRemembersAndOpensFirstPageAfterFourSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.terms_and_conditions).getVisibility());

        splash.findViewById(R.id.letsgo).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.letsgo).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.privacy).getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isfirst", true));
        // Nothing starts at 3999 ms; one more millisecond reaches 4000 and FirstPage starts, so
        // the delay runs from the click.
        idle(3999);
        assertNull(nextClass());
        idle(1);
        assertEquals(".FirstPage", nextClass());
    }

    @Test
    public void aLoadedAppWideAdIsShownAndFirstPageOpensWhenItCloses() {
        AdRequest.fillForTest(true, null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.letsgo).performClick();
        // Reaches the four seconds, where the app-wide ad, filled ANSWER_MILLIS after its request,
        // is shown instead of FirstPage.
        idle(4000);

        assertTrue(AdRequest.asked.contains(context.getString(R.string.admob_fullscreen_splash_application) + " shown"));
        assertFalse(AdRequest.asked.contains(context.getString(R.string.admob_fullscreen_splash) + " shown"));
        assertNull(nextClass());
        // The close callback arrives ANSWER_MILLIS after show, and only then does FirstPage start.
        idle(AdRequest.ANSWER_MILLIS);
        assertEquals(".FirstPage", nextClass());
        // FirstPage starts once only.
        assertNull(nextClass());
    }

    @Test
    public void laterLaunchesSkipTheButtonsAndOfflineNoAdIsShown() {
        // commit writes at once, so Splash reads false when it is created.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isfirst", false).commit();
        AdRequest.fillForTest(true, null);
        goOffline();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.letsgo).getVisibility());

        idle(4000);
        assertEquals(".FirstPage", nextClass());
        // Filling is on, so the missing "shown" entry is down to being offline.
        assertFalse(AdRequest.asked.toString().contains("shown"));
    }

    @Test
    public void termsAndPrivacyShowTheirPageOnlineAndAskForAConnectionOffline() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.terms_and_conditions).performClick();
        // The page opens in a dialog; its WebView is found in the dialog's window and its URL is
        // read from the shadow.
        WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertEquals("http://apps.example/moreapps/terms-and-conditions.html", shadowOf(page).getLastLoadedUrl());
        splash.findViewById(R.id.privacy).performClick();
        page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertEquals("http://apps.example/moreapps/privacy-policy.html", shadowOf(page).getLastLoadedUrl());

        goOffline();
        // Dismissing first means the offline click would have to open a new dialog to show one;
        // the latest dialog staying dismissed proves that none opened.
        ShadowDialog.getLatestDialog().dismiss();
        splash.findViewById(R.id.privacy).performClick();
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
