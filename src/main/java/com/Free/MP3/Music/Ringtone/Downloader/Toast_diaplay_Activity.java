/*
 * Fills the toast layout with the heading and sub-heading from Firebase Remote Config in the
 * bundled font, starts the layout's frame animation, and finishes itself once the delay has run.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The thank-you toast as a screen of its own, which RateActivity opens on OPPO phones instead of
 * the toast. It closes itself after a long toast's time.
 */
public class Toast_diaplay_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_layout);

        // A key with neither a fetched nor a default value reads as an empty string, as AppTest
        // checks, so an unset key leaves the texts blank.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        TextView headingText = findViewById(R.id.toast_heading);
        TextView subHeadingText = findViewById(R.id.toast_sub_heading);
        headingText.setTypeface(font);
        subHeadingText.setTypeface(font);
        headingText.setText(remoteConfig.getString("FR_toast_text_heading"));
        subHeadingText.setText(remoteConfig.getString("FR_toast_sub_heading"));

        ImageView imageView = findViewById(R.id.toast_anim_image);
        // The cast below holds only while toastanim inflates to an AnimationDrawable; any other
        // drawable would throw ClassCastException.
        imageView.setBackgroundResource(R.drawable.toastanim);
        ((AnimationDrawable) imageView.getBackground()).start();

        // 3500 ms is the time Android shows a Toast.LENGTH_LONG toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3500);
    }
}
