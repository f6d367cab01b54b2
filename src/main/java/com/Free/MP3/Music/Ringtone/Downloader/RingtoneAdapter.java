/*
 * Feeds a list view with one row per title, each with a play and a download button bound to its
 * position. Playback runs through the adapter's single MediaPlayer, so at most one row sounds at a
 * time, and playingPosition names that row, or is -1. Downloads run on an AsyncTask that copies
 * the URL's bytes into a file and reports back on the main thread. Both paths end in the same
 * failure toast.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The rows of one category in MainActivity's list. Each row plays its tone from its URL and
 * downloads it into the public Ringtones folder. Titles and URLs match by index.
 */
public class RingtoneAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Parallel arrays: row i shows titles[i] and plays or downloads urls[i]; getCount follows
     * titles, so urls must be at least as long.
     */
    private final String[] titles, urls;
    /**
     * Null whenever nothing is preparing or playing; stop is the only place that releases it.
     */
    private MediaPlayer player;
    private int playingPosition = -1;

    /**
     * type names the category the rows belong to; the rows need only its titles and URLs.
     */
    public RingtoneAdapter(Activity activity, String[] titles, String type, String[] urls) {
        this.activity = activity;
        this.titles = titles;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old listeners, so both are set again here to capture this
        // position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.ringtone_row, parent, false);
        ((TextView) row.findViewById(R.id.title)).setText(titles[position]);
        row.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(position);
            }
        });
        row.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(position);
            }
        });
        return row;
    }

    /**
     * Streams the row's tone. A second tap on the playing row stops it; a tap on another row stops
     * it and plays that one.
     */
    void play(int position) {
        // Taken before stop, which resets playingPosition to -1 and would make a later comparison
        // always false. With row 5 playing, a tap on 5 gives true, stops it and returns in
        // silence; a tap on 4 gives false, releases row 5 and prepares row 4.
        boolean playingThisRow = position == playingPosition;
        stop();
        if (playingThisRow) {
            return;
        }
        playingPosition = position;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Start waits for the asynchronous prepare, since starting an unprepared player is
                // an illegal state.
                mediaPlayer.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stop();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                stop();
                showFailure();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(urls[position]);
            player.prepareAsync();
        } catch (Exception e) {
            stop();
            showFailure();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingPosition = -1;
    }

    private void showFailure() {
        Toast.makeText(activity, "Sorry, this tone is not available.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for the storage permission first, with request code 123; MainActivity answers a denial.
     */
    void download(int position) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            return;
        }
        new DownloadTask().execute(position);
    }

    /**
     * Saves the tone as "<title>.mp3" in the public Ringtones folder; the result is the file, or
     * null when it could not be fetched.
     */
    private class DownloadTask extends AsyncTask<Integer, Void, File> {

        @Override
        protected File doInBackground(Integer... position) {
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
            // trim only drops surrounding spaces; the rest of the title becomes the file name as
            // it is.
            File file = new File(folder, titles[position[0]].trim() + ".mp3");
            try (InputStream in = new URL(urls[position[0]]).openConnection().getInputStream()) {
                // The folder is made only after the stream has opened, so an unreachable URL
                // creates nothing on disk.
                folder.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int count; (count = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, count);
                    }
                }
                return file;
            } catch (IOException e) {
                // Any IOException, including a malformed URL or a break during the copy, removes
                // the partial file so no truncated tone is left.
                file.delete();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (file == null) {
                showFailure();
            } else {
                Toast.makeText(activity, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
