// Stand-in for the Google Mobile Ads SDK (19.x API), an ad service that is not served here: only
// the members the app calls, under the SDK's public names. No ad server is here (see AdRequest).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** A filled request hands the test's native ad on; otherwise the ad listener hears NO_FILL. */
    public void loadAd(AdRequest request) {
        AdRequest.ask(builder.adUnitId, () -> {
            if (AdRequest.fill && AdRequest.nativeAd != null) {
                builder.nativeListener.onUnifiedNativeAdLoaded(AdRequest.nativeAd);
            } else if (builder.listener != null) {
                builder.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener listener;

        /**
         * The context goes unused here; the real builder needs it to reach the ad service.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener) {
            this.nativeListener = nativeListener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
