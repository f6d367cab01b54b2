// Stand-in for the Google Mobile Ads SDK (19.x API), an ad service that is not served here: only
// the members the app calls, under the SDK's public names. No ad server is here (see AdRequest).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores the width, unlike the real adaptive size.
        return new AdSize();
    }
}
