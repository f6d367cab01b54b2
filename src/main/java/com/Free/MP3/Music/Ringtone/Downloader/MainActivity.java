/*
 * Shows one category of ringtones in a list and runs banner and interstitial ads around it.
 * onCreate reads the "type" string extra from the launching intent, picks the matching pair of
 * title and URL arrays, and hands them with the category key to a RingtoneAdapter on the list
 * view. It then builds an adaptive banner sized to the screen width and prepares two
 * interstitials, where the backup is only requested after the primary fails to load. On back press
 * the activity finishes and then shows whichever interstitial has loaded, with the primary taking
 * precedence.
 */
package com.Free.MP3.Music.Ringtone.Downloader;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity{

    /**
     * Built in onCreate for the chosen category; it stays null when the type matches none of the
     * six keys.
     */
    RingtoneAdapter adapter;
    ListView ringtoneList;
    /**
     * Category key taken from the intent extra and compared case-insensitively against the six
     * known keys.
     */
    String type;
    /**
     * Fallback interstitial; showInterstitial turns to it only when the primary has not loaded.
     */
    InterstitialAd backupInterstitial;
    /**
     * Holds the banner; setupBannerAd empties it before adding a new AdView.
     */
    private FrameLayout adViewContainer;
    private FrameLayout loadAdContainer;

    private AdView adView;

    /*--------------------------------------BABY TONES-----------------------------------*/
    public String[] babyToneTitles = {
            "ABCD", "BABY LOUGHING", "BABY MUSIC", "BABY TONE",
            "HELLO MUMMY", "I LOVE U SWEETIE", "ROBOT", "TWINKLE LITTLE STAR", "WHISTLE TWINKLE ", "YABA DABA DOO BABY"};
    /**
     * Each URL array has the same length as its title array (10, 20, 9, 19, 23 and 18 entries in
     * order), and onCreate always passes the two arrays of a category to the adapter together.
     */
    public String[] babyToneUrls = {
            "", "", "", "",
            "http://media.example/Ringtones/hello_mummy.mp3",
            "http://media.example/Ringtones/i_love_u_sweetie.mp3",
            "http://media.example/Ringtones/robot.mp3",
            "http://media.example/Ringtones/twinkle_little_star.mp3", "http://media.example/Ringtones/whistle_twinkle.mp3",
            "http://media.example/Ringtones/yaba_daba_doo_baby.mp3"};

    /*------------------------------------FUNNY TONES--------------------------------*/
    public String[] funnyToneTitles = {"A HA HA", "ATTENTION PLEASE", "BABY SNEEZE", "BATTERY LOW", "CHIKI PIUM", "FUNNY TONE 1", "FUNNY TONE 2",
            "I GOT A FRIEND", "I LOVE YOU BABY", "It's YOUR DAD", "It's YOUR FRIEND",
            "It's YOUR HUSBAND", "It's YOUR MOM", "KISSESS", "LOUDL PILIBILP", "FUNNY TONE 3", "VALENTINE",
            "WARNING GIRLFRIEND", "WIFE IS CALLING ALERT", "YOU ARE SWEET"};
    public String[] funnyToneUrls = {
            "", "", "", "",
            "http://media.example/Ringtones/chiki_pium.mp3",
            "http://media.example/Ringtones/djavolskij_smekh.mp3",
            "http://media.example/Ringtones/gromkij_smekh.mp3",
            "http://media.example/Ringtones/i_got_a_friend.mp3",
            "http://media.example/Ringtones/i_love_you_baby.mp3",
            "http://media.example/Ringtones/its_your_dad.mp3",
            "http://media.example/Ringtones/its_your_friend.mp3",
            "http://media.example/Ringtones/its_your_husband.mp3",
            "http://media.example/Ringtones/its_your_mom.mp3",
            "http://media.example/Ringtones/kissesss.mp3",
            "http://media.example/Ringtones/loudl_pilibilip.mp3",
            "http://media.example/Ringtones/smekh.mp3",
            "http://media.example/Ringtones/valentine.mp3",
            "http://media.example/Ringtones/warning_girlfriend.mp3",
            "http://media.example/Ringtones/wife_is_calling_alert.mp3",
            "http://media.example/Ringtones/you_are_sweet.mp3"
    };

    /*-----------------------------STANDART TONES--------------------------------*/
    public String[] standToneTitles =
            {"AURORA", "CAREFREE", "DRIVE", "EASY LISTENING", "FUR ELISE", "NO IPHONE LIKE RINGTONE", "SUNRISE", "WINGS", "WINTER"};
    public String[] standToneUrls = {"", "", "", "", "http://media.example/Ringtones/fur_elise.mp3",
            "http://media.example/Ringtones/no_iphone_like_ringtone.mp3", "http://media.example/Ringtones/sunrise.mp3",
            "http://media.example/Ringtones/wings.mp3", "http://media.example/Ringtones/winter.mp3"};

    /*-----------------------------------ANIMAL TONES---------------------------*/
    public String[] animalToneTitles = {"A LOT OF BIRDS", "BEAUTIFUL EVENING", "ANIMAL TONE", "BIRDS RINGTONE", "BIRDS SINGING OUTSIDE",
            "BLACKBIRD SOUND", "CAT", "COW SMS", "DUCKS", "HAWK SOUND", "HORSES TALKING",
            "KARKANIE VORONY", "ANIMAL TONE 1", "KOYAL", "KRIK ORLA", "KRIK PETUKHA", "ANIMAL TONE 2", "LEV", "LION"};
    public String[] animalToneUrls = {"", "", "", "",
            "http://media.example/Ringtones/birds_singigng_outside.mp3",
            "http://media.example/Ringtones/blackbird_sound.mp3",
            "http://media.example/Ringtones/cat.mp3",
            "http://media.example/Ringtones/cow_sms.mp3",
            "http://media.example/Ringtones/ducks.mp3",
            "http://media.example/Ringtones/hawk_sound.mp3",
            "http://media.example/Ringtones/horses_talking.mp3",
            "http://media.example/Ringtones/karkanie_vorony.mp3",
            "http://media.example/Ringtones/koty_derutsja.mp3",
            "",
            "http://media.example/Ringtones/krik_orla.mp3",
            "http://media.example/Ringtones/krik_petukha.mp3",
            "http://media.example/Ringtones/kvakane_zhaby.mp3",
            "http://media.example/Ringtones/lev.mp3",
            "http://media.example/Ringtones/lion_sms.mp3"
    };
    /*--------------------------------SOUND TONES---------------------*/
    public String[] soundEffectTitles = {"AIR RAID SIREN", "BEER SOUND", "BELL IN TEMPLE", "BEST ALARM", "BOILING WATER SOUND",
            "CAR ENGINE", "CAR LOCK CAR ", "CUCKOO CLOCK ", "FIRE SIREN", "FORMULA 1", "GENERAL LEE HORN",
            "IPHONE ALARM", "IRRITATING SOUND", "MACHINE GUN", "SIREN 2", "OLD PHONE RING", "REAL POLICE SIREN",
            "SCHOOL BELL", "SOUND EFFECT ", "SOUND EFFECT 1", "WAH WAH WAH", "SOUND EFFECT 3", "SOUND EFFECT 4"};
    public String[] soundEffectUrls = {"", "", "", "", "http://media.example/Ringtones/boiling_water_sound.mp3",
            "http://media.example/Ringtones/car_engine.mp3", "http://media.example/Ringtones/car_lock.mp3",
            "http://media.example/Ringtones/cuckoo_clock_2.mp3", "http://media.example/Ringtones/fire_siren.mp3",
            "http://media.example/Ringtones/formula_1.mp3", "http://media.example/Ringtones/general_lee_horn.mp3",
            "http://media.example/Ringtones/iphone_alarm.mp3", "http://media.example/Ringtones/irritating_sound.mp3",
            "http://media.example/Ringtones/machine_gun.mp3", "http://media.example/Ringtones/milicejskaja_sirena_2.mp3",
            "http://media.example/Ringtones/old_phone_ring.mp3", "http://media.example/Ringtones/real_police_siren.mp3",
            "http://media.example/Ringtones/school_bell.mp3", "http://media.example/Ringtones/stuk_koles_poezda.mp3",
            "http://media.example/Ringtones/stuk_v_dveri.mp3", "http://media.example/Ringtones/wah_wah_wah.mp3",
            "http://media.example/Ringtones/zvuk_bjushhegosja_stekla.mp3", "http://media.example/Ringtones/zvuk_bjushhegosja_stekla_2.mp3"};

    /*-----------------------------SMS TONES------------------------------*/
    public String[] smsSoundTitles = {"AIRPORT", "ALARM MSG", "DRUM", "FAIRY", "INCOMING MESSAGE", "MUMMY",
            "NAUGHTY MESSAGE", "NEW FOR SMS", "NICE MESSAGE TONE", "SMS POPCORN", "SMS SOUND", "TEXT MESSAGE",
            "TINY", "TOY", "TRANSFORMER", "TRANSFORMERY SMS", "WATER DROP", "WOW SOUND"};
    public String[] smsSoundUrls = {"", "", "", "", "http://media.example/Ringtones/incoming_msg.mp3", "http://media.example/Ringtones/mummy.mp3",
            "http://media.example/Ringtones/naghty_message.mp3", "http://media.example/Ringtones/new_for_sms.mp3", "http://media.example/Ringtones/nice_msg_tone.mp3",
            "http://media.example/Ringtones/sms_popcorn.mp3", "http://media.example/Ringtones/svist_pticy.mp3", "http://media.example/Ringtones/text_msg.mp3",
            "http://media.example/Ringtones/tiny.mp3", "http://media.example/Ringtones/toy.mp3", "http://media.example/Ringtones/transformer.mp3",
            "http://media.example/Ringtones/transformery_sms.mp3", "http://media.example/Ringtones/water_drop.mp3",
            "http://media.example/Ringtones/wow_sound.mp3"};


    /**
     * Creates a fresh AdView, makes it the only child of the banner container, sizes it to the
     * screen width and starts an asynchronous load. It must run after setContentView, because both
     * containers are looked up by id in the current layout.
     */
    private void setupBannerAd() {
        adViewContainer = findViewById(R.id.ad_view_container);
        loadAdContainer = findViewById(R.id.load_FB_AdMob_ad);


        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_adaptive_banner));

        // Clearing first means a repeated call replaces the banner instead of stacking a second
        // one.
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The size is put on the view before loadAd because the ads SDK needs an ad size on the
        // view before a load request.
        AdSize adSize = buildAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        // Both callbacks only defer to the superclass, so a loaded or failed banner changes
        // nothing else on screen and no retry is made.
        adView.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdLoaded() {
                                     super.onAdLoaded();
                                 }

                                 @Override
                                 public void onAdFailedToLoad(int i) {
                                     super.onAdFailedToLoad(i);
                                 }
                             }
        );
    }
    /**
     * Converts the display width from pixels to density-independent pixels, the unit the adaptive
     * banner API takes. For example, a 1080-pixel-wide display at density 2.625 gives 1080 / 2.625
     * = 411.43, truncated to 411 dp; the SDK keeps that width and chooses the height for the
     * current orientation.
     */
    private AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Shows at most one ad: the primary if it has loaded, otherwise the backup if it has loaded,
     * otherwise nothing. No code here reloads either ad after it has been shown.
     */
    public void showInterstitial() {
        // Check if ad exists and can be shown.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else if (backupInterstitial.isLoaded()) {
            backupInterstitial.show();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed, which by default finishes the activity, so the ad
        // is requested while the activity is already closing.
        showInterstitial();
    }


    /**
     * Primary interstitial, created and loaded in onCreate.
     */
    InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The launching intent must carry this string extra, because the value is dereferenced
        // directly below.
        type = getIntent().getStringExtra("type");


        ringtoneList = findViewById(R.id.list_view);
        // Matching ignores case, so "BabyTones" selects the baby list; an unknown key leaves the
        // list without an adapter.
        if (type.equalsIgnoreCase("babytones")) {
            adapter = new RingtoneAdapter(this, babyToneTitles, "babytones", babyToneUrls);
            ringtoneList.setAdapter(adapter);
        } else if (type.equalsIgnoreCase("funytones")) {
            adapter = new RingtoneAdapter(this, funnyToneTitles, "funytones", funnyToneUrls);
            ringtoneList.setAdapter(adapter);
        } else if (type.equalsIgnoreCase("standtones")) {
            adapter = new RingtoneAdapter(this, standToneTitles, "standtones", standToneUrls);
            ringtoneList.setAdapter(adapter);
        } else if (type.equalsIgnoreCase("animaltones")) {
            adapter = new RingtoneAdapter(this, animalToneTitles, "animaltones", animalToneUrls);
            ringtoneList.setAdapter(adapter);
        } else if (type.equalsIgnoreCase("soundeffecttones")) {
            adapter = new RingtoneAdapter(this, soundEffectTitles, "soundeffecttones", soundEffectUrls);
            ringtoneList.setAdapter(adapter);
        } else if (type.equalsIgnoreCase("smssound")) {
            adapter = new RingtoneAdapter(this, smsSoundTitles, "smssound", smsSoundUrls);
            ringtoneList.setAdapter(adapter);
        }

        // Called after setContentView so that the banner containers exist in the inflated layout.
        setupBannerAd();

        // Interstitial ads

        try {
            // Exceptions from this block are caught and ignored, and execution continues to the
            // listener setup below.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen_main));
            // The backup gets its ad unit here but no request; its first load starts from the
            // primary's failure callback.
            backupInterstitial = new InterstitialAd(this);
            backupInterstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen_main_backup));

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        } catch (Exception e) {
        }

        // Only the primary's failure has an effect: it starts the backup request, while the load
        // and close events do nothing.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // Fall back to the backup interstitial
                AdRequest adRequest = new AdRequest.Builder().build();

                // Each failure of the primary starts a new backup request and installs a new
                // listener in place of the backup's previous one.
                backupInterstitial.loadAd(adRequest);
                backupInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                        AdRequest adRequest = new AdRequest.Builder().build();

                        // The backup retries immediately with a fresh request on each failure
                        // until one load succeeds.
                        backupInterstitial.loadAd(adRequest);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 123 is handled; results for any other code are ignored.
        if (requestCode == 123) {
            // The toast appears only when at least one result came back and the first one is a
            // denial; an empty result array, as when the request is interrupted, shows nothing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Please allow storage permission to download.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
