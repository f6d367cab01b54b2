/*
 * Rating prompt that routes the user by the number of stars chosen. A 5-star rating opens the
 * store listing and, 2.5 seconds later, may show a custom toast or a separate toast screen,
 * depending on remote config and the device. A rating above 0 and up to 4.5 shows the
 * toast_rate_selected message and closes the screen; any other rating asks the user to pick one.
 * The act_name extra decides whether leaving also opens FirstPage.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RateActivity extends Activity {

    RatingBar ratingBar ;
    ImageView rateButton , closeButton ;
    /**
     * Taken from the act_name extra. True when leaving should also open FirstPage; false, which is
     * also the default, when this screen should just finish back to its caller.
     */
    boolean launchFirstPage = false ;
    SharedPreferences preferences  ;
    int savedPosition ;
    SharedPreferences.Editor preferencesEditor ;

    Toast toast;
    AnimationDrawable toastAnimation;
    TextView headingText, subHeadingText;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Left empty, so the back key does nothing and the user can only leave through the close or
     * rate button.
     */
    @Override

    public void onBackPressed() {

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_rate);

        // Portrait is requested only below API 26 (Android O); from O on, the orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        launchFirstPage = getIntent().getBooleanExtra("act_name", false);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_layout, findViewById(R.id.custom_toast_layout));
        ImageView imageView = toastView.findViewById(R.id.toast_anim_image);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        headingText = toastView.findViewById(R.id.toast_heading);
        subHeadingText = toastView.findViewById(R.id.toast_sub_heading);
        headingText.setTypeface(font);
        subHeadingText.setTypeface(font);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.default_strings);
        // fetch(0L) treats any cached values as expired, so each start asks the server. On success
        // the values are activated and the toast texts replaced; otherwise the values already
        // active, or the default_strings defaults, remain, including the FR_toast_enable value
        // read after a 5-star rating.
        Task<Void> fetch = remoteConfig.fetch(0L);
        fetch.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                    headingText.setText(remoteConfig.getString("FR_toast_text_heading"));
                    subHeadingText.setText(remoteConfig.getString("FR_toast_sub_heading"));
                }
            }
        });
        try {
            Runtime.getRuntime().gc();
        } catch (Exception e) {

        }
        imageView.setBackgroundResource(R.drawable.toastanim);
        toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        // The cast needs toastanim to be an animation-list drawable. The animation starts only
        // when the toast is shown after a 5-star rating.
        toastAnimation = (AnimationDrawable) imageView.getBackground();

        ratingBar  = findViewById(R.id.ratingBar);
        rateButton = findViewById(R.id.rate_button);
        closeButton = findViewById(R.id.close_rate);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // When launchFirstPage is false, finishing just returns to the caller.
                if(launchFirstPage){

                    startActivity(new Intent(getApplicationContext(),FirstPage.class));
                }

                finish();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // On a full 5 stars, FirstPage opens first if it was requested, this screen
                // finishes, a delayed toast check is queued and the store listing opens.
                if(ratingBar.getRating() >= 5){

                    AppOpenManager.showAdOnStart = false;

                    if(launchFirstPage){
                        preferences = PreferenceManager.getDefaultSharedPreferences(RateActivity.this);
                        savedPosition = preferences.getInt("posi",0);
                        preferencesEditor = preferences.edit();
                        // commit() writes synchronously, so posi already holds 51 when FirstPage
                        // is started.
                        preferencesEditor.putInt("posi",51);
                        preferencesEditor.commit();
                        startActivity(new Intent(getApplicationContext(),FirstPage.class));
                    }
                    finish();

                    try {
                        // Runs 2500 ms later on the main thread, after this screen has already
                        // finished, and uses only the remoteConfig, toast and toastAnimation
                        // fields. It acts only when FR_toast_enable equals yes, ignoring case, so
                        // Yes or YES also count.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (remoteConfig.getString("FR_toast_enable").equalsIgnoreCase("yes")) {
                                    // On devices whose Build.MANUFACTURER matches this name,
                                    // Toast_diaplay_Activity is started instead; on every other
                                    // device the prepared toast and its animation are shown.
                                    if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
                                        Intent intent;
                                        // Flags depend on the API level. Up to 21 (Lollipop), and
                                        // at exactly 26 (O), FLAG_ACTIVITY_NEW_TASK is added to
                                        // SINGLE_TOP|CLEAR_TOP; every other level uses
                                        // SINGLE_TOP|CLEAR_TOP alone. For example, API 28 takes
                                        // the middle branch and API 26 the last.
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                                            intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                                            intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        } else {
                                            intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        startActivity(intent);
                                    } else {
                                        toastAnimation.start();
                                        toast.show();
                                    }
                                }
                            }
                        }, 2500);

                      // The store listing opens right away, and the delayed check follows 2.5
                      // seconds later. Exceptions from either step are ignored.
                      Intent storeIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(storeIntent);
                    }catch (Exception e){


                    }
                }else{
                    // Below 5 stars, a rating in (0, 4.5] shows toast_rate_selected and leaves the
                    // way the close button does. A rating of 0, or one above 4.5 but below 5,
                    // shows toast_rate_select_rate and keeps the screen open. For example, 3.0
                    // leaves and 0 stays.
                    if(ratingBar.getRating() > 0){
                        if(ratingBar.getRating() <= 4.5){
                            Toast.makeText(RateActivity.this, getResources().getString(R.string.toast_rate_selected) , Toast.LENGTH_SHORT).show();
                            if(launchFirstPage){
                                startActivity(new Intent(getApplicationContext(),FirstPage.class));
                            }
                            finish();
                        }else
                            Toast.makeText(RateActivity.this, getResources().getString(R.string.toast_rate_select_rate) , Toast.LENGTH_SHORT).show();

                    }else{
                        Toast.makeText(RateActivity.this, getResources().getString(R.string.toast_rate_select_rate) , Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }


}
