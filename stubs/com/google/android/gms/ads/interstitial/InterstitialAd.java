// Stand-in for the Google Mobile Ads SDK, which is not served here. There is no ad network: a
// load answers on the main looper, loaded when an ad unit id is set, failed when it is empty; show
// only logs.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(new LoadAdError(1, "No ad unit id"));
                } else {
                    callback.onAdLoaded(new InterstitialAd(adUnitId));
                }
            }
        });
    }

    /**
     * Nothing is drawn and no full-screen content callbacks fire here, whereas the SDK shows the
     * ad over the activity.
     */
    public void show(Activity activity) {
        Log.i("InterstitialAd", "Interstitial " + adUnitId + " shown on " + activity.getLocalClassName());
    }
}
