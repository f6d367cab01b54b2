/*
 * Home is started on top of this page, which stays on the back stack; back instead swaps this page
 * for NativeFullScreenNew.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start page that Splash, RateActivity and the exit screen open. Its button leads on to Home, and
 * back leads to the exit screen.
 */
public class FirstPage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_page);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstPage.this, Home.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(FirstPage.this, NativeFullScreenNew.class));
        // Finishing after the start removes this page from the stack, so back on the exit screen
        // does not land here again.
        finish();
    }
}
