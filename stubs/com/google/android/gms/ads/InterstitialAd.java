// Stand-in for the Google Mobile Ads SDK (19.x API), an ad service that is not served here: only
// the members the app calls, under the SDK's public names. No ad server is here (see AdRequest).
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    /**
     * The context goes unused here; the real ad needs it.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.ask(adUnitId, () -> {
            loaded = AdRequest.fill;
            AdRequest.answer(listener);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Nothing is drawn here: the shown ad is at once closed. */
    public void show() {
        if (loaded) {
            loaded = false;
            AdRequest.ask(adUnitId + " shown", () -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
    }
}
