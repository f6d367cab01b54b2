/*
 * Robolectric tests of MainActivity's ringtone lists and RingtoneAdapter: each type's titles,
 * playback through shadow media players, downloads from a local HTTP server into the Ringtones
 * folder, the permission request and its denial, the failure toast and the interstitial on back.
 * Ads go unfilled unless a test fills them.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.Free.MP3.Music.Ringtone.Downloader.Screens.idle;
import static com.Free.MP3.Music.Ringtone.Downloader.Screens.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {

    private static final String FAILURE = "Sorry, this tone is not available.";

    @Before
    public void noFill() {
        AdRequest.fillForTest(false, null);
    }

    private static MainActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Asks the adapter for a fresh row and taps one of its buttons; the row never joins the list
     * view, which serves only as parent for inflation.
     */
    private static void click(MainActivity list, int row, int button) {
        ListView view = list.findViewById(R.id.list_view);
        list.adapter.getView(row, null, view).findViewById(button).performClick();
    }

    /**
     * Downloads finish on a background thread, so this sleeps 25 ms at a time and idles the main
     * looper to let onPostExecute run, for at most 200 rounds (about five seconds), after which
     * the caller's assertion runs anyway.
     */
    private static void waitForToast() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachTypeListsItsTitlesAndAnUnknownTypeNone() {
        String[] types = {"babytones", "funytones", "standtones", "animaltones", "soundeffecttones", "smssound"};
        MainActivity any = open("babytones");
        String[][] titles = {any.babyToneTitles, any.funnyToneTitles, any.standToneTitles, any.animalToneTitles,
                any.soundEffectTitles, any.smsSoundTitles};
        for (int i = 0; i < types.length; i++) {
            ListAdapter adapter = ((ListView) open(types[i]).findViewById(R.id.list_view)).getAdapter();
            assertEquals(types[i], titles[i].length, adapter.getCount());
            View lastRow = adapter.getView(titles[i].length - 1, null, null);
            assertEquals(titles[i][titles[i].length - 1], ((TextView) lastRow.findViewById(R.id.title)).getText().toString());
        }
        // A type MainActivity does not know leaves the list without any adapter.
        assertNull(((ListView) open("ringtones").findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void playStartsTheTonesStreamAndASecondTapStopsIt() {
        MainActivity list = open("babytones");
        final List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from now on is collected in order, so the test can check that
        // the first is released when the second row plays.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Registers a 5000 ms tone with no preparation delay for rows 4 and 5, so their players
        // can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list.babyToneUrls[4]), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list.babyToneUrls[5]), new ShadowMediaPlayer.MediaInfo(5000, 0));

        click(list, 4, R.id.play);
        idle(0);
        assertTrue(players.get(0).isPlaying());
        click(list, 5, R.id.play);
        idle(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());
        // A second tap on the playing row releases its player, as END shows, and creates no third
        // player.
        click(list, 5, R.id.play);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertEquals(2, players.size());
    }

    @Test
    public void aRowPlaysTheToneItNames() {
        // Every source gets media info here, so playback never fails and only the chosen URL
        // matters.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        String[][] rows = {{"smssound", "16", "water_drop"}, {"smssound", "17", "wow_sound"},
                {"animaltones", "5", "blackbird_sound"}, {"animaltones", "18", "lion_sms"}};
        for (String[] row : rows) {
            final List<MediaPlayer> players = new ArrayList<>();
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
            click(open(row[0]), Integer.parseInt(row[1]), R.id.play);
            // Each row index must map to the file named in the table, so title and URL lists that
            // drift out of step fail here.
            assertEquals(row[2], DataSource.toDataSource("http://media.example/Ringtones/" + row[2] + ".mp3"),
                    shadowOf(players.get(0)).getDataSource());
        }
    }

    @Test
    public void downloadSavesTheToneIntoRingtones() throws Exception {
        HttpServer server = serve("tone".getBytes());
        try {
            MainActivity list = open("babytones");
            // The adapter keeps the array it was given, so changing the entry here redirects the
            // tap to the local server.
            list.babyToneUrls[4] = "http://localhost:" + server.getAddress().getPort() + "/hello_mummy.mp3";
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            click(list, 4, R.id.download);
            waitForToast();
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "HELLO MUMMY.mp3");
            assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
            assertEquals("tone", new String(Files.readAllBytes(saved.toPath())));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutPermissionItIsAskedAndADenialIsExplained() {
        MainActivity list = open("funytones");
        click(list, 4, R.id.download);
        // Without a grant the tap only requests the permission; no download starts.
        assertEquals(123, shadowOf(list).getLastRequestedPermission().requestCode);

        list.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow storage permission to download.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aToneThatCannotBeHadEndsInTheFailureToast() throws Exception {
        MainActivity list = open("standtones");
        // The toast is there straight after the tap, so setDataSource itself threw and play's
        // catch showed it.
        click(list, 0, R.id.play);
        assertEquals(FAILURE, ShadowToast.getTextOfLatestToast());

        // Cleared so waitForToast waits for the download's own toast instead of stopping at the
        // one from play.
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(list, 0, R.id.download);
        waitForToast();
        // Fetching the same URL fails too, so the task returns null and the same toast follows.
        assertEquals(FAILURE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheInterstitial() {
        AdRequest.fillForTest(true, null);
        MainActivity list = open("smssound");
        // Waits as long as an ad request takes to answer, so the interstitial is loaded when back
        // is pressed.
        idle(AdRequest.ANSWER_MILLIS);
        list.onBackPressed();
        assertTrue(AdRequest.asked.contains(list.getString(R.string.admob_fullscreen_main) + " shown"));
    }
}
