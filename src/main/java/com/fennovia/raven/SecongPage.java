/*
 * Builds the wallpaper grid screen. onCreate sets up a bottom adaptive banner, a spacer sized to
 * the banner height, the rating prompt and two navigation buttons, then fills a two-column
 * RecyclerView from a fixed list of 66 image URLs. The banner is built only after its container is
 * posted, so the container's width can be measured, while the spacer height is computed earlier
 * from the screen width. showInterstitial and reloadInterstitialAds share MainActivity's static
 * click counter and interstitial field: an ad is shown on every second call, and a replacement is
 * then requested. The banner view is kept in a field so onDestroy can release it.
 */
package com.fennovia.raven;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {
    RecyclerView rcvMain;
    /**
     * Starts empty and is filled once per activity instance in onCreate, so the 66 entries are not
     * added twice. The order here is the order handed to the adapter.
     */
    ArrayList<String> imgArrylist = new ArrayList<>();


    /**
     * Stays null until the posted runnable runs loadBanner, which is why onDestroy checks it
     * before destroying.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    public static final String TAG_GOOGLE = "CheckGoogleAds";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secong_page);

        adContainerView = findViewById(R.id.ad_view_container);
        // post defers loadBanner until the container is attached and laid out, so getAdSize reads
        // its real width instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {

                loadBanner();
            }
        });


        // The spacer reserves room for the banner. At this point the container has no width yet,
        // so getAdSize falls back to the full screen width.
        TextView spaceAds = findViewById(R.id.SpaceAdsSecondPage);
        ViewGroup.LayoutParams layoutParams = spaceAds.getLayoutParams();
        // Changing the view's own LayoutParams here works because the first layout pass has not
        // run yet in onCreate.
        layoutParams.height = getAdSize().getHeightInPixels(this);



        /**
         *   Rate this App
         */
        // The Config is installed before the check, so the first check of a cold start uses it too.
        RateThisApp.Config config = new RateThisApp.Config(1, 4);
        RateThisApp.init(config);
        // onCreate counts this launch toward the Config criteria. showRateDialogIfNeeded then
        // shows the dialog only when those thresholds have been reached.
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

        Button gotoMarketButton = findViewById(R.id.textGoMarketSecondPage);
        gotoMarketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the developer listing through an ACTION_VIEW intent. setPackage limits it
                // to the com.android.vending app, so startActivity throws
                // ActivityNotFoundException on a device without that app.
                Intent market = new Intent(Intent.ACTION_VIEW);
                market.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Infinity"));
                market.setPackage("com.android.vending");
                startActivity(market);
            }
        });
        LinearLayout btnPrivacy = findViewById(R.id.PrivacyClick);
        btnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens InfoPage on top of this screen, which stays on the back stack.
                Intent myIntent = new Intent(SecongPage.this, InfoPage.class);
                SecongPage.this.startActivity(myIntent);
            }
        });

        // Entries run from raven1 to raven66 in order. Inserting or reordering here changes the
        // order in which the adapter receives them.
        imgArrylist.add("https://www.wallpapers.example/raven/raven1.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven2.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven3.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven4.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven5.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven6.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven7.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven8.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven9.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven10.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven11.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven12.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven13.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven14.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven15.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven16.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven17.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven18.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven19.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven20.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven21.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven22.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven23.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven24.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven25.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven26.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven27.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven28.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven29.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven30.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven31.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven32.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven33.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven34.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven35.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven36.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven37.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven38.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven39.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven40.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven41.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven42.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven43.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven44.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven45.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven46.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven47.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven48.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven49.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven50.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven51.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven52.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven53.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven54.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven55.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven56.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven57.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven58.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven59.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven60.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven61.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven62.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven63.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven64.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven65.jpg");
        imgArrylist.add("https://www.wallpapers.example/raven/raven66.jpg");


        rcvMain = findViewById(R.id.rcvMain);
        // Two columns, so the 66 entries fill 33 rows.
        rcvMain.setLayoutManager(new GridLayoutManager(this, 2));

        RecyclerViewAdapter adapter = new RecyclerViewAdapter(SecongPage.this, imgArrylist);
        rcvMain.setAdapter(adapter);
    }
    /**
     * The counter is static on MainActivity, so it counts calls across screens for as long as the
     * process lives. Trace: starting at 0, the first call makes it 1, which is odd, so nothing
     * happens. The next call makes it 2, so the cached ad is shown if one exists, and then a
     * reload starts. The reload runs even when no ad was cached, so a failed earlier load is
     * retried on each even call.
     */
    public void showInterstitial(){
        MainActivity.clickCounterAd ++;
        if (MainActivity.clickCounterAd % 2 == 0) {
            if (MainActivity.mInterstitialAdSplash != null) {
                MainActivity.mInterstitialAdSplash.show(this);
            }
            // An InterstitialAd can be shown only once, so a fresh one is requested right after
            // showing. The load is asynchronous, so the field keeps the shown ad until onAdLoaded
            // replaces it.
            reloadInterstitialAds();
        }
    }

    /**
     * Loads an interstitial for the unit id in R.string.interstitial and publishes it through
     * MainActivity's static field. On failure it clears that field, so showInterstitial skips
     * showing until a later load succeeds.
     */
    public void reloadInterstitialAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                MainActivity.mInterstitialAdSplash = interstitialAd;
                Log.i(TAG_GOOGLE, "LOAD INTERSTITIAL (RELOAD)");

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG_GOOGLE, "DON'T LOAD INTERSTITIAL (RELOAD) " + loadAdError.toString());
                MainActivity.mInterstitialAdSplash = null;
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The banner holds this screen and would keep loading ads after it is gone.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Method to load a banner ad
     */
    private void loadBanner() {
        // A new AdView is made on each call. removeAllViews empties the container first, so only
        // this banner is inside it.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_admob));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // This runs after layout, so the measured container width is normally used rather than the
        // screen-width fallback.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an Ad Request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad
        adView.loadAd(adRequest);

        // Set the adaptive ad's ad listener.
        adView.setAdListener(new AdListener(){
            // Both callbacks only log. The spacer keeps its reserved height whether or not the
            // banner loads.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG_GOOGLE, "ADAPTIVE BANNER ISN'T LOADED ON MAIN ACTIVITY: " + loadAdError.toString());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG_GOOGLE, "ADAPTIVE BANNER IS LOADING SUCCESSFULLY ON MAIN ACTIVITY");

            }
        });
    }


    /**
     * Method to Get the Ad Size, for Adaptive Banner
     */
    private AdSize getAdSize() {

        // The adaptive size call takes a width in dp, so the pixel width is divided by the display
        // density.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates. For example, 1080 px at density 2.75 gives 392.7, which becomes 392
        // dp, and the anchored banner height for 392 dp is then returned.
        int adWidth = (int) (adWidthPixels / density);

        // return an adaptive anchored banner ad size for the given width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
