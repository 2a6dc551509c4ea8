// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** Any width will do: the banner never shows an ad. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores both arguments; the SDK uses the width.
        return new AdSize();
    }
}
