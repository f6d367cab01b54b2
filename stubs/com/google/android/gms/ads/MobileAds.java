// Stand-in for the Google Mobile Ads SDK (19.x API), an ad service that is not served here: only
// the members the app calls, under the SDK's public names. No ad server is here (see AdRequest).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /**
     * Empty here; the real call initializes the SDK.
     */
    public static void initialize(Context context, String appId) {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
