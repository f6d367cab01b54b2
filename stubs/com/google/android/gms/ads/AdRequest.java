// Stand-in for the Google Mobile Ads SDK (19.x API), an ad service that is not served here: only
// the members the app calls, under the SDK's public names. No ad server is here (see AdRequest).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    /** Stand-in only: an answer comes this long after the call, as over a network. */
    public static final int ANSWER_MILLIS = 100;

    /** Stand-in only: every ad unit asked, in order, and "<unit> shown" for each interstitial shown. */
    public static final List<String> asked = new ArrayList<>();
    static boolean fill;
    static UnifiedNativeAd nativeAd;

    /**
     * Stand-in only, for a test's own call: whether requests fill from now on, and the native ad a
     * filled native request hands on; it also empties {@link #asked}. By default nothing fills.
     */
    public static void fillForTest(boolean fill, UnifiedNativeAd nativeAd) {
        AdRequest.fill = fill;
        AdRequest.nativeAd = nativeAd;
        asked.clear();
    }

    /** Records the unit asked and posts the answer to the main looper, never inside the call. */
    static void ask(String adUnitId, Runnable answer) {
        asked.add(adUnitId);
        new Handler(Looper.getMainLooper()).postDelayed(answer, ANSWER_MILLIS);
    }

    /** Tells the listener, read when the answer comes, whether the request filled. */
    static void answer(AdListener listener) {
        if (listener == null) {
            return;
        }
        if (fill) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        /**
         * Builds an empty request; the real builder also takes targeting such as keywords.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
