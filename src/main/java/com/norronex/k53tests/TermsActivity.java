package com.norronex.k53tests;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows the privacy policy bundled in the app's assets, with an adaptive banner at the bottom and
 * an interstitial ad on leaving.
 */
public class TermsActivity extends AppCompatActivity {
    private ActionBar actionBar;      //ActionBar Menu
    private WebView myWebView;  //WebView

    //-----------------AdMob Variables-------------------------------//
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private FrameLayout adContainerView;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    //-------------------------------------------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms);

        //Action Bar
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        //Set ActionBar colors
        ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(243,66,53));
        actionBar.setBackgroundDrawable(colorDrawable);
        ColorDrawable colorText = new ColorDrawable(Color.rgb(255,255,255));
        actionBar.setStackedBackgroundDrawable(colorText);

        //Initalise Admob, load banner and Interstitial Ad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //Layout to hold the Banner
        adContainerView = findViewById(R.id.ad_view_container);

        // Declare a view.post so the AdView loads within a FrameLayout
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                //Load the Banner Ad
                loadBanner();
            }
        });

        //Load the Interstitial Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // One interstitial is loaded per creation of this screen. mInterstitialAd stays null until
        // it loads, or again after a failure.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/1111111111", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }

    //-----------------Banner Ad Methods---------------------------------//
    //Method to load Ad
    private void loadBanner(){
        //Set the Ad Unit ID
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        //Clear the Container of any views
        adContainerView.removeAllViews();
        //Add the ad View to the Container
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    //Method to get the Ad Size
    private AdSize getAdSize(){
        //Determine the screen width
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        //If the ad hasn't been laid out, default to the full screen width
        if(adWidthPixels == 0){
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, which the adaptive size API expects. For example, 1080 px at
        // density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // The banner height is picked for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }
    //---------------------------------------------------------------------------------------//


    private void displayAd(){
        // Does nothing until an interstitial has loaded, or after loading failed.
        if(mInterstitialAd != null){
            mInterstitialAd.show(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // WebView stuff
        myWebView = findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Loads a local asset page with JavaScript turned on.
        myWebView.loadUrl("file:///android_asset/www/privacy_policy.html");
    }

    //----------------Banner Ad Life Cycle--------------------------------------------------//
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner has run, so lifecycle calls made before
        // then skip it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    //-----------------Activities Life Cycle------------------------------------------------//
    @Override
    public void onBackPressed(){
        //Display the Interstitial
        displayAd();
        super.onBackPressed();
    }

    //-----------------Option list------------------------//
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if(id == android.R.id.home){
            // Shows the ad and closes directly rather than going through onBackPressed, so the ad
            // is requested only once.
            displayAd();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //-----------------------------------------------------//
}
