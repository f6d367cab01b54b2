/*
 * Robolectric tests of RateActivity: what each rating does with and without act_name, the store
 * link and its thank-you, the close and back buttons, and the Toast_diaplay_Activity screen. Each
 * test starts with showAdOnStart true, so a rating that leaves for the store can be seen clearing
 * it.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import static com.Free.MP3.Music.Ringtone.Downloader.Screens.idle;
import static com.Free.MP3.Music.Ringtone.Downloader.Screens.next;
import static com.Free.MP3.Music.Ringtone.Downloader.Screens.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void showAdOnStart() {
        AppOpenManager.showAdOnStart = true;
    }

    /**
     * Opens the screen with the given act_name, sets the bar and taps rate. A step size of 0.1
     * keeps values such as 4.7 and 0.5 as given, where the bar would otherwise snap them to its
     * own step.
     */
    private static RateActivity rate(boolean actName, float stars) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateActivity.class).putExtra("act_name", actName);
        RateActivity rate = Robolectric.buildActivity(RateActivity.class, intent).setup().get();
        RatingBar bar = rate.findViewById(R.id.ratingBar);
        bar.setStepSize(0.1f);
        bar.setRating(stars);
        rate.findViewById(R.id.rate_button).performClick();
        return rate;
    }

    @Test
    public void fiveStarsOpenTheStoreAndThankWithTheRemoteTexts() {
        RateActivity rate = rate(true, 5);
        // Five stars with act_name store 51 under posi, which Home reads to finish on back instead
        // of asking again.
        assertEquals(51, PreferenceManager.getDefaultSharedPreferences(context).getInt("posi", 0));
        assertFalse(AppOpenManager.showAdOnStart);
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), next().getDataString());
        // Besides the store link, FirstPage is started and this screen finishes.
        assertEquals(".FirstPage", nextClass());
        assertTrue(rate.isFinishing());

        // The thank-you toast comes 2500 ms after the tap: there is none at 2499 and one a
        // millisecond later, built from the custom layout.
        idle(2499);
        assertNull(ShadowToast.getLatestToast());
        idle(1);
        TextView heading = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_heading);
        TextView subHeading = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_sub_heading);
        assertEquals("Thank You!", heading.getText().toString());
        assertEquals("Your rating helps us a lot.", subHeading.getText().toString());
    }

    @Test
    public void fiveStarsWithoutActNameOnlyOpenTheStoreAndOnOppoTheThankYouScreen() {
        // With this manufacturer the thank-you becomes the separate screen instead of a toast,
        // which is why no toast appears.
        ShadowBuild.setManufacturer("OPPO");
        rate(false, 5);
        // Without act_name nothing is stored under posi.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("posi", 0));
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        idle(2500);
        assertEquals(".Toast_diaplay_Activity", nextClass());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void lowerRatingsThankAndLeaveWhileNoneOrAlmostFiveAskAgain() {
        RateActivity rate = rate(true, 3);
        assertEquals(context.getString(R.string.toast_rate_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(".FirstPage", nextClass());
        assertTrue(rate.isFinishing());

        // 0.5 already counts as a rating; without act_name the screen just finishes and starts
        // nothing.
        rate = rate(false, 0.5f);
        assertNull(nextClass());
        assertTrue(rate.isFinishing());

        // Zero and 4.7 both ask for a rating again and keep the screen open; 4.7 is not taken as
        // five.
        for (float stars : new float[]{0, 4.7f}) {
            rate = rate(true, stars);
            assertEquals(context.getString(R.string.toast_rate_select_rate), ShadowToast.getTextOfLatestToast());
            assertNull(nextClass());
            assertFalse(rate.isFinishing());
        }
    }

    @Test
    public void closeOpensFirstPageOnlyWithActNameAndBackIsIgnored() {
        RateActivity rate = rate(true, 0);
        rate.onBackPressed();
        assertFalse(rate.isFinishing());
        // close_rate reopens FirstPage only when act_name is true; either way the screen finishes.
        rate.findViewById(R.id.close_rate).performClick();
        assertEquals(".FirstPage", nextClass());
        assertTrue(rate.isFinishing());

        rate = rate(false, 0);
        rate.findViewById(R.id.close_rate).performClick();
        assertNull(nextClass());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void theThankYouScreenShowsTheRemoteTextsAndClosesItself() {
        Toast_diaplay_Activity screen = Robolectric.buildActivity(Toast_diaplay_Activity.class).setup().get();
        assertEquals("Thank You!", ((TextView) screen.findViewById(R.id.toast_heading)).getText().toString());
        // 3500 ms, a long toast's time, is enough for the screen to finish itself.
        idle(3500);
        assertTrue(screen.isFinishing());
    }
}
