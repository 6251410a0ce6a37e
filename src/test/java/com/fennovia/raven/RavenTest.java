/*
 * Robolectric tests that drive the app's screens and run against the stub ad SDK and the stub
 * RateThisApp. The stubs post their ad answers to the main looper, so the helpers idle that looper
 * after each start before anything is checked. The stub's show only writes a log line, so tests
 * count shown interstitials by reading ShadowLog. Because MainActivity's ad fields are static and
 * would carry over from one test to the next, every test starts with them reset.
 */
package com.fennovia.raven;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RavenTest {

    @Before
    public void resetAds() {
        // Resets the statics, because they would otherwise carry the previous test's ad and tap
        // count.
        MainActivity.clickCounterAd = 0;
        MainActivity.mInterstitialAdSplash = null;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out before the looper is idled.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the ad callbacks the stubs posted during onCreate, so a loaded ad is already stored
        // when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SecongPage secongPage() {
        return start(SecongPage.class, null);
    }

    private static WallpaerPagerActivity pager(int pos, String... urls) {
        return start(WallpaerPagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), WallpaerPagerActivity.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(urls))).putExtra("pos", pos));
    }

    private static String startedClass(Activity activity) {
        // Peeks without consuming, so a later getNextStartedActivity still returns the same
        // intent.
        return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
    }

    private static void tapCell(SecongPage page, int position) {
        RecyclerView grid = page.findViewById(R.id.rcvMain);
        // Needs the cell at that position to be laid out; position 3 in the two-column grid is on
        // the second row and has a holder.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int shownInterstitials() {
        // The stub InterstitialAd.show writes exactly one log line under this tag, so the line
        // count equals the number of shows.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void launcherStartsSecongPageAndLoadsInterstitial() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the package's launch intent, which checks that MainActivity is the launcher entry.
        MainActivity main = start(MainActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertEquals(SecongPage.class.getName(), startedClass(main));
        assertTrue(main.isFinishing());
        // Non-null only because start() idled the looper, letting the stub's posted load succeed.
        assertNotNull(MainActivity.mInterstitialAdSplash);
    }

    @Test
    public void gridShowsAllWallpapersInTwoColumns() {
        RecyclerView grid = secongPage().findViewById(R.id.rcvMain);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The grid must hold exactly 66 URLs.
        assertEquals(66, grid.getAdapter().getItemCount());
        assertTrue(grid.getChildCount() > 0);
    }

    @Test
    public void tappingCellOpensPagerAtThatPosition() {
        SecongPage page = secongPage();
        // Index 3 is the fourth cell, which sits on the second row of the two-column grid.
        tapCell(page, 3);
        assertEquals(WallpaerPagerActivity.class.getName(), startedClass(page));
        // Consumes the intent that startedClass only peeked at.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(3, started.getIntExtra("pos", -1));
        assertEquals(page.imgArrylist, started.getStringArrayListExtra("list"));
    }

    @Test
    public void everySecondTapShowsHeldInterstitialAndLoadsNext() {
        SecongPage page = secongPage();
        // Starts a fresh load, and the idle lets its result land, so the test knows which ad is
        // held before any tap.
        page.reloadInterstitialAds();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd held = MainActivity.mInterstitialAdSplash;
        assertNotNull(held);

        // First tap: no show (count stays 0) and the held ad is unchanged.
        tapCell(page, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shownInterstitials());
        assertSame(held, MainActivity.mInterstitialAdSplash);

        // Second tap: the held ad is shown (count 1), and after an idle a newly loaded ad has
        // replaced it.
        tapCell(page, 0);
        assertEquals(1, shownInterstitials());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainActivity.mInterstitialAdSplash);
        assertNotSame(held, MainActivity.mInterstitialAdSplash);

        // With no held ad, two more taps show nothing and the count stays at 1.
        MainActivity.mInterstitialAdSplash = null;
        tapCell(page, 0);
        tapCell(page, 0);
        assertEquals(1, shownInterstitials());
    }

    @Test
    public void pagerStartsAtPosAndBackFinishes() {
        // Three URLs with pos 2 must open the pager on its last page.
        WallpaerPagerActivity activity = pager(2, "https://a.example/1.jpg", "https://a.example/2.jpg", "https://a.example/3.jpg");
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(2, viewPager.getCurrentItem());
        activity.findViewById(R.id.linerImageBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsButtonsOpenStoreDeveloperPage() {
        // Screens and button ids pair up by index: the grid's market button, then the pager's.
        Activity[] screens = {secongPage(), pager(0, "https://a.example/1.jpg")};
        int[] buttons = {R.id.textGoMarketSecondPage, R.id.textButton2};
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(buttons[i]).performClick();
            Intent market = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("com.android.vending", market.getPackage());
            // Each button must open a Play Store developer page through the com.android.vending
            // package.
            assertEquals("/store/apps/developer", market.getData().getPath());
        }
    }

    @Test
    public void privacyOpensInfoPageWithText() {
        SecongPage page = secongPage();
        page.findViewById(R.id.PrivacyClick).performClick();
        assertEquals(InfoPage.class.getName(), startedClass(page));
        InfoPage info = start(InfoPage.class, shadowOf(page).getNextStartedActivity());
        // Relies on the layout shape: a root group under android.R.id.content whose first child is
        // the TextView.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(info.getString(R.string.info_text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }

    @Test
    public void bannersFillTheirContainers() {
        WallpaerPagerActivity activity = pager(0, "https://a.example/1.jpg");
        ViewGroup pagerContainer = activity.findViewById(R.id.ad_view_container_full_wallpaper);
        assertTrue(pagerContainer.getChildAt(0) instanceof AdView);
        // The pager screen hides its ad spacer entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.space_ad_full_wallpaper).getVisibility());

        SecongPage page = secongPage();
        View banner = ((ViewGroup) page.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        // Height is above zero because the stub AdSize gives 50 dp once setAdSize has triggered a
        // layout.
        assertTrue(banner.getHeight() > 0);
        // The spacer must take exactly the banner's height.
        assertEquals(banner.getHeight(), page.findViewById(R.id.SpaceAdsSecondPage).getHeight());
    }

    @Test
    public void rateDialogShowsOnceDaysAndLaunchesAreReached() {
        secongPage();
        // The first launch has zero days since first_launch, so no dialog may show.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Backdates first_launch by 2 × 86,400,000 = 172,800,000 ms, which the stub reads as 2
        // whole days.
        RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("first_launch", System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000).apply();
        // The first secongPage() call was launch 1, so the loop makes launches 2 to 4, and by then
        // the dialog is expected.
        for (int launch = 2; launch <= 4; launch++) {
            secongPage();
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
