/*
 * Full-screen exit screen that shows a native ad above buttons to leave the app, return to
 * FirstPage, share the app, rate it or open a social profile. onCreate wires the buttons,
 * initializes the ads SDK and calls loadMainNativeAd. If that unit fails, its listener falls back
 * to loadBackupNativeAd; whichever ad arrives is filled in by populateNativeAdView, swapped into
 * fl_adplaceholder in place of offlineImage, and kept in loadedNativeAd until onDestroy releases
 * it. Back presses go through showExitDialog, whose two answers match the exit and stay buttons.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class NativeFullScreenNew extends Activity {

    ImageView backButton ;
    Button stayButton, exitButton ;

    ImageView facebookButton , twitterButton , browserButton ,offlineImage;

    Toast toast;
    AnimationDrawable toastAnimation;
    TextView headingText, subHeadingText;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Holds the latest ad delivered by either unit so onDestroy can destroy it; stays null when
     * neither load succeeds.
     */
    private UnifiedNativeAd loadedNativeAd;


    /**
     * Binds the ad's assets into the inflated template and then registers the ad with the view. A
     * missing body or call-to-action becomes INVISIBLE, so its view keeps its space in the layout,
     * while a missing icon becomes GONE and gives its space up. The headline is set without a null
     * check, and the casts need ad_app_install_cust to hold views with all five ids: TextViews for
     * headline and body, a Button for the call to action and an ImageView for the icon.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        if (nativeAd.getBody() == null) {

            adView.getBodyView().setVisibility(View.INVISIBLE);

        } else {

            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {

            adView.getIconView().setVisibility(View.GONE);

        } else {

            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Registration comes after every asset view is assigned and filled, so the ad is attached
        // to the final set of views.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // Video callbacks are registered only when vc.hasVideoContent() is true. The callback only calls the
        // base behaviour.
        if (vc.hasVideoContent()) {


            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

                public void onVideoEnd() {

                    super.onVideoEnd();
                }
            });
        }
    }


    /**
     * Second and last attempt, reached only from the main unit's failure callback: requests a
     * native ad from the admob_native_backup unit. On success it places the ad the same way
     * loadMainNativeAd does. On failure the empty onAdFailedToLoad leaves the placeholder
     * untouched, so offlineImage stays shown and nothing retries.
     */
    private void loadBackupNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_backup));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {


                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install_cust, null);

                frameLayout.setVisibility(View.VISIBLE);

                // Storing the ad before binding it keeps the reference that onDestroy needs.
                loadedNativeAd = unifiedNativeAd;
                populateNativeAdView(unifiedNativeAd, adView);

                // Clearing first keeps at most one ad view in the placeholder, even if a second ad
                // arrives.
                frameLayout.removeAllViews();

                frameLayout.addView(adView);

                offlineImage.setVisibility(View.GONE);

            }
        });

        AdListener adListener = new AdListener() {

            public void onAdFailedToLoad(int i) {

            }

        };

        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Asks whether to leave. Yes sends an ACTION_MAIN/CATEGORY_HOME intent to bring up the home
     * screen and then kills this process. No opens FirstPage and finishes this screen. exitButton
     * and stayButton in onCreate repeat these same two paths.
     */
    public void showExitDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Exit");

        alertDialog.setMessage("Do you want to exit?");

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Intent.ACTION_MAIN);

                intent.addCategory(Intent.CATEGORY_HOME);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);

                try {

                    // Killing the process ends every activity of the app, not only this one. An
                    // exception from the call is ignored.
                    android.os.Process.killProcess(android.os.Process.myPid());

                } catch (Exception e) {


                }

                finish();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(NativeFullScreenNew.this, FirstPage.class);

                startActivity(intent);

                finish();
            }
        });
        alertDialog.create().show();
    }

    /**
     * First attempt: requests a native ad from the admob_native_main unit. Its failure listener
     * only starts loadBackupNativeAd and ignores the error code, so the chain is main, then
     * backup, with no further retries.
     */
    public void loadMainNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_main));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {


                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install_cust, null);

                frameLayout.setVisibility(View.VISIBLE);

                loadedNativeAd = unifiedNativeAd;
                populateNativeAdView(unifiedNativeAd, adView);

                frameLayout.removeAllViews();

                frameLayout.addView(adView);

                // Once an ad is in place, the offline image is taken out of the layout so it does
                // not show next to the ad.
                offlineImage.setVisibility(View.GONE);

            }
        });

        AdListener adListener = new AdListener() {

            public void onAdFailedToLoad(int i) {


                loadBackupNativeAd();

            }

        };

        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {

        showExitDialog();

    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where neither unit delivered an ad.
        if (loadedNativeAd != null) {
            loadedNativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.nativefullscreenlayoutnew);

        backButton = findViewById(R.id.back_button);
        exitButton = findViewById(R.id.button1);
        stayButton = findViewById(R.id.button2);

        facebookButton = findViewById(R.id.facebook);
        twitterButton = findViewById(R.id.twitter);

        offlineImage = findViewById(R.id.offline_image);



        twitterButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent twitterIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/SampleAppStudio"));

                startActivity(twitterIntent);


            }

        });

        browserButton = findViewById(R.id.browser);
        browserButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                try {

                    // act_name is false, so RateActivity does not open FirstPage on the way out;
                    // it just finishes back to this screen.
                    Intent intent = new Intent(NativeFullScreenNew.this, RateActivity.class);
                    intent.putExtra("act_name", false);
                    startActivity(intent);

                } catch (Exception e) {
                }

            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {


                try {

                    // The static AppOpenManager.showAdOnStart flag is cleared before the chooser
                    // takes the user out of the app; RateActivity clears the same flag before
                    // opening the store listing.
                    AppOpenManager.showAdOnStart = false;

                    Intent sharingIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The store link is built from getPackageName() at run time, so it always
                    // points to the installed package's own listing.
                    String shareBody = "\n" + "Please install Free Music Ringtones App in" + "\n\n"
                            + "https://play.google.com/store/apps/details?id="
                            + getPackageName() + "\n\n";
                    sharingIntent.putExtra(
                            android.content.Intent.EXTRA_SUBJECT,
                            "Free Music Ringtones");
                    sharingIntent.putExtra(
                            android.content.Intent.EXTRA_TEXT,
                            shareBody);
                    // The chooser makes the user pick a target each time instead of using a
                    // default app; any failure is swallowed.
                    startActivity(Intent.createChooser(
                            sharingIntent, "choose one"));
                } catch (Exception e) {
                }

            }
        });


        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_MAIN);

                intent.addCategory(Intent.CATEGORY_HOME);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);

                try {

                    android.os.Process.killProcess(android.os.Process.myPid());

                } catch (Exception e) {


                }

                finish();

            }
        });

        stayButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // Same as the dialog's No answer and the back button: open FirstPage and finish,
                // so this screen does not stay in the back stack.
                Intent intent = new Intent(NativeFullScreenNew.this, FirstPage.class);

                startActivity(intent);

                finish();

            }
        });

        // The ads SDK is initialized with the app id from resources before the first native ad
        // request below.
        MobileAds.initialize(NativeFullScreenNew.this, getResources().getString(R.string.admob_app_id));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(NativeFullScreenNew.this, FirstPage.class);

                startActivity(intent);

                finish();
            }
        });

        loadMainNativeAd();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_layout, findViewById(R.id.custom_toast_layout));
        ImageView imageView = toastView.findViewById(R.id.toast_anim_image);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        headingText = toastView.findViewById(R.id.toast_heading);
        subHeadingText = toastView.findViewById(R.id.toast_sub_heading);
        headingText.setTypeface(font);
        subHeadingText.setTypeface(font);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode together with fetch(0L), a cache expiration of zero seconds, makes each
        // creation of this screen ask for fresh values instead of reusing cached ones.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.default_strings);
        Task<Void> fetch = remoteConfig.fetch(0L);
        fetch.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // The texts change only when task.isSuccessful() is true. Otherwise they keep the values from
                // toast_layout.
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                    headingText.setText(remoteConfig.getString("FR_toast_text_heading"));
                    subHeadingText.setText(remoteConfig.getString("FR_toast_sub_heading"));
                }
            }
        });
        // toastAnimation is read from the image background after the drawable is set, so the cast
        // needs toastanim to be an animation-list drawable; the animation is not started here.
        imageView.setBackgroundResource(R.drawable.toastanim);
        toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toastAnimation = (AnimationDrawable) imageView.getBackground();

    }

}
