/*
 * Launcher activity that asks for an interstitial and then, without waiting for the answer, opens
 * SecongPage and finishes itself. The load's callback arrives later and stores the ad in the
 * static mInterstitialAdSplash, or null on failure. That static field, together with
 * clickCounterAd, is how the ad and the tap count reach other screens.
 */
package com.fennovia.raven;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The launcher: loads the interstitial that SecongPage shows, then opens SecongPage.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so the tap count outlives this activity; RavenTest sets it back to 0 before each
     * test.
     */
    public static int clickCounterAd;
    /**
     * Holds the last loaded interstitial. It stays null until a load callback runs, and goes back
     * to null after a failed load.
     */
    public static InterstitialAd mInterstitialAdSplash;

    public static final String TAG_GOOGLE = "CheckGoogleAds";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load answers later on the main looper, so the startActivity and finish below always
        // run before this callback sets the field.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAdSplash = interstitialAd;
                Log.i(TAG_GOOGLE, "LOAD INTERSTITIAL (SPLASH)");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG_GOOGLE, "DON'T LOAD INTERSTITIAL (SPLASH) " + loadAdError.toString());
                mInterstitialAdSplash = null;
            }
        });

        startActivity(new Intent(MainActivity.this, SecongPage.class));
        finish();
    }
}
