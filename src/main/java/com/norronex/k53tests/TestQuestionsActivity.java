/*
 * Runs a timed three-choice test and then a review of the same questions. onStart loads the
 * question file named by the intent extras into storedQuestions, keyed from 1 upward. Next and
 * Prev save the current pick into the question at `position` and move through those keys.
 * calculateResults scores the picks by classification and writes "true" to the TestStatus
 * preference before it opens TestResults. onActivityResult then reloads the returned questions and
 * redraws them with green and red marks, because testFinished now switches DisplayQuestions and
 * both buttons to review behaviour. Quitting writes "false" back, and banner and interstitial ads
 * are loaded and shown along the way.
 */
package com.norronex.k53tests;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.norronex.k53tests.Operations.ImageOperations;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * onCreate passes savedInstanceState only to super. A recreated screen therefore rebuilds its
 * state in onStart from the intent and the TestStatus preference, not from saved fields.
 */
public class TestQuestionsActivity extends AppCompatActivity {
    //ActionBar
    private ActionBar actionBar;
    //GUI

    private TextView testTime;
    /**
     * Created by Timer only while the test is not finished. It is cancelled on Submit, again
     * when the finished state is shown, and when the activity is destroyed.
     */
    private CountDownTimer timer = null;
    /**
     * Scratch values written on each timer tick. seconds first holds the whole remaining seconds
     * and then only what is left after the minutes are taken out.
     */
    private int seconds;
    private int min;

    private TextView testQuestion;

    /**
     * Shows the question text, with up to two images drawn above and below it as compound
     * drawables.
     */
    private EditText testDisplayboard;

    private RadioButton testAnswerA;
    private RadioButton testAnswerB;
    private RadioButton testAnswerC;

    private Button testNext;
    private Button testResults;
    private Button testPrev;

    /**
     * Layouts behind each radio button. Review mode colours them together with the buttons so the
     * whole row is marked.
     */
    private LinearLayout rdAnswerALayout;
    private LinearLayout rdAnswerBLayout;
    private LinearLayout rdAnswerCLayout;
    //STATE VARIABLES
    private boolean startTest = false;
    /**
     * Returned by quiteMessage. Only the No button writes it, setting it false.
     */
    private Boolean quitMessage=false;
    /**
     * With test_Number, picks the raw question file through GetFile. Stays "None" until onStart
     * reads the intent extras.
     */
    private String test_Filename="None";
    private String test_Number="None";
    private String bike = "None";
    private String car = "None";
    private String truck = "None";
    /**
     * Derived in onStart from bike, car and truck, and passed to GetFile to choose among the
     * Controls files.
     */
    private String vehicleCodeType = "None";

