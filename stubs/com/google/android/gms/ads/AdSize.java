// Stand-in for the Google Mobile Ads SDK, which is not served here: every adaptive banner is a
// plain banner 50 dp high, whatever the width.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private static final int HEIGHT_DP = 50;

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }

    public int getHeightInPixels(Context context) {
        return Math.round(HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }
}
