// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that never gets an ad, so it shows nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        // Hides itself without a request; the SDK would fetch an ad.
        setVisibility(GONE);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
