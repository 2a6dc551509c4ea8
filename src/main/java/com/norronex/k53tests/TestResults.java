/*
 * Shows a finished test's results per category and lets the user pick which questions to review
 * next. onCreate sets up the action bar and posts a banner-ad load until after layout. onStart
 * binds the views, reads the scores, totals and the saved question array from the launching
 * intent, and paints pass or fail marks. The review buttons and the back path hand a question
 * array back to the calling activity through setResult and finish. originalTest and simpleView use
 * original_savedQuestions, which onStart fills, for the array they return.
 */
package com.norronex.k53tests;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class TestResults extends AppCompatActivity {

    /**
     * Correct-answer counts per category, read from the "R", "S" and "C" extras; each defaults to
     * 0 when the extra is absent.
     */
    private int rules, signs, controls;
    /**
     * Question counts per category from "RT", "ST" and "CT"; a total of 0 makes DisplayMarks show
     * that category in neutral black with no mark.
     */
    private int rulesTotal, signsTotal, controlsTotal;
    private TextView txtRoad,txtRoadTotal,txtRoadMark;
    private TextView txtSign,txtSignTotal,txtSignMark;
    private TextView txtControls,txtControlsTotal,txtControlsMark;
    private ImageView imgResult;
    private Button viewTest;

    /**
     * Full question set of the test just taken; it is returned under "original_savedQuestions" in
     * every OK result so the caller keeps the whole set even when only a subset is shown.
     */
    private Questions[]original_savedQuestions;

    /**
     * Choose between incorrect and correct questions for the review button; if neither is checked,
     * the click does nothing.
     */
    private RadioButton rd_smp_incorrect,rd_smp_correct;
    private Button btn_smp_view_results;
    private LinearLayout ll_smp_result_view,ly_line_smp;

    private ActionBar actionBar;

    //ADS...
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Stays null until loadBanner runs after the container's first layout, which is why the
     * lifecycle methods check it before use.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_results_activity);

        //ActionBar Setup
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(243, 66, 53)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.rgb(255, 255, 255)));

        //ADS...
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView = findViewById(R.id.ad_view_container);

        // The container has width 0 until it is laid out, so the banner load is posted to run
        // after layout, letting getAdSize read a real width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
    }

    /**
     * Replaces whatever the container holds with a fresh AdView, then sizes it and requests an ad.
     * The ad unit ID and the size must both be set before loadAd is called.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();

        // Set the adSize on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to density-independent units for an adaptive
     * anchored banner. For example, a 1080 px container at density 3.0 gives an ad width of 360.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates, so a width of 1079 px at density 3.0 gives 359, not 359.67.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onStart() {
        // Views are looked up and listeners attached on every start, not once, so returning to the
        // activity rebinds them and redraws the marks.
        super.onStart();

        //Links to the TextViews and Buttons on the UI
        txtRoad = findViewById(R.id.txtRoad);
        txtRoadTotal = findViewById(R.id.txtRoadTotal);
        txtRoadMark = findViewById(R.id.txtRoadMark);

        txtSign = findViewById(R.id.txtSign);
        txtSignTotal = findViewById(R.id.txtSignTotal);
        txtSignMark = findViewById(R.id.txtSignMark);

        txtControls = findViewById(R.id.txtControls);
        txtControlsTotal = findViewById(R.id.txtControlsTotal);
        txtControlsMark = findViewById(R.id.txtControlsMark);

        imgResult = findViewById(R.id.btnImgResult);

        viewTest = findViewById(R.id.btnViewTest);
        
        rd_smp_incorrect = findViewById(R.id.rd_smp_incorrect);
        rd_smp_correct = findViewById(R.id.rd_smp_correct);
        btn_smp_view_results = findViewById(R.id.btn_smp_view_results);
        ll_smp_result_view = findViewById(R.id.ll_smp_result_view);
        ly_line_smp = findViewById(R.id.ly_line_smp);

        //gets the values from the intent extras
        try {
            //declaring intent object
            Intent intents = getIntent();
            rules = intents.getIntExtra("R", 0);
            signs = intents.getIntExtra("S", 0);
            controls = intents.getIntExtra("C", 0);
            //gets the totals from the intent extras
            rulesTotal = intents.getIntExtra("RT", 0);
            signsTotal = intents.getIntExtra("ST", 0);
            controlsTotal = intents.getIntExtra("CT", 0);

            //get results of original test
            original_savedQuestions = (Questions[]) intents.getSerializableExtra("original_savedQuestions");

        }catch (Exception ignored){}

        DisplayMarks();

        setHideShow_SearchBar();

        // The incorrect radio is checked first, so if both report checked, only the incorrect
        // review is opened.
        btn_smp_view_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rd_smp_incorrect.isChecked()){
                    simpleView(original_savedQuestions,true,false);
                }else if (rd_smp_correct.isChecked()){
                    simpleView(original_savedQuestions,false,true);
                }
            }
        });

        viewTest.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {//on view test click activate...
                // Routes the view-test button through onBackPressed, so it returns the full
                // question set exactly as the back key does.
                onBackPressed();
            }

        });

    }

    /**
     * A non-null array is returned with RESULT_OK as both the questions to show and the original
     * set, with its length as the count. A null array gives RESULT_CANCELED. Either way the
     * activity then finishes.
     */
    public void originalTest(Questions[] allQuestions){

        if (allQuestions != null){

            Intent intent = new Intent(TestResults.this, TestQuestionsActivity.class);
            intent.putExtra("resultsQuestions",allQuestions);
            intent.putExtra("results_num_of_Questions", allQuestions.length);
            intent.putExtra("original_savedQuestions",original_savedQuestions);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else{
            Intent intent = new Intent(TestResults.this, TestQuestionsActivity.class);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }

    }

    /**
     * Filters the questions in two passes: the first counts matches to size the array exactly, the
     * second fills it in the same order. With no matches it shows a dialog and stays open instead
     * of returning a result. When both flags are false, nothing happens.
     */
    public void simpleView(Questions[] allQuestions, boolean incorrect, boolean correct){

        if (incorrect){
            int counter_incorrect=0;
            for (Questions item : allQuestions) {
                // A question counts as incorrect only when the user's answer differs from the real
                // one and is not empty, so unanswered questions are left out of this review.
                if (!item.getUserAnswer().equals(item.getRealAnswer()) && !item.getUserAnswer().isEmpty()) {
                    counter_incorrect +=1;
                }
            }

            Questions[] incorrect_Questions = new Questions[counter_incorrect];

            int count=0;
            for (Questions item : allQuestions) {
                if (!item.getUserAnswer().equals(item.getRealAnswer()) && !item.getUserAnswer().isEmpty()) {
                    incorrect_Questions[count] = item;
                    count++;
                }
            }

            // Returns only the filtered subset as "resultsQuestions", with its size as the count,
            // while still passing the full original set alongside it.
            if (counter_incorrect > 0) {
                Intent intent = new Intent(TestResults.this, TestQuestionsActivity.class);
                intent.putExtra("resultsQuestions",incorrect_Questions);
                intent.putExtra("results_num_of_Questions", counter_incorrect);
                intent.putExtra("original_savedQuestions",original_savedQuestions);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else {
                alertMessage("Information","No available incorrect questions to view.");
            }

        }else if (correct){
            int counter_correct=0;
            for (Questions item : allQuestions) {
                // Correct means the user's answer equals the real answer by String.equals; no
                // emptiness check is made here.
                if (item.getUserAnswer().equals(item.getRealAnswer())) {
                    counter_correct +=1;
                }
            }

            Questions[] correct_Questions = new Questions[counter_correct];

            int count=0;
            for (Questions item : allQuestions) {
                if (item.getUserAnswer().equals(item.getRealAnswer())) {
                    correct_Questions[count] = item;
                    count++;
                }
            }

            if (counter_correct > 0) {
                Intent intent = new Intent(TestResults.this, TestQuestionsActivity.class);
                intent.putExtra("resultsQuestions",correct_Questions);
                intent.putExtra("results_num_of_Questions", counter_correct);
                intent.putExtra("original_savedQuestions",original_savedQuestions);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else {
                alertMessage("Information","No available correct questions to view.");
            }

        }

    }

    /**
     * Each category fails when its score is below its total minus an allowed number of misses: 8
     * for rules, 7 for signs and 2 for controls. For example, with rulesTotal 64 a score of 56
     * passes and 55 fails.
     */
    private void DisplayMarks(){

        //Assigning the Test Totals to the respective TextViews
        txtRoadTotal.setText("/" + rulesTotal);
        txtSignTotal.setText("/" + signsTotal);
        txtControlsTotal.setText("/" + controlsTotal);

        //Displays Pass or Fail on each TextView
        if(rules < rulesTotal - 8)
        {
            txtRoad.setText("" + rules);
            txtRoad.setTextColor(Color.rgb(255,0,0));
            txtRoadMark.setText("Failed");
            txtRoadMark.setTextColor(Color.rgb(255,0,0));
            txtRoadMark.setBackgroundColor(Color.rgb(190,32,38));
        }
        else
        {
            txtRoad.setText("" + rules);
            txtRoad.setTextColor(Color.rgb(0,255,0));
            txtRoadMark.setText("Passed");
            txtRoadMark.setTextColor(Color.rgb(0,255,0));
            txtRoadMark.setBackgroundColor(Color.rgb(105,189,69));
        }

        if (signs < (signsTotal - 7))
        {
            txtSign.setText("" + signs);
            txtSign.setTextColor(Color.rgb(255,0,0));
            txtSignMark.setText("Failed");
            txtSignMark.setTextColor(Color.rgb(255,0,0));
            txtSignMark.setBackgroundColor(Color.rgb(190,32,38));
        }
        else
        {
            txtSign.setText("" + signs);
            txtSign.setTextColor(Color.rgb(0,255,0));
            txtSignMark.setText("Passed");
            txtSignMark.setTextColor(Color.rgb(0,255,0));
            txtSignMark.setBackgroundColor(Color.rgb(105,189,69));
        }

        if (controls < (controlsTotal - 2))
        {
            txtControls.setText("" + controls);
            txtControls.setTextColor(Color.rgb(255,0,0));
            txtControlsMark.setText("Failed");
            txtControlsMark.setTextColor(Color.rgb(255,0,0));
            txtControlsMark.setBackgroundColor(Color.rgb(190,32,38));
        }
        else
        {
            txtControls.setText("" + controls);
            txtControls.setTextColor(Color.rgb(0,255,0));
            txtControlsMark.setText("Passed");
            txtControlsMark.setTextColor(Color.rgb(0,255,0));
            txtControlsMark.setBackgroundColor(Color.rgb(105,189,69));
        }

        //Displays the Passed or Failed Image
        if(rules >= rulesTotal - 8 && signs >= signsTotal - 7 &&  controls >= controlsTotal - 2)
            imgResult.setImageResource(R.drawable.passed);
        else
            imgResult.setImageResource(R.drawable.failed);

        // These resets run after the pass or fail branches, so they override the Passed styling
        // that a zero total would otherwise produce. The score is shown in black and the mark is
        // cleared.
        if (rulesTotal == 0){
            txtRoad.setText("" + rules);
            txtRoad.setTextColor(Color.rgb(0,0,0));
            txtRoadMark.setText("");
            txtRoadMark.setTextColor(Color.rgb(0,0,0));
            txtRoadMark.setBackgroundColor(Color.rgb(0,0,0));
        }
        if (signsTotal == 0){
            txtSign.setText("" + signs);
            txtSign.setTextColor(Color.rgb(0,0,0));
            txtSignMark.setText("");
            txtSignMark.setTextColor(Color.rgb(0,0,0));
            txtSignMark.setBackgroundColor(Color.rgb(0,0,0));
        }
        if (controlsTotal == 0){
            txtControls.setText("" + controls);
            txtControls.setTextColor(Color.rgb(0,0,0));
            txtControlsMark.setText("");
            txtControlsMark.setTextColor(Color.rgb(0,0,0));
            txtControlsMark.setBackgroundColor(Color.rgb(0,0,0));
        }

    }

    /**
     * On API level 19 or lower, the simple-view section and its divider line are hidden, which
     * removes the review-by-correctness controls on those versions.
     */
    public void setHideShow_SearchBar(){
        if (Build.VERSION.SDK_INT <= 19){
            ll_smp_result_view.setVisibility(View.GONE);
            ly_line_smp.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.intro, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow takes the same route as back, so it also returns the full question set as
        // the result.
        if (id == android.R.id.home) {
            onBackPressed();
        }else if(id == R.id.mMoreApps){
            // Each external link first tries an app-specific URI and, if no activity handles it,
            // falls back to the web address for the same target.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);/* goto more apps */
                i.setData(Uri.parse("market://developer?id=ExampleDeveloper"));
                startActivity(i);
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/developer?id=Example+Publisher")));
            }
        }else if(id == R.id.mTips){/* goto facebook page */
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("fb://page/000000000000000"));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/ExamplePublisher/")));
            }
        }else if(id == R.id.mReview){
            final String appPackageName = getPackageName();
            // The app's own package name is used, so the store page opened is always this app's.
            try{/* Try the market:// (Google play) intent first */
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + appPackageName));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {/* Market (Google play) app seems not installed, let's try to open a webbrowser instead */
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }else if(id == R.id.mShare) {
            // Wrapping the share intent in a chooser asks the user to pick a target app each time
            // instead of using a saved default.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);/*share this app*/
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "K53 Tests");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the K53 Tests" +
                    " App, I used it to learn for my learner's and driver's license. Get it free" +
                    " at https://app.example/");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        }else if(id == R.id.mFAQ){
            startActivity(new Intent(this,FAQ.class));
        }else if(id == R.id.mAbout) {

            startActivity(new Intent(this,Aboutus.class));
        }

        // Always returns the superclass result, even for items handled above, so other handlers
        // may still see the selection.
        return super.onOptionsItemSelected(item);
    }

    /*
    * Function: alertMessage(
    * Description: This method will receive strings name titleMess and message. Then display an alert
    * with title and message
    * */
    public void alertMessage(String titleMess, String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(titleMess);
        // The dialog cannot be dismissed by back or an outside tap; the OK listener does nothing
        // beyond the button's own dismissal, and the activity stays open.
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onBackPressed() {

        // The result is set and finish is called before the superclass handles back, so the caller
        // receives the full question set with RESULT_OK, or RESULT_CANCELED if none was saved.
        originalTest(original_savedQuestions);
        super.onBackPressed();
    }

}