    //NDALO YONKE LEPHAPHA
    private HashMap<Integer, Questions> storedQuestions = new HashMap<Integer, Questions>();
    //LOAD IMAGE
    private ImageOperations image_Operations = new ImageOperations();
    /**
     * Maps image names to drawable ids. DisplayQuestions looks up question image fields and answer
     * texts here; a text that is a key is drawn as that image instead of as words.
     */
    private HashMap<String, Integer> images = new HashMap<String, Integer>();
    /**
     * 1-based key of the question on screen. Next and Prev move it, and the results screen can set
     * it on return.
     */
    private int position = 1;
    /**
     * Stops a second "Test completed." dialog while one is open. Both of that dialog's buttons
     * clear it.
     */
    private Boolean asked = false;
    private Boolean IsReview= false;
    /**
     * A wrapper that is null until ReadTestStatus fills it in onStart. Every branch that tests it
     * must run after that call.
     */
    private Boolean testFinished;
    /**
     * Questions handed back by TestResults. They replace storedQuestions for the review display.
     */
    private Questions[]resultsQuestions;
    /**
     * Snapshot of the questions, with their picks, in key order taken at scoring time. It goes to
     * TestResults and comes back, and the finished branch of calculateResults rescores from it.
     */
    private Questions[]original_savedQuestions;
    /**
     * Request code that onActivityResult matches to recognise the TestResults reply.
     */
    int LAUNCH_RESULTS_ACTIVITY = 1;
    /**
     * When true, onBackPressed leaves at once without the quit dialog and resets the test status.
     */
    private boolean quitTestResults = false;
    //Toast
    private Toast toast;
    /**
     ads***/
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Loaded in onStart. It stays null until loading succeeds and is set back to null on failure;
     * displayAd checks it.
     */
    private InterstitialAd   mInterstitialAd;
    /**
     * Banner unit id used by loadBanner.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_question_activity);
            //keep actionBar reference
        actionBar = getSupportActionBar();
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which asks before
        // quitting.
        actionBar.setDisplayHomeAsUpEnabled(true);
        //change actionBar color
        ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(243,66,53));
        actionBar.setBackgroundDrawable(colorDrawable);
        // Background for the stacked (tab) area of the action bar.
        ColorDrawable tabBg = new ColorDrawable(Color.rgb(255,255,255));
        actionBar.setStackedBackgroundDrawable(tabBg);

    }
    @Override
    protected void onStart() {
        super.onStart();

        // The listener is empty, so the ad loads below start without waiting for initialisation to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        // A new interstitial is requested on every onStart. A later success replaces the held ad;
        // a failure clears it so displayAd shows nothing.
        InterstitialAd.load(
                this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        // Must come before the testFinished checks below, which unbox the field this call sets.
        ReadTestStatus();
        // Image table used by every DisplayQuestions call.
        images = image_Operations.getImageSignsID();
        //CONNECT WIDGETS
        testTime = findViewById(R.id.lbTime);
        testQuestion = findViewById(R.id.lbQuestion);
        testDisplayboard = findViewById(R.id.txtQuestionAsk);

        testAnswerA = findViewById(R.id.rdAnswerA);
        testAnswerB = findViewById(R.id.rdAnswerB);
        testAnswerC = findViewById(R.id.rdAnswerC);

        testNext = findViewById(R.id.btnNext);
        testResults = findViewById(R.id.btnResults);
        testPrev = findViewById(R.id.btnPrev);

        rdAnswerALayout = findViewById(R.id.rdAnswerALayout);
        rdAnswerBLayout = findViewById(R.id.rdAnswerBLayout);
        rdAnswerCLayout = findViewById(R.id.rdAnswerCLayout);
         // startTest stops a later onStart from reloading the file and restarting the timer while
         // a test is running. If anything in this block throws, the catch shows it and
         // startTest stays false, so the next onStart repeats the whole setup.
         if(!testFinished&&!startTest) {
          // A missing test_Filename extra makes GetFile throw inside loadRequestedFile, whose own
          // catch shows the read error. DisplayQuestions(1) then finds no key 1 and throws, and
          // that exception reaches the catch below.
          try {
                //GET IMPUT DATA
                Intent intent = getIntent();
                test_Filename = intent.getStringExtra("test_Filename");
                test_Number = intent.getStringExtra("test_Number");

                // If any of the three extras is present, all three are copied over the "None"
                // defaults. If none is present, they stay "None" and the chain below falls through
                // to "T".
                if (intent.getStringExtra("bike") != null || intent.getStringExtra("car") != null || intent.getStringExtra("truck") != null) {
                    bike = intent.getStringExtra("bike");
                    car = intent.getStringExtra("car");
                    truck = intent.getStringExtra("truck");
                }

                // The order sets priority: M before V before T, ignoring case. For example bike
                // "m" and car "V" give "M". Anything unmatched also ends up as "T".
                if (bike.equalsIgnoreCase("M")) {
                    vehicleCodeType = "M";
                } else if (car.equalsIgnoreCase("V")) {
                    vehicleCodeType = "V";
                } else if (truck.equalsIgnoreCase("T")) {
                    vehicleCodeType = "T";
                } else {
                    vehicleCodeType = "T";
                }
                //GET CONTENTS FROM TEXT FILE AND ADD IT TO THE HASHMAP
                loadRequestedFile();

            //DISPLAY QUESTIONS
            DisplayQuestions(position);

            // Results stays hidden while answering and is shown only in the finished branch.
            testResults.setVisibility(View.GONE);

            //INTIATE TIMER HERE
            Timer(testFinished);

            // Set only after loading, display and timer start all succeed.
            startTest=true;

        }catch (Exception e)
        {
            // The exception text is appended straight after "Restart Application" with no
            // separator.
            alertMessage("Exception Information:", "Restart Application" + e.getMessage());
        }
        }
         else if(testFinished){
             // Runs on every onStart while the stored status is finished. It relies on
             // storedQuestions already holding questions. If key `position` is missing, the
             // exception goes to timerAlertMessage, whose OK calls calculateResults; with no
             // snapshot that leaves through onBackPressed.
             try {
                  //INTIATE TIMER HERE
                  Timer(testFinished);
                  //DISPLAY QUESTIONS
                  DisplayQuestions(position);
                  // Lets the user reopen the results, which rescores from original_savedQuestions.
                  testResults.setVisibility(View.VISIBLE);
              }catch (Exception e)
              {
                  timerAlertMessage("Exception",""+e.toString());
              }
          }

           // Each click checks its own button and clears the other two, so exactly one choice is
           // on. Setting the listeners again on a later onStart replaces the earlier ones. Review
           // mode makes the buttons unclickable.
           testAnswerA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testAnswerA.setChecked(true);
                testAnswerB.setChecked(false);
                testAnswerC.setChecked(false);
            }
        });

        testAnswerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testAnswerA.setChecked(false);
                testAnswerB.setChecked(true);
                testAnswerC.setChecked(false);
            }
        });

        testAnswerC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testAnswerA.setChecked(false);
                testAnswerB.setChecked(false);
                testAnswerC.setChecked(true);
            }
        });
        // In test mode the current pick is saved before moving on. In review mode Save is skipped,
        // so viewing never changes an answer.
        testNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!testFinished)
                Save(position);
                // Example with 30 questions at key 30: position becomes 31, which is absent. Size
                // 30 equals 31 - 1, so position goes back to 30 and the completion dialog opens.
                position++;
                if(storedQuestions.containsKey(position)){
                    DisplayQuestions(position);
                }else{
                    //check if all questions were asked
                    if(storedQuestions.size() == position -1 ){
                        //end of test
                        position--;
                        //DONT ASK THE SAME QUESTION TWO TIMES
                        if(!testFinished&&!asked) {
                            // The flag stays set until Submit or Cancel clears it, so repeated
                            // Next presses at the end open one dialog.
                            asked=true;

                            finishAlertMessage("Information", "Test completed.");

                        }
                    }
                    else
                    {
                        // A missing key that is not one past the end leaves the current question
                        // on screen.
                        position--;
                    }
                  }


            }
        });
        testResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only visible in review mode, so this rescores from the saved snapshot and
                // reopens TestResults.
                calculateResults();
            }
        });
        testPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick is saved as on Next. At key 1 this then steps to 0, which is absent, so
                // position is restored and the same question stays.
                if(!testFinished)
                Save(position);
                // Moves back one key; the restore below handles the case where that key does not
                // exist.
                position--;
                if(storedQuestions.containsKey(position)){
                    DisplayQuestions(position);
                }
                else
                {
                    position++;

                }

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TestResults returns the review questions, the question to show and the original
        // snapshot.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LAUNCH_RESULTS_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                // Get String data from Intent
                resultsQuestions = (Questions[]) data.getSerializableExtra("resultsQuestions");

                // Falls back to question 1 when the reply carries no position.
                position = data.getIntExtra("results_num_of_Questions",1);

                // Kept so that a later Results press can rescore the original answers.
                original_savedQuestions = (Questions[]) data.getSerializableExtra("original_savedQuestions");

                // Only the review state is rebuilt. An unfinished test ignores the reply.
                if(testFinished) {

                    try {

                    //ADD TO THE HASHMAP AND DISPLAY
                    if(resultsQuestions!=null) {
                        // The returned array is re-keyed from 1 in array order and replaces the
                        // old map.
                        addResultsTostoredQuestions(resultsQuestions);
                    }

                    //INTIATE TIMER HERE
                    Timer(testFinished);
                    //DISPLAY QUESTIONS
                    DisplayQuestions(position);
                    // Makes the Results button available again after returning from TestResults.
                    testResults.setVisibility(View.VISIBLE);
                    }catch (Exception e)
                    {
                        timerAlertMessage("Exception",""+e.toString());

                    }
                }
            }

        }
    }
    /**
     * Writes "A", "B" or "C" for the checked button into the question at key `position`, which
     * must exist. Because DisplayQuestions checks A by default, an untouched question is saved as
     * "A". Each save shows a top toast and cancels it after 200 ms through a main-thread Handler.
     */
    public void Save(int position){
        //SAVE TO THE POSITION question
        if(testAnswerA.isChecked()){
            // The shared toast field is replaced each time, so every delayed cancel targets the
            // latest toast.
            storedQuestions.get(position).setUserAnswer("A");
            toast = Toast.makeText(getApplicationContext(), " LAST ANSWER SAVED ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();

                }
            }, 200);
        }
        if(testAnswerB.isChecked()){
            storedQuestions.get(position).setUserAnswer("B");
            toast = Toast.makeText(getApplicationContext(), " LAST ANSWER SAVED ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();

                }
            }, 200);
        }
        if(testAnswerC.isChecked()){
            storedQuestions.get(position).setUserAnswer("C");
            toast = Toast.makeText(getApplicationContext(), " LAST ANSWER SAVED ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();

                }
            }, 200);
        }
    }
    /**
     * Draws the question at key `position` in one of two modes picked by testFinished. Test mode
     * restores the saved pick; review mode disables the buttons and marks right and wrong answers.
     * A missing key throws from the lines before each try block, so the caller sees it.
     */
    public void DisplayQuestions(int position){
        //IF NOT FINISHED DISPLAY QUESTIONS
        if(!testFinished) {
            //GET THE NEXT QUESTION
            Questions questionObject = storedQuestions.get(position);
            // Runs outside the try block, so a missing key reaches the caller instead of the
            // dialog below.
            testQuestion.setText("Question " + questionObject.getQuestionNumber());
            try {
                // Checks A by default before the saved answer is applied, so a question with no A,
                // B or C pick shows A selected.
                testAnswerA.setChecked(true);
                testAnswerB.setChecked(false);
                testAnswerC.setChecked(false);
                if (questionObject.getUserAnswer().equals("A")) {
                    testAnswerA.setChecked(true);
                    testAnswerB.setChecked(false);
                    testAnswerC.setChecked(false);
                } else if (questionObject.getUserAnswer().equals("B")) {
                    testAnswerA.setChecked(false);
                    testAnswerB.setChecked(true);
                    testAnswerC.setChecked(false);
                } else if (questionObject.getUserAnswer().equals("C")) {
                    testAnswerA.setChecked(false);
                    testAnswerB.setChecked(false);
                    testAnswerC.setChecked(true);
                }

                //question Without image X without image
                testDisplayboard.setText("");
                //TEMP TO SUPPPRT TWO IMAGES PER QUESTION
                testDisplayboard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Both image names known: first image above the text, second below. Only the first
                // known: above only. A known second image with an unknown first draws nothing.
                if (images.containsKey(questionObject.getImage()) && images.containsKey(questionObject.getImage2())) {
                    testDisplayboard.setCompoundDrawablesWithIntrinsicBounds(0, images.get(questionObject.getImage()), 0, images.get(questionObject.getImage2()));
                } else if (images.containsKey(questionObject.getImage())) {

                    testDisplayboard.setCompoundDrawablesWithIntrinsicBounds(0, images.get(questionObject.getImage()), 0, 0);

                }

                // The text is set after the drawables were cleared, so no image from the previous
                // question stays behind.
                testDisplayboard.setText(questionObject.getQuestionAsked());

                //Answer A
                testAnswerA.setText("");
                testAnswerA.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // An answer whose text is an image key is drawn as that image at the end side with
                // no label. Other answers get an "A. " prefix.
                if (images.containsKey(questionObject.getAnswerA())) {
                    testAnswerA.setCompoundDrawablesWithIntrinsicBounds(0, 0, images.get(questionObject.getAnswerA()), 0);
                } else {
                    testAnswerA.setText("A. " + questionObject.getAnswerA());
                }
                //Answer B
                testAnswerB.setText("");
                testAnswerB.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (images.containsKey(questionObject.getAnswerB())) {
                    testAnswerB.setCompoundDrawablesWithIntrinsicBounds(0, 0, images.get(questionObject.getAnswerB()), 0);
                } else {
                    testAnswerB.setText("B. " + questionObject.getAnswerB());

                }
                //Answer C
                testAnswerC.setText("");
                testAnswerC.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (images.containsKey(questionObject.getAnswerC())) {
                    testAnswerC.setCompoundDrawablesWithIntrinsicBounds(0, 0, images.get(questionObject.getAnswerC()), 0);
                } else {
                    testAnswerC.setText("C. " + questionObject.getAnswerC());

                }

            } catch (Exception e) {

                alertMessage("Exception Information:", "Restart Application" + e.getMessage());

            }
        }
        //IF TEST IS FINISHED CHECK RESULTS
        if(testFinished){
            //GET THE NEXT QUESTION
            Questions questionObject = storedQuestions.get(position);
            // Clicks are disabled and all colours and checks reset before marking, so marks from
            // the previous question do not carry over.
            testQuestion.setText("Question "+questionObject.getQuestionNumber());
            testAnswerA.setClickable(false);
            testAnswerB.setClickable(false);
            testAnswerC.setClickable(false);
            testAnswerA.setBackgroundColor(Color.WHITE);
            testAnswerB.setBackgroundColor(Color.WHITE);
            testAnswerC.setBackgroundColor(Color.WHITE);
            testAnswerA.setChecked(false);
            testAnswerB.setChecked(false);
            testAnswerC.setChecked(false);
            rdAnswerALayout.setBackgroundColor(Color.WHITE);
            rdAnswerBLayout.setBackgroundColor(Color.WHITE);
            rdAnswerCLayout.setBackgroundColor(Color.WHITE);

            //DISPLAY SELECTION
            if(questionObject.getUserAnswer().equals("A"))
            {
                // Checks the saved pick. With none of A, B or C, nothing is checked.
                testAnswerA.setChecked(true);
            }
            else if(questionObject.getUserAnswer().equals("B"))
            {
                testAnswerB.setChecked(true);
            }
            else if(questionObject.getUserAnswer().equals("C"))
            {
                testAnswerC.setChecked(true);
            }

            //END DISPLAY SELECTION
            try{
                //question Without image X without image
                testDisplayboard.setText("");
                //TEMP TO SUPPPRT TWO IMAGES PER QUESTION
                testDisplayboard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (images.containsKey(questionObject.getImage())&&images.containsKey(questionObject.getImage2())) {
                    testDisplayboard.setCompoundDrawablesWithIntrinsicBounds(0,images.get(questionObject.getImage()),0,images.get(questionObject.getImage2()));
                }
                else if (images.containsKey(questionObject.getImage()))
                {

                    testDisplayboard.setCompoundDrawablesWithIntrinsicBounds(0,images.get(questionObject.getImage()),0,0);

                }
                //END TEMP
                testDisplayboard.setText(questionObject.getQuestionAsked());

                //Answer A
                testAnswerA.setText("");
                testAnswerA.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (images.containsKey(questionObject.getAnswerA())) {
                    // In review the answer image is drawn at the start side, while test mode draws
                    // it at the end side.
                    testAnswerA.setCompoundDrawablesWithIntrinsicBounds(images.get(questionObject.getAnswerA()), 0, 0, 0);
                    // Marking rule: the real answer is green whether picked or not; a checked
                    // wrong pick is red. Example: real "B" and pick "A" turn A red, B green and C
                    // stays white.
                    if(questionObject.getUserAnswer().equals("A")&&questionObject.getRealAnswer().equals("A"))
                    {

                        //correct
                        testAnswerA.setBackgroundColor(Color.GREEN);
                        rdAnswerALayout.setBackgroundColor(Color.GREEN);

                    }
                    else if(questionObject.getRealAnswer().equals("A"))
                    {

                        //correct but not selected
                        testAnswerA.setBackgroundColor(Color.GREEN);
                        rdAnswerALayout.setBackgroundColor(Color.GREEN);

                    }
                    else if(!questionObject.getUserAnswer().equals(questionObject.getRealAnswer()) && testAnswerA.isChecked())
                    {

                        //wrong
                        testAnswerA.setBackgroundColor(Color.RED);
                        rdAnswerALayout.setBackgroundColor(Color.RED);

                    }

                } else {

                    // Same marking as the image case, with the answer shown as labelled text.
                    testAnswerA.setText("A. " + questionObject.getAnswerA());
                    //SELECTION

                    if(questionObject.getUserAnswer().equals("A")&&questionObject.getRealAnswer().equals("A"))
                    {

                        //correct
                        testAnswerA.setBackgroundColor(Color.GREEN);
                        rdAnswerALayout.setBackgroundColor(Color.GREEN);

                    }
                    else if(questionObject.getRealAnswer().equals("A"))
                    {

                        //correct but not selected
                        testAnswerA.setBackgroundColor(Color.GREEN);
                        rdAnswerALayout.setBackgroundColor(Color.GREEN);

                    }
                    else if(!questionObject.getUserAnswer().equals(questionObject.getRealAnswer()) && testAnswerA.isChecked())
                    {

                        //wrong
                        testAnswerA.setBackgroundColor(Color.RED);
                        rdAnswerALayout.setBackgroundColor(Color.RED);

                    }
                    //END SELICTION

                }

                //Answer B
                testAnswerB.setText("");
                testAnswerB.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                if (images.containsKey(questionObject.getAnswerB())) {
                    // Option B follows the same green and red rule as A.
                    testAnswerB.setCompoundDrawablesWithIntrinsicBounds(images.get(questionObject.getAnswerB()),0,0,0);

                    if(questionObject.getUserAnswer().equals("B")&&questionObject.getRealAnswer().equals("B"))
                    {
                        //correct
                        testAnswerB.setBackgroundColor(Color.GREEN);
                        rdAnswerBLayout.setBackgroundColor(Color.GREEN);
                    }
                    else if(questionObject.getRealAnswer().equals("B"))
                    {

                        //correct but not selected
                        testAnswerB.setBackgroundColor(Color.GREEN);
                        rdAnswerBLayout.setBackgroundColor(Color.GREEN);

                    }
                    else if(!questionObject.getUserAnswer().equals(questionObject.getRealAnswer()) && testAnswerB.isChecked())
                    {

                        //wrong
                        testAnswerB.setBackgroundColor(Color.RED);
                        rdAnswerBLayout.setBackgroundColor(Color.RED);

                    }


                } else {
                    testAnswerB.setText("B. " + questionObject.getAnswerB());
                    //SELECTION
                    if(questionObject.getUserAnswer().equals("B")&&questionObject.getRealAnswer().equals("B"))
                    {
                        //correct
                        testAnswerB.setBackgroundColor(Color.GREEN);
                        rdAnswerBLayout.setBackgroundColor(Color.GREEN);
                    }
                    else if(questionObject.getRealAnswer().equals("B"))
                    {

                        //correct but not selected
                        testAnswerB.setBackgroundColor(Color.GREEN);
                        rdAnswerBLayout.setBackgroundColor(Color.GREEN);

                    }
                    else if(!questionObject.getUserAnswer().equals(questionObject.getRealAnswer()) && testAnswerB.isChecked())
                    {

                        //wrong
                        testAnswerB.setBackgroundColor(Color.RED);
                        rdAnswerBLayout.setBackgroundColor(Color.RED);

                    }
                    //END SELECTION
                }


                //Answer C
                testAnswerC.setText("");
                testAnswerC.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                if (images.containsKey(questionObject.getAnswerC())) {
                    // Option C follows the same green and red rule.
                    testAnswerC.setCompoundDrawablesWithIntrinsicBounds(images.get(questionObject.getAnswerC()),0,0,0);
                    if(questionObject.getUserAnswer().equals("C")&&questionObject.getRealAnswer().equals("C"))
                    {
                        //correct
                        testAnswerC.setBackgroundColor(Color.GREEN);
                        rdAnswerCLayout.setBackgroundColor(Color.GREEN);
                    }
                    else if(questionObject.getRealAnswer().equals("C"))
                    {

                        //correct but not selected
                        testAnswerC.setBackgroundColor(Color.GREEN);
                        rdAnswerCLayout.setBackgroundColor(Color.GREEN);

                    }
                    else if(!questionObject.getUserAnswer().equals(questionObject.getRealAnswer()) && testAnswerC.isChecked())
                    {

                        //wrong
                        testAnswerC.setBackgroundColor(Color.RED);
                        rdAnswerCLayout.setBackgroundColor(Color.RED);

                    }

                } else {
                    testAnswerC.setText("C. " + questionObject.getAnswerC());
                    //SELECTION
                    if(questionObject.getUserAnswer().equals("C")&&questionObject.getRealAnswer().equals("C"))
                    {
                        //correct
                        testAnswerC.setBackgroundColor(Color.GREEN);
                        rdAnswerCLayout.setBackgroundColor(Color.GREEN);
                    }
                    else if(questionObject.getRealAnswer().equals("C"))
                    {

                        //correct but not selected
                        testAnswerC.setBackgroundColor(Color.GREEN);
                        rdAnswerCLayout.setBackgroundColor(Color.GREEN);

                    }
                    else if(!questionObject.getUserAnswer().equals(questionObject.getRealAnswer()) && testAnswerC.isChecked())
                    {

                        //wrong
                        testAnswerC.setBackgroundColor(Color.RED);
                        rdAnswerCLayout.setBackgroundColor(Color.RED);

                    }
                    //END SELECTION
                }

            } catch (Exception e) {

                alertMessage("Exception Information:","Restart Application"+e.getMessage());

            }
        }

    }
    /**
     * Counts correct answers and totals for classifications R, S and C, trimmed and
     * case-insensitive. Other classifications are counted nowhere. Example: R right, S wrong, C
     * right gives R=1 RT=1, S=0 ST=1, C=1 CT=1. The counts are written to the "Progress"
     * preferences and sent to TestResults.
     */
    public void calculateResults() {
        int R=0,S=0,C=0;
        int RT=0,ST=0,CT=0;

        Boolean loopDone = false;
        //store progress
        SharedPreferences preferencestest = getSharedPreferences("TestStatus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editortest = preferencestest.edit();
        editortest.putString("test", "true");
        editortest.commit();

        if (!testFinished) {

            // Scans keys from 1 up to the first missing key. Questions after a gap are not scored.
            int i = 1;
            while (!loopDone) {
                if (storedQuestions.containsKey(i)) {

                    //get current answer at position
                    Questions questionObject = storedQuestions.get(i);
                    String currentAnswer = questionObject.getUserAnswer();
                    // Compares the saved pick with the real answer. Because of the A default,
                    // unanswered questions count as "A".
                    if (currentAnswer.equals(questionObject.getRealAnswer())) {
                        if(!questionObject.getClasification().trim().equalsIgnoreCase("R")) {
                            if(questionObject.getClasification().trim().equalsIgnoreCase("S")){
                                S++;
                                ST++;
                            }
                            else if(questionObject.getClasification().trim().equalsIgnoreCase("C")){
                                C++;
                                CT++;
                            }
                        }
                        else{
                            R++;
                            RT++;
                        }
                    } else {
                        if(!questionObject.getClasification().trim().equalsIgnoreCase("R")) {
                            if(questionObject.getClasification().trim().equalsIgnoreCase("S")){
                                ST++;
                            }
                            else if(questionObject.getClasification().trim().equalsIgnoreCase("C")){
                                CT++;
                            }
                        }
                        else{
                            RT++;
                        }
                    }
                } else {
                    loopDone = true;
                }i++;
            }

            //STORE PROGRESS
            try{
                // Counts are stored as strings. Any exception while saving is swallowed, so
                // scoring still continues to TestResults.
                SharedPreferences preferences = getSharedPreferences("Progress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("R",""+R);
                editor.putString("S", ""+S);
                editor.putString("C", ""+C);
                editor.putString("RT", ""+RT);
                editor.putString("ST", ""+ST);
                editor.putString("CT", ""+CT);
                editor.commit();
            }catch (Exception e){}

            //END STORE PROGRESS

            //SAVE CURRENT PROGRESS HERE THIS WILL BE RESTORED IF THE USER WANTS TO REVIEW
            original_savedQuestions =new Questions[storedQuestions.size()];
            // Index into the snapshot array, which is sized to the map. The snapshot holds the
            // same Questions objects as storedQuestions, not copies.
            int originalPosition = 0;
            int question = 1;
            loopDone = false;
            // Copies keys 1..n in order. When key n + 1 is found missing, the loop ends without
            // writing index n.
            while (!loopDone) {
                if (storedQuestions.containsKey(question)) {

                    //get current answer at position
                    Questions questionObject = storedQuestions.get(question);
                    original_savedQuestions[originalPosition] = questionObject;
                }
                else{
                    loopDone=true;
                }
                originalPosition++;
                question++;
            }

            //END
        }
        else{
            //GET THIS FROM RESULTS ACTIVITY
            if(original_savedQuestions!=null){
                //RESTORE THIS TO GET THE RESULT
                restoreOriginalTostoredQuestions(original_savedQuestions);
                //reset vars
                R=0;S=0;C=0;RT=0;ST=0;CT=0;
                // In review mode storedQuestions may hold the returned review set. It is first
                // replaced by the snapshot so the scores come from the original picks.
                int i = 1;
                while (!loopDone) {
                    if (storedQuestions.containsKey(i)) {
                        Questions questionObject = storedQuestions.get(i);
                        if (questionObject.getUserAnswer().equals(questionObject.getRealAnswer())) {
                            if (!questionObject.getClasification().trim().equalsIgnoreCase("R")) {
                                if (questionObject.getClasification().trim().equalsIgnoreCase("S")) {
                                    S++;
                                    ST++;

                                } else if (questionObject.getClasification().trim().equalsIgnoreCase("C")) {
                                    C++;
                                    CT++;
                                }
                            } else {
                                R++;
                                RT++;
                            }
                        } else {
                            if (!questionObject.getClasification().trim().equalsIgnoreCase("R")) {
                                if (questionObject.getClasification().trim().equalsIgnoreCase("S")) {
                                    ST++;
                                } else if (questionObject.getClasification().trim().equalsIgnoreCase("C")) {
                                    CT++;
                                }
                            } else {
                                RT++;
                            }
                        }
                    } else {
                        loopDone = true;
                    }
                    i++;
                }

                //STORE PROGRESS

                try{
                    SharedPreferences preferences = getSharedPreferences("Progress", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("R",""+R);
                    editor.putString("S", ""+S);
                    editor.putString("C", ""+C);
                    editor.putString("RT", ""+RT);
                    editor.putString("ST", ""+ST);
                    editor.putString("CT", ""+CT);
                    editor.commit();
                }catch (Exception e){}

                //END STORE PROGRESS

            }
            else
            {
                // With no snapshot there is nothing to score. The back handler then resets the
                // status and finishes without asking.
                S=0;
                quitTestResults=true;
                onBackPressed();

            }

        }
        // Reached after either scoring branch once a snapshot exists.
        if(original_savedQuestions !=null){
            //OPEN TEST RESULTS ACTIVITY AND PASS QUESTIONS AND RESULTS TO IT

            Intent open = new Intent(TestQuestionsActivity.this,TestResults.class);
            open.putExtra("R",R);
            open.putExtra("S",S);
            open.putExtra("C",C);
            open.putExtra("RT",RT);
            open.putExtra("ST",ST);
            open.putExtra("CT",CT);
            //PASS PARCLEABLE OBJECT TO ANOTHER
            open.putExtra("original_savedQuestions", original_savedQuestions);

            // The results screen gets the question count and the snapshot, and hands back position
            // and arrays through onActivityResult.
            open.putExtra("num_of_Questions",storedQuestions.size());
            startActivityForResult(open, LAUNCH_RESULTS_ACTIVITY);
            // Shows the interstitial, if one has loaded, right after TestResults is started.
            displayAd();
            //END TEST
        }
    }
    /**
     * Clears the map before re-keying from 1, so a longer old map leaves no stale keys. A null
     * array throws here; onActivityResult checks for null first.
     */
    public void addResultsTostoredQuestions(Questions[]resultQuestions){
        int i=1;
        storedQuestions.clear();
        for (Questions question:resultQuestions
             ) {
            storedQuestions.put(i,question);
            i++;
        }
    }

    /**
     * Same re-keying as addResultsTostoredQuestions. If it fails, for example on a null array, it
     * leaves the screen through the quit path.
     */
    public void restoreOriginalTostoredQuestions(Questions[]savedQuestions){
        try {
            storedQuestions.clear();
            int i = 1;
            for (Questions question : savedQuestions
            ) {
                storedQuestions.put(i, question);
                i++;
            }
        }catch (Exception e){
            quitTestResults=true;
            onBackPressed();

        }

    }

    /**
     * A missing value reads as "". parseBoolean gives true only for "true", ignoring case, so both
     * the empty default and "false" mean not finished.
     */
    public void ReadTestStatus() {
        SharedPreferences preferences = getSharedPreferences("TestStatus", Context.MODE_PRIVATE);
        testFinished = Boolean.parseBoolean(preferences.getString("test", ""));
    }
    /**
     * Each line is split on '+'; the regex needs the escape because '+' is a quantifier. Eight
     * fields fill every slot, seven put "" in the second slot and six put "" in the first two. Any
     * other count skips the line but still advances i, and that gap ends later scans. Trailing
     * empty fields are dropped by split, so a line ending in '+' has fewer fields.
     */
    public void loadRequestedFile() {
        BufferedReader reader = null;
        InputStream fis = null;
        InputStreamReader isr = null;
        try {
            Map<String, Integer> map = new HashMap<String, Integer>();
            map.put("Sign1", R.raw.sign1);
            map.put("Sign2", R.raw.sign2);
            map.put("Sign3", R.raw.sign3);
            map.put("Sign4", R.raw.sign4);
            map.put("Rules1", R.raw.rules1);
            map.put("Rules2", R.raw.rules2);
            map.put("Rules3", R.raw.rules3);
            map.put("ControlsM", R.raw.controlsm);
            map.put("ControlsV", R.raw.controlsv);
            map.put("ControlsT", R.raw.controlst);

            // If GetFile returns "", map.get yields null and unboxing it to an int throws. The
            // catch below then shows the read error and storedQuestions stays empty.
            fis = this.getResources().openRawResource(
                    map.get(GetFile(test_Filename, test_Number,vehicleCodeType)));

            // openRawResource throws rather than returning null for a bad id, so reaching here
            // means the stream is open.
            if (fis != null) {
                isr = new InputStreamReader(fis);
                reader = new BufferedReader(isr);
                String dbLine;
                int i=1;

                while ((dbLine = reader.readLine()) != null) {
                    String data[] = (dbLine.split("\\+"));

                    if(data.length==8){

                        storedQuestions.put(i, new Questions(i, data[0], data[1], data[2], data[3], data[4], data[5], "", data[6], data[7], false));
                    }
                    else if(data.length==7){

                        storedQuestions.put(i, new Questions(i, data[0], "", data[1], data[2], data[3], data[4], "", data[5], data[6], false));
                    }
                    else if(data.length==6){

                        storedQuestions.put(i, new Questions(i, "", "", data[0], data[1], data[2], data[3], "", data[4], data[5], false));
                    }
                    // i follows the line number, so a skipped line leaves its key absent.
                    i++;
                }
            }

        } catch (Exception e) {
            // Questions read before the failure stay in storedQuestions.
            alertMessage("Reading Data File", "Error could not read data file");
        }
        finally {
            // Closing happens only when the stream was opened. A close failure is ignored.
            try {
                if (fis != null) {
                    fis.close();
                    isr.close();
                    reader.close();
                }
            } catch (IOException ex) {

            }
        }
    }
    /**
     * Turns the screen name and number into a key of the raw-file map above. Screen names are
     * compared ignoring case; numbers and vehicle codes are compared exactly. Signs test 1 maps to
     * Sign2, 2 to Sign3, 3 to Sign4 and 4 to Sign1. No match returns "".
     */
    public String GetFile(String Filename, String test_Number, String vehicleCodeType) {
        String map = "";
        if (Filename.equalsIgnoreCase("RulesActivity")) {
            if (test_Number.equals("1")) {
                map = "Rules1";
            } else if (test_Number.equals("2")) {
                map = "Rules2";
            }
        }
        if (Filename.equalsIgnoreCase("SignsActivity")) {
            if (test_Number.equals("1")) {
                map = "Sign2";
            } else if (test_Number.equals("2")) {
                map = "Sign3";
            } else if (test_Number.equals("3")) {
                map = "Sign4";
            } else if (test_Number.equals("4")) {
                map = "Sign1";
            }
        }
        if (Filename.equalsIgnoreCase("Controls")) {
            if (vehicleCodeType.equals("M")) {
                map = "ControlsM";
            } else if (vehicleCodeType.equals("V")) {
                map = "ControlsV";
            } else if (vehicleCodeType.equals("T")) {
                map = "ControlsT";
            }
        }

        return map;
    }

    /**
     * Non-cancelable dialog whose OK only dismisses it. Used for load and display errors.
     */
    public void alertMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow asks before quitting, both during the test and in review.
        switch (item.getItemId()) {
            case android.R.id.home:
                //End Test
                if(!testFinished) {

                    quiteMessage();


                }else{
                    quiteMessage();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    @Override
    public void onBackPressed() {

        // Set by calculateResults and restoreOriginalTostoredQuestions when there is nothing to
        // score. This path shows the ad, clears the toast, resets the status to "false" and
        // finishes without a dialog.
        if(quitTestResults){
            //PLAY ADD
            displayAd();
            if(toast!= null) {
                toast.cancel();
            }

            //Store Test state to Finish
            SharedPreferences preferencestest = getSharedPreferences("TestStatus", Context.MODE_PRIVATE);
            SharedPreferences.Editor editortest = preferencestest.edit();
            editortest.putString("test", "false");
            editortest.commit();

            finish();

        }
       else{
        // Back otherwise opens the quit confirmation in both states.
        if(!testFinished) {

            quiteMessage();
        }
        else if(testFinished){

            quiteMessage();
        }
        else{
            super.onBackPressed();

        }

       }



    }
    /**
     * AlertDialog.show does not wait for a choice, so this returns the field's current value
     * before the user presses either button.
     */
    public Boolean quiteMessage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(TestQuestionsActivity.this);
        builder.setTitle("Warning");
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to quit?");
        // Yes resets TestStatus to "false", so the next test starts in answering mode. commit
        // writes synchronously before finish.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //PLAY ADD
                displayAd();
                if(toast!= null) {
                    toast.cancel();
                }
                //Store Test state to Finish
                SharedPreferences preferencestest = getSharedPreferences("TestStatus", Context.MODE_PRIVATE);
                SharedPreferences.Editor editortest = preferencestest.edit();
                editortest.putString("test", "false");
                editortest.commit();
                finish();

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                quitMessage=false;

            }
        });

        builder.show();
        return quitMessage;
    }

    /**
     * Shown once the last question is passed with Next. Submit clears the guard, scores and opens
     * TestResults, then cancels the countdown; Cancel only clears the guard.
     */
    public void finishAlertMessage(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(TestQuestionsActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                asked=false;
                calculateResults();
                timer.cancel();
             }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            asked=false;
            }
        });
        builder.show();
    }
    /**
     * In test mode this starts a 60-minute countdown that ticks each second. In review mode it
     * cancels any running countdown and shows "done!".
     */
    private void Timer(boolean testFinished) {
         if(!testFinished) {
             //Timer
             timer = new CountDownTimer(3600000, 1000) {
                 public void onTick(long millisUntilFinished) {
                     // Example: millisUntilFinished 125,500 gives 125 seconds, then min 2 and
                     // seconds 5, displayed as "2:05". The first tick near 3,599,000 shows
                     // "59:59".
                     seconds = (int) (millisUntilFinished / 1000);
                     min = seconds / 60;
                     seconds = seconds % 60;

                     testTime.setText(min + ":" + String.format("%02d", seconds));
                 }

                 public void onFinish() {
                     testTime.setText("Time up!");

                     // No dialog appears while the activity is finishing. Otherwise its OK scores
                     // the test as it stands.
                     if(!isFinishing()) {
                         timerAlertMessage("Information", "Time up");
                     }
                 }

             }.start();
         }
         else if(testFinished){
             // Cancelling here stops the countdown started with the test, so it cannot reach "Time
             // up" during the review. A screen recreated after the test has no countdown.
             if (timer != null) {
                 timer.cancel();
             }
             testTime.setText("done!");
          }
    }

    /**
     * OK scores the current answers and opens TestResults. Errors while building the dialog are
     * swallowed.
     */
    public void timerAlertMessage(String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(TestQuestionsActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //1.calculate all results
                    calculateResults();
                }
            });
            builder.show();
        }catch (Exception e){}
    }
    //ad

    @Override
    public void onPause() {

        // Pauses and resumes the banner with the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // Cancelling stops onFinish from opening a dialog after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Builds a new banner each time, after destroying any earlier one and removing it from the
     * container.
     */
    private void loadBanner() {
        // The steps run in order: destroy any old banner, then create and attach the new one, then
        // set its size before loadAd.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for an anchored adaptive banner. Example:
     * 1080 px at density 2.75 gives 392 dp.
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
            // A width of 0 means the container has not been laid out yet, so the full display
            // width is used instead.
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void displayAd(){
        // Nothing is shown until the load in onStart has succeeded.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }


    }

}
