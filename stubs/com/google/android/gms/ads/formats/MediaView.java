// Stand-in for the Google Mobile Ads SDK (19.x API), an ad service that is not served here: only
// the members the app calls, under the SDK's public names. No ad server is here (see AdRequest).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    /**
     * Draws nothing; the real view shows the ad's media.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
