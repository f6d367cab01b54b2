/*
 * Counts activities between their start and stop callbacks and, when the count rises from zero,
 * shows a preloaded interstitial unless the shared flag asks to skip this one return. The
 * constructor loads the first ad and registers itself, and each close of the ad loads the next
 * one, so only one ad is held at a time.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows a full-screen ad each time the app comes back to the foreground, that is when an activity
 * starts while none was started. Share and the store clear showAdOnStart before they leave the
 * app, so the return from them shows none.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Read and reset only in onActivityStarted: a false value skips exactly one return, and the
     * flag is true again afterwards.
     */
    public static boolean showAdOnStart = true;
    private final InterstitialAd appOpenAd;
    /**
     * Activities started but not yet stopped; moving between activities keeps it above zero,
     * because the new one starts before the old one stops.
     */
    private int startedActivities;

    public AppOpenManager(Application application) {
        appOpenAd = new InterstitialAd(application);
        appOpenAd.setAdUnitId(application.getString(R.string.admob_app_open));
        // The next ad is requested as soon as one has been shown.
        appOpenAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                appOpenAd.loadAd(new AdRequest.Builder().build());
            }
        });
        appOpenAd.loadAd(new AdRequest.Builder().build());
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The old value is compared, so the first start (0, now 1) goes on and any later one (1,
        // now 2) returns.
        if (startedActivities++ > 0) {
            return;
        }
        if (!showAdOnStart) {
            showAdOnStart = true;
        } else if (appOpenAd.isLoaded()) {
            appOpenAd.show();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
