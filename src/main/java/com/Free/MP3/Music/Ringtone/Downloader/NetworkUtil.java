/*
 * Answers whether the device has a connected active network.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connection check that Splash and Home make before anything that needs the network.
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and the check turns that into
        // false instead of an exception.
        return networkInfo != null && networkInfo.isConnected();
    }
}
