/*
 * Application subclass created once per process. It initializes Firebase and remote config, and
 * creates the static appOpenManager when FR_AppOpenAD reads true. It also owns one interstitial ad
 * that Splash drives in this order: createInterstitialAd, requestInterstitialAd, then
 * isInterstitialLoaded and showInterstitialAd.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class SampleApplication extends Application {

    public InterstitialAd interstitialAd;
    private FirebaseRemoteConfig remoteConfig;
    public static
    AppOpenManager appOpenManager;

    /**
     * Must run before the other ad methods, which all use interstitialAd. Calling it again
     * replaces the ad with a new one that has not loaded.
     */
    public void createInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_splash_application));
    }

    public void requestInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public boolean isInterstitialLoaded() {
        if (interstitialAd.isLoaded())
            return true;
        else
            return false;
    }

    public void showInterstitialAd() {
        interstitialAd.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }


        FirebaseApp.initializeApp(this);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.default_strings);
        Task<Void> fetch = remoteConfig.fetch(0L);
        fetch.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();

                }
            }
        });


        // This runs right after the fetch starts, before its listener can activate anything, so it
        // sees only the values already active (defaults or ones activated earlier). appOpenManager
        // stays null unless the value is true, ignoring case.
        if (remoteConfig.getString("FR_AppOpenAD").equalsIgnoreCase("true")) {
            appOpenManager = new AppOpenManager(this);

        }
    }
}
