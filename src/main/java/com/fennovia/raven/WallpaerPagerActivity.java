/*
 * Shows the wallpapers handed over in the launching intent as swipeable full-screen pages,
 * starting at the chosen one, with a banner ad at the bottom. The intent must carry the URL list
 * under "list" and may carry a start index under "pos". A spacer first reserves the banner's
 * height, computed from the screen width; the banner itself is built once its container has been
 * laid out, and the spacer is hidden when the banner loads. Two buttons open the developer's store
 * listing or go back.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class WallpaerPagerActivity extends AppCompatActivity {
    public static final String TAG_GOOGLE = "CheckGoogleAds";
    /**
     * onCreate replaces this initial list with the intent's list, which is null when the "list"
     * extra is absent.
     */
    ArrayList<String> allImageList = new ArrayList<>();
    ViewPager viewpager;
    int pos;
    private FrameLayout adContainerViewFullWallpaper;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaer_pager);

        adContainerViewFullWallpaper = findViewById(R.id.ad_view_container_full_wallpaper);
        // Deferred so loadBanner can read the container's laid-out width.
        adContainerViewFullWallpaper.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        TextView textViewFullWallpaper = findViewById(R.id.space_ad_full_wallpaper);
        ViewGroup.LayoutParams layoutParams = textViewFullWallpaper.getLayoutParams();
        layoutParams.height = getAdSize().getHeightInPixels(this);

        // Defaults to 0, so a launch without an index opens the first image.
        pos = getIntent().getIntExtra("pos",0);
        allImageList=  getIntent().getStringArrayListExtra("list");

        viewpager = findViewById(R.id.viewPager);
        PagerAdapter adapter = new PagerAdapter(WallpaerPagerActivity.this, allImageList);
        viewpager.setAdapter(adapter);
        // Called after setAdapter so the pager has pages to move to. ViewPager clamps an index
        // past the end to the last page.
        viewpager.setCurrentItem(pos);

        Button btnGoMarket = findViewById(R.id.textButton2);

        btnGoMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent market = new Intent(Intent.ACTION_VIEW);
                market.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Infinity"));
                // Restricted to the com.android.vending app; startActivity throws
                // ActivityNotFoundException if that app is absent.
                market.setPackage("com.android.vending");
                startActivity(market);
            }
        });


        LinearLayout btnBack = findViewById(R.id.linerImageBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Runs the same handling as the system back key, which by default finishes this
                // screen.
                onBackPressed();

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
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_admob));
        adContainerViewFullWallpaper.removeAllViews();
        adContainerViewFullWallpaper.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an Ad Request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad
        adView.loadAd(adRequest);

        // Set the adaptive ad's ad listener.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG_GOOGLE, "Adaptive banner is loaded on WallpaperPagerActivity");
                // On load, the spacer is set to GONE so the banner takes the space it reserved. On
                // failure, the spacer stays.
                TextView textViewFull = findViewById(R.id.space_ad_full_wallpaper);
                textViewFull.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG_GOOGLE, "Adaptive banner is NOT loaded on WallpaperPagerActivity " + loadAdError.toString());
            }
        });
    }


    /**
     * Method to Get the Ad Size, for Adaptive Banner
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerViewFullWallpaper.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels divided by density give dp, truncated. For example, 720 px at density 2.0 gives
        // 360 dp.
        int adWidth = (int) (adWidthPixels / density);

        // return an adaptive anchored banner ad size for the given width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
