/*
 * Launch screen that decides when to move on to FirstPage. On the first launch it shows a start
 * button plus terms and privacy links and waits for the button. Later launches go straight to
 * startDelayedNavigation, which shows a loader for 4 seconds and then opens FirstPage, showing an
 * interstitial first when one is ready. onCreate loads two interstitials: the shared one held by
 * SampleApplication and this screen's own, whose onAdClosed also opens FirstPage.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Splash extends Activity {

    AVLoadingIndicatorView loadingIndicator;
    private final int delayMillis = 4000;
    SharedPreferences preferences;
  public static boolean splashShown;
    SharedPreferences.Editor preferencesEditor;
    Button letsGoButton;
    InterstitialAd interstitialAd;
    TextView termsButton, privacyButton;
    boolean ready = false;
    /**
     * Read from the isfirst preference with a default of true, so a fresh install counts as a
     * first launch until the start button is pressed.
     */
    boolean isFirstLaunch;
    private SampleApplication app;
    private final Handler handler = new Handler();

    /**
     * After delayMillis: offline, FirstPage opens at once. Online, the application's interstitial
     * is preferred, then this screen's own, and if neither is loaded FirstPage opens at once. This
     * screen is not finished on any branch. If a step throws, the exception is only logged and no
     * navigation happens.
     */
    public void startDelayedNavigation() {

        loadingIndicator.setVisibility(View.VISIBLE);
        showLoader();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoader();
                try {


                    if (NetworkUtil.isConnected(getApplicationContext())) {

                        if (app.isInterstitialLoaded()) {

                            app.showInterstitialAd();
                            // FirstPage is started from this listener's onAdClosed() rather than here, so
                            // navigation waits for that callback.
                            app.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(Splash.this, FirstPage.class);
                                    startActivity(intent);

                                }
                            });
                        } else if (interstitialAd.isLoaded()) {
                            // This screen's own listener, set in onCreate, starts FirstPage from
                            // its onAdClosed().
                            showInterstitialAd();
                        } else {
                            Intent intent = new Intent(Splash.this, FirstPage.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Splash.this, FirstPage.class);
                        startActivity(intent);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

        }, delayMillis);
    }

    /**
     * Shows a web page inside a dialog with a Close button. The WebViewClient loads every clicked
     * link in the same WebView and returns true, so navigation stays inside the dialog.
     */
    public void showPage(String url, String title) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(title);

        WebView wv = new WebView(this);

        wv.loadUrl(url);

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });
        adb.setView(wv);
        adb.setPositiveButton("Close", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();


            }
        });
        adb.show();
    }


    /**
     * Does nothing when this screen's ad has not loaded.
     */
    public void showInterstitialAd() {

        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    void showLoader() {
        loadingIndicator.show();
    }

    void hideLoader() {
        loadingIndicator.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);



        loadingIndicator = findViewById(R.id.avi);


        // Start initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus adapterStatus = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency()));
                }
            }
        });
        AppLovinSdk.initializeSdk(this);
        // The cast needs the manifest to declare SampleApplication as the application class.
        // createInterstitialAd has to come before requestInterstitialAd, which loads into the
        // field that call sets.
        app = (SampleApplication) getApplication();
        app.createInterstitialAd();
        app.requestInterstitialAd();


        try {
            // This screen's own interstitial uses a separate unit id, admob_fullscreen_splash,
            // from the application's ad.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_splash));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {

        }
        // Only onAdClosed acts, by opening FirstPage. Load success and failure change nothing, so
        // a failed load just leaves isLoaded false.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {

                super.onAdClosed();
                Intent intent = new Intent(Splash.this, FirstPage.class);
                startActivity(intent);

            }
        });

        names = new ArrayList<>();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        letsGoButton = findViewById(R.id.letsgo);

        termsButton = findViewById(R.id.terms_and_conditions);

        privacyButton = findViewById(R.id.privacy);

        isFirstLaunch = preferences.getBoolean("isfirst", true);


        letsGoButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                letsGoButton.setVisibility(View.GONE);

                termsButton.setVisibility(View.GONE);

                privacyButton.setVisibility(View.GONE);

                // commit() writes synchronously, so the first-launch flag is saved before
                // navigation starts and the next launch skips the buttons.
                preferencesEditor = preferences.edit();

                preferencesEditor.putBoolean("isfirst", false);

                preferencesEditor.commit();

                startDelayedNavigation();

            }
        });

        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // Both links need a connection. Offline they show a long toast instead of the
                // dialog, and errors from building the dialog are ignored.
                if (NetworkUtil.isConnected(getApplicationContext())) {

                    try {

                        showPage("http://apps.example/moreapps/terms-and-conditions.html", "Terms and Conditions");

                    } catch (Exception e) {


                    }
                } else {

                    Toast.makeText(getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();

                }
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                if (NetworkUtil.isConnected(getApplicationContext())) {

                    try {

                        showPage("http://apps.example/moreapps/privacy-policy.html", "Privacy Policy");

                    } catch (Exception e) {


                    }
                } else {

                    Toast.makeText(getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();

                }
            }
        });

        // The condition holds exactly when isFirstLaunch is false, at any API level. On the first
        // launch the buttons stay visible and navigation waits for the start button.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isFirstLaunch) || !isFirstLaunch) {
            letsGoButton.setVisibility(View.GONE);

            termsButton.setVisibility(View.GONE);

            privacyButton.setVisibility(View.GONE);

            startDelayedNavigation();
        }


    }

    @Override
    protected void onDestroy() {

        // A screen that is left before the delay ends navigates nowhere.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    List<String> names;

}
