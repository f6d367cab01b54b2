/*
 * Shows a home screen of six tone-category image buttons; each one logs a Firebase Analytics event
 * and opens MainActivity with a "type" extra, and four of them also try to show an interstitial.
 * onCreate sets everything up: it initializes Mobile Ads, requests a native ad when the network is
 * up (falling back once to a backup unit), loads an adaptive banner sized to the screen width, and
 * prepares a main interstitial. A backup interstitial is requested only after the main one fails
 * to load. The back key opens RateActivity unless the stored "posi" value is above 50. The native
 * ad kept in loadedNativeAd is destroyed in onDestroy.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Home extends Activity {

    /**
     * offlineImage stays visible until a native ad loads; both native-ad load callbacks hide it.
     */
    ImageView babyTonesButton, funnyTonesButton, standTonesButton, smsTonesButton, animalTonesButton, soundEffectsButton, offlineImage;
    public FirebaseAnalytics analytics;
    SharedPreferences preferences;
    /**
     * Read once from preferences in onCreate and never refreshed here, so onBackPressed uses the
     * value from when the activity was created.
     */
    int savedPosition;
    /**
     * interstitialAd is always tried first in showInterstitial; backupInterstitialAd only gets a
     * request after the main unit reports a load failure.
     */
    InterstitialAd interstitialAd, backupInterstitialAd;
    private FrameLayout adViewContainer;
    private FrameLayout adLoadContainer;
    private AdView adView;
    /**
     * Holds the latest loaded native ad so onDestroy can release it; stays null when no native ad
     * ever loads, for example when offline.
     */
    private UnifiedNativeAd loadedNativeAd;

    /**
     * Binds the asset views by id from the inflated layout, fills them from the ad, then hands the
     * ad to the view. The views are registered before setNativeAd so the SDK knows which views
     * belong to the ad. A missing body or call-to-action is hidden with INVISIBLE, which keeps its
     * layout space, while a missing icon uses GONE, which collapses it.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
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
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Tells the Google Mobile Ads SDK that the native ad view is populated with this native ad.
        try {
            // Any exception from setNativeAd is caught and dropped, so the method still goes on to
            // the video check.
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
        }


        // Get the video controller for the ad.
        VideoController videoController = nativeAd.getVideoController();

        // Register lifecycle callbacks only when the ad has video content.
        if (videoController.hasVideoContent()) {
            // The callback only calls super, so video ads play with the SDK's default handling.
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Same flow as loadNativeMainAd but with the backup unit id; its failure listener does
     * nothing, so native loading stops after these two attempts.
     */
    private void loadBackupNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_backup));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                offlineImage.setVisibility(View.GONE);
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                loadedNativeAd = ad;
                populateNativeAdView(ad, adView);
                // Clearing the placeholder first keeps at most one ad view in it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        // The listener must be attached before build(), because the built AdLoader carries it into
        // loadAd.
        AdLoader adLoader = builder.withAdListener(adListener).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates the banner in code and puts it in ad_view_container, replacing anything already
     * there.
     */
    private void loadAdaptiveBanner() {
        adViewContainer = findViewById(R.id.ad_view_container);
        adLoadContainer = findViewById(R.id.load_FB_AdMob_ad);

        // Initialize AdView
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_adaptive_banner));

        // Add AdView to the container
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);

        // Load Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // The adaptive size is set before loadAd, since an AdView needs its size before its first
        // request.
        AdSize adSize = getAdaptiveAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });
    }

    /**
     * Converts the screen width from pixels to dp, which the adaptive API expects. For example,
     * 1080 px at density 2.625 gives 411.43, truncated by the cast to 411 dp. The SDK then picks
     * the banner height for the current orientation.
     */
    private AdSize getAdaptiveAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Called from onCreate only when NetworkUtil reports a connection.
     */
    public void loadNativeMainAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_main));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                offlineImage.setVisibility(View.GONE);
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_cust, null);
                frameLayout.setVisibility(View.VISIBLE);
                loadedNativeAd = ad;
                populateNativeAdView(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A main-unit failure triggers exactly one backup request.
                loadBackupNativeAd();
            }
        };
        AdLoader adLoader = builder.withAdListener(adListener).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Shows the main ad if it is ready, otherwise the backup. If neither is loaded nothing is
     * shown, and the activity already started by the caller proceeds normally.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (backupInterstitialAd.isLoaded()) {
            backupInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // A stored position above 50 closes the screen normally. Any lower value, including the
        // default 0 when "posi" was never saved, opens RateActivity instead, and Home stays open
        // underneath.
        if (savedPosition > 50) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(Home.this, RateActivity.class);
            intent.putExtra("act_name", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // loadedNativeAd is null when no native ad has loaded, so the check avoids calling destroy
        // on nothing.
        if (loadedNativeAd != null) {
            loadedNativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        babyTonesButton = findViewById(R.id.babytones);
        funnyTonesButton = findViewById(R.id.funnytones);
        standTonesButton = findViewById(R.id.standredtones);
        smsTonesButton = findViewById(R.id.smstones);
        animalTonesButton = findViewById(R.id.animalstones);
        soundEffectsButton = findViewById(R.id.soundefects);
        offlineImage = findViewById(R.id.offline_image);

        // Initialization runs before any ad request below.
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        // Only the native ad depends on connectivity; the banner and interstitial requests are
        // made either way.
        if (NetworkUtil.isConnected(getApplicationContext())) {

            loadNativeMainAd();

        }
        analytics = FirebaseAnalytics.getInstance(this);

        loadAdaptiveBanner();


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 0 when the "posi" key has not been stored yet.
        savedPosition = preferences.getInt("posi", 0);

        // Both interstitials are created here, but only the main one is requested; the backup
        // waits for the main unit's failure callback.
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_main));
            backupInterstitialAd = new InterstitialAd(this);
            backupInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_main_backup));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {

        }
        // This listener re-requests the main ad after it is closed and starts the backup chain
        // when the main ad fails.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The backup gets its listener only at this point. That listener requests a fresh
                // backup ad on failure and again in onAdClosed().
                super.onAdFailedToLoad(i);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Each main-unit failure sends a new backup request and replaces the backup's
                // listener with a fresh one.
                backupInterstitialAd.loadAd(adRequest);
                backupInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        backupInterstitialAd.loadAd(adRequest);
                    }

                    @Override
                    public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        backupInterstitialAd.loadAd(adRequest);
                    }
                });

            }

            // The main unit is requested again in onAdClosed(), so it stays the first choice for later
            // showInterstitial calls.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });

        // Each category handler follows the same order: log an event with the same bundle entry,
        // start MainActivity with that category's "type" value, then, for four of the six buttons,
        // call showInterstitial.
        babyTonesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Home_Free_Ringtone", "Home_Free_Ringtone");
                analytics.logEvent("BabyTones_Button", bundle);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("type", "babytones");
                startActivity(intent);
                showInterstitial();
            }
        });

        funnyTonesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Home_Free_Ringtone", "Home_Free_Ringtone");
                analytics.logEvent("FunyTones_Button", bundle);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("type", "funytones");
                startActivity(intent);
                showInterstitial();
            }
        });

        // Unlike the baby, funny, animal and sound-effect buttons, this handler and the SMS one do
        // not call showInterstitial.
        standTonesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Home_Free_Ringtone", "Home_Free_Ringtone");
                analytics.logEvent("StandTones_Button", bundle);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("type", "standtones");
                startActivity(intent);
            }
        });


        smsTonesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Home_Free_Ringtone", "Home_Free_Ringtone");
                analytics.logEvent("SmsTones_Button", bundle);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("type", "smssound");
                startActivity(intent);
            }
        });


        animalTonesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Home_Free_Ringtone", "Home_Free_Ringtone");
                analytics.logEvent("AnimalTones_Button", bundle);

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("type", "animaltones");
                startActivity(intent);
                showInterstitial();
            }
        });

        // Opens the "soundeffecttones" category and is the last of the four handlers that offer an
        // interstitial.
        soundEffectsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Home_Free_Ringtone", "Home_Free_Ringtone");
                analytics.logEvent("SoundeffectTones_Button", bundle);

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("type", "soundeffecttones");
                startActivity(intent);
                showInterstitial();
            }
        });

    }
}
