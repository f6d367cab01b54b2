/*
 * Robolectric tests of NativeFullScreenNew, the exit screen: its back dialog, its Exit, Stay and
 * back buttons, the native ad it asks for, and its share, rate and social links. Each test opens a
 * fresh screen through open(), and the started activities are checked through Screens.next and
 * nextClass.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;

import static com.Free.MP3.Music.Ringtone.Downloader.Screens.idle;
import static com.Free.MP3.Music.Ringtone.Downloader.Screens.next;
import static com.Free.MP3.Music.Ringtone.Downloader.Screens.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    private static NativeFullScreenNew open() {
        return Robolectric.buildActivity(NativeFullScreenNew.class).setup().get();
    }

    @Test
    public void backAsksToExitAndNoLeadsToFirstPage() {
        NativeFullScreenNew exit = open();
        // Back does not leave at once; it only raises the dialog, whose negative button is the way
        // back to FirstPage.
        exit.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(".FirstPage", nextClass());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitGoesHomeAndEndsTheProcessWhileStayAndBackOpenFirstPage() {
        NativeFullScreenNew exit = open();
        // button1 sends the user to the launcher with a home intent and kills this process, so
        // nothing of the app stays open.
        exit.findViewById(R.id.button1).performClick();
        Intent home = next();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // button2 and back_button share one outcome, FirstPage again and this screen finished; a
        // fresh screen is opened for each because the previous one is finishing.
        for (int button : new int[]{R.id.button2, R.id.back_button}) {
            exit = open();
            exit.findViewById(button).performClick();
            assertEquals(".FirstPage", nextClass());
            assertTrue(exit.isFinishing());
        }
    }

    @Test
    public void opensWithTheRemoteToastTextsAndWithNoNativeAdAsksTheBackupOnce() {
        // With unfilled requests the screen must ask the backup native unit exactly once and keep
        // the offline image showing.
        AdRequest.fillForTest(false, null);
        NativeFullScreenNew exit = open();
        idle(1000);
        assertEquals("Thank You!", exit.headingText.getText().toString());
        assertEquals("Your rating helps us a lot.", exit.subHeadingText.getText().toString());
        assertEquals(1, Collections.frequency(AdRequest.asked, exit.getString(R.string.admob_native_backup)));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.offline_image).getVisibility());
    }

    @Test
    public void shareRateAndTwitterLeadOutOfTheScreen() {
        // Set true first, so the test shows that the share button is what clears it before leaving
        // the app.
        AppOpenManager.showAdOnStart = true;
        NativeFullScreenNew exit = open();
        exit.findViewById(R.id.facebook).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the store link built from this package's name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + exit.getPackageName()));
        assertFalse(AppOpenManager.showAdOnStart);

        exit.findViewById(R.id.browser).performClick();
        Intent rate = next();
        assertEquals(".RateActivity", rate.getComponent().getShortClassName());
        // act_name false means, per RateTest, that a close or a low rating finishes without
        // reopening FirstPage.
        assertFalse(rate.getBooleanExtra("act_name", true));

        exit.findViewById(R.id.twitter).performClick();
        assertEquals("https://twitter.com/SampleAppStudio", next().getDataString());
    }
}
