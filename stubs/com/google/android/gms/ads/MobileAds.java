// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Nothing to set up without an ad network; the listener is told at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The SDK calls the listener later, once initialization finishes, not during this call.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
