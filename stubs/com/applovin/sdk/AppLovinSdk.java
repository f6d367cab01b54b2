// Stand-in for the AppLovin SDK, an ad service that is not served here: only the member the app
// calls. There is no ad network to start.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
