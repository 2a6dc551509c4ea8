/*
 * Shows the user's correct-answer counts for the road rules, signs and controls categories, marks
 * each one as passed or failed, and awards a medal rank. onCreateView binds the views and takes
 * starting values from the host activity's Intent extras. It then calls updateTestScore, which
 * replaces those values with ones saved under the same keys in the "Progress" SharedPreferences
 * and repaints the screen. StartTimer runs a one-minute CountDownTimer whose onFinish starts the
 * next timer and calls updateTestScore again, so the screen refreshes about once a minute.
 * onDestroy sets stopTimer and cancels the timer to end that loop.
 */
package com.norronex.k53tests;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ProgressFragment extends Fragment {
    /**
     * Counts of correct answers per category, held as the strings read from the Intent or
     * preferences; updateTestScore parses them only when all three are non-empty.
     */
    private String rules;
    private String signs;
    private String controls;

    /**
     * Question totals per category, as strings; each is shown after a slash and is the base for
     * that category's pass threshold.
     */
    private String rulesTotal;
    private String signsTotal;
    private String controlsTotal;
    private TextView txtRoad;
    private TextView txtRoadTotal;
    private TextView txtRoadMark;
    private TextView txtSign;
    private TextView txtSignTotal;
    private TextView txtSignMark;
    private Button reviewButton;
    private TextView txtControls;
    private TextView txtControlsTotal;
    private TextView txtControlsMark;
    private TextView txtRank;
    private Button btnRank;

    //Timer Variables
    private CountDownTimer timer = null;
    /**
     * Remaining time of the current timer, split into minutes and seconds on each tick.
     */
    private int seconds;
    private int min;
    /**
     * Set only in onDestroy; once true, StartTimer cancels the timer instead of starting a new
     * one.
     */
    private boolean stopTimer = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view is looked up before updateTestScore runs, because that method writes to all
        // of them.
        View view =   inflater.inflate(R.layout.progress_activity, container, false);

        txtRoad = view.findViewById(R.id.txtRoad);
        txtRoadTotal = view.findViewById(R.id.txtRoadTotal);
        txtRoadMark = view.findViewById(R.id.txtRoadMark);

        txtSign = view.findViewById(R.id.txtSign);
        txtSignTotal = view.findViewById(R.id.txtSignTotal);
        txtSignMark = view.findViewById(R.id.txtSignMark);

        txtControls = view.findViewById(R.id.txtControls);
        txtControlsTotal = view.findViewById(R.id.txtControlsTotal);
        txtControlsMark = view.findViewById(R.id.txtControlsMark);

        txtRank = view.findViewById(R.id.txtRank);
        btnRank = view.findViewById(R.id.btnMedalRank);

        //Get the Intent
        Intent getTestScore = getActivity().getIntent();
        // Extras R, S and C hold correct counts, and RT, ST and CT hold totals. updateTestScore
        // overwrites these with preference values under the same keys, so the extras remain only
        // if the preference read throws.
        rules = getTestScore.getStringExtra("R");
        signs = getTestScore.getStringExtra("S");
        controls = getTestScore.getStringExtra("C");

        rulesTotal = getTestScore.getStringExtra("RT");
        signsTotal = getTestScore.getStringExtra("ST");
        controlsTotal = getTestScore.getStringExtra("CT");

        updateTestScore();
        // The score is drawn once right away; the timer then redraws it each time a minute runs
        // out.
        StartTimer();

        return view;
    }

    //Update Test Score
    public void updateTestScore(){
        try{
            // A missing key reads as an empty string, which sends the method to the final else
            // branch. Any exception here is caught and ignored, and the earlier field values are
            // kept.
            SharedPreferences preferences = getActivity().getSharedPreferences("Progress",Context.MODE_PRIVATE);

            rules = preferences.getString("R","");
            signs = preferences.getString("S","");
            controls = preferences.getString("C","");

            rulesTotal = preferences.getString("RT","");
            signsTotal = preferences.getString("ST","");
            controlsTotal = preferences.getString("CT","");

        }catch (Exception e){

        }


        //TextViews
        if(!rules.equals("") && !rules.equals(null) && !signs.equals("") && !signs.equals(null) && !controls.equals("") && !controls.equals(null)){
            // This branch runs only when all three correct counts are non-empty. Every count and
            // total must then parse as an integer, or Integer.parseInt throws
            // NumberFormatException.
            txtRoadTotal.setText("/"+rulesTotal);
            txtSignTotal.setText("/"+signsTotal);
            txtControlsTotal.setText("/"+controlsTotal);

            int rulesNo = Integer.parseInt(rules); //Number of Correct Questions
            int signsNo = Integer.parseInt(signs); //Number of Correct Questions
            int controlsNo = Integer.parseInt(controls); //Number of Correct Questions

            int rulesTotalNo = Integer.parseInt(rulesTotal); //Total Number of Questions
            int signsTotalNo = Integer.parseInt(signsTotal); //Total Number of Questions
            int controlsTotalNo = Integer.parseInt(controlsTotal); //Total Number of Questions


            // Road rules pass when the correct count is at least the total minus 8; for example, a
            // total of 68 needs 60 correct, and 59 shows Failed in red.
            if(rulesNo < (rulesTotalNo - 8)) //Check for pass mark
            {
                txtRoad.setText(""+rules);
                txtRoad.setTextColor(Color.rgb(255, 0, 0));
                txtRoadMark.setText("Failed");
                txtRoadMark.setTextColor(Color.rgb(255, 0, 0));
                txtRoadMark.setBackgroundColor(Color.rgb(190, 32, 38));
            }
            else // Passed
            {
                txtRoad.setText(""+rules);
                txtRoad.setTextColor(Color.rgb(0, 255, 0));
                txtRoadMark.setText("Passed");
                txtRoadMark.setTextColor(Color.rgb(0, 255, 0));
                txtRoadMark.setBackgroundColor(Color.rgb(105, 189, 69));
            }

            // Signs allow 7 wrong: with a total of 28, 21 correct passes and 20 fails.
            if(signsNo < (signsTotalNo - 7)) //Check for pass mark
            {
                txtSign.setText(""+signs);
                txtSign.setTextColor(Color.rgb(255, 0, 0));
                txtSignMark.setText("Failed");
                txtSignMark.setTextColor(Color.rgb(255, 0, 0));
                txtSignMark.setBackgroundColor(Color.rgb(190, 32, 38));
            }
            else // Passed
            {
                txtSign.setText(""+signs);
                txtSign.setTextColor(Color.rgb(0, 255, 0));
                txtSignMark.setText("Passed");
                txtSignMark.setTextColor(Color.rgb(0, 255, 0));
                txtSignMark.setBackgroundColor(Color.rgb(105, 189, 69));
            }

            // Controls allow 2 wrong: with a total of 8, 6 correct passes and 5 fails.
            if(controlsNo < (controlsTotalNo - 2)) //Check for pass mark
            {
                txtControls.setText(""+controls);
                txtControls.setTextColor(Color.rgb(255, 0, 0));
                txtControlsMark.setText("Failed");
                txtControlsMark.setTextColor(Color.rgb(255, 0, 0));
                txtControlsMark.setBackgroundColor(Color.rgb(190, 32, 38));
            }
            else // Passed
            {
                txtControls.setText(""+controls);
                txtControls.setTextColor(Color.rgb(0, 255, 0));
                txtControlsMark.setText("Passed");
                txtControlsMark.setTextColor(Color.rgb(0, 255, 0));
                txtControlsMark.setBackgroundColor(Color.rgb(105, 189, 69));
            }

            // Achievement
            if (rulesNo == rulesTotalNo && signsNo == signsTotalNo && controlsNo == controlsTotalNo){ // Gold
                // The branches are tried in order and the first match sets the medal. Gold needs
                // full marks in all three categories; it also matches when every total and count
                // is 0, since 0 equals 0.
                btnRank.setBackgroundResource(R.drawable.gold);
                txtRank.setText("1. Rank : Gold");
            }else if(rulesNo == rulesTotalNo && signsNo == signsTotalNo && controlsNo >= (controlsTotalNo - 2) && controlsTotalNo != 0){ // Silver
                // Silver needs full rules and signs, plus controls within 2 of a non-zero total,
                // for example 7 of 8.
                btnRank.setBackgroundResource(R.drawable.silver);
                txtRank.setText("1. Rank : Silver");
            }else if( !(rulesTotalNo == 0) && rulesNo >= (rulesTotalNo - 8) && signsNo >= (signsTotalNo - 7) && !(signsTotalNo == 0) && controlsNo >= (controlsTotalNo - 2) && !(controlsTotalNo == 0)){
                // This bronze branch needs every category at or above its pass threshold, with all
                // three totals non-zero.
                btnRank.setBackgroundResource(R.drawable.bronze);
                txtRank.setText("1. Rank : Bronze");
            }else if( !(rulesTotalNo == 0) && rulesNo >= (rulesTotalNo - 8) && signsNo == signsTotalNo && controlsNo == controlsTotalNo){ //Bronze
                // The later bronze branches accept a category at full marks in place of a non-zero
                // total. For example, rules 60/68, signs 0/0 and controls 0/0 fail the branch
                // above because the signs total is 0, but match this one.
                btnRank.setBackgroundResource(R.drawable.bronze);
                txtRank.setText("1. Rank : Bronze");
            }else if( rulesNo == rulesTotalNo && signsNo >= (signsTotalNo - 7) && !(signsTotalNo == 0) && controlsNo == controlsTotalNo){ //Bronze
                btnRank.setBackgroundResource(R.drawable.bronze);
                txtRank.setText("1. Rank : Bronze");
            }else if( rulesNo == rulesTotalNo && signsNo == signsTotalNo && controlsNo > (controlsTotalNo - 2) && !(controlsTotalNo == 0)){ //Bronze
                btnRank.setBackgroundResource(R.drawable.bronze);
                txtRank.setText("1. Rank : Bronze");
            }else{ // No medal
                // No medal when no branch above matches, for example when any category is below
                // its pass threshold.
                btnRank.setBackgroundResource(R.drawable.defaultmedal);
                txtRank.setText("1. Rank : No Medal");
            }

            // If there are no test questions in a category
            if(rulesTotalNo == 0 ){
                // Runs after the pass/fail and rank steps, so a category with no questions
                // overrides the colours set above with black text and an empty mark.
                txtRoad.setText(""+rules);
                txtRoad.setTextColor(Color.rgb(0, 0, 0));
                txtRoadMark.setText("");
                txtRoadMark.setTextColor(Color.rgb(0, 0, 0));
                txtRoadMark.setBackgroundColor(Color.rgb(0, 0, 0));
            }
            if(signsTotalNo == 0 ){
                txtSign.setText(""+signs);
                txtSign.setTextColor(Color.rgb(0, 0, 0));
                txtSignMark.setText("");
                txtSignMark.setTextColor(Color.rgb(0, 0, 0));
                txtSignMark.setBackgroundColor(Color.rgb(0, 0, 0));
            }

            if(controlsTotalNo == 0 ){
                txtControls.setText(""+controls);
                txtControls.setTextColor(Color.rgb(0, 0, 0));
                txtControlsMark.setText("");
                txtControlsMark.setTextColor(Color.rgb(0, 0, 0));
                txtControlsMark.setBackgroundColor(Color.rgb(0, 0, 0));
            }
        }
        else{
            // Reached when any count string is empty; the raw values are shown, while the mark,
            // colour and rank views keep whatever they held before.
            txtRoad.setText(""+rules);
            txtSign.setText(""+signs);
            txtControls.setText(""+controls);

            txtRoadTotal.setText("/"+rulesTotal);
            txtSignTotal.setText("/"+signsTotal);
            txtControlsTotal.setText("/"+controlsTotal);
        }
    }

    //Start the timer that refreshes the score every minute
    private void StartTimer(){
        if(!stopTimer){
            // A timer left from an earlier view of this fragment is stopped, so one loop runs.
            if (timer != null) {
                timer.cancel();
            }
            // Counts down 60 000 ms with a tick every 1 000 ms. It fires only once, so onFinish
            // creates the next timer.
            timer = new CountDownTimer(60000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // For example, 42 300 ms left gives 42 seconds, so min is 0 and seconds is 42;
                    // with a 60 000 ms timer, min stays 0.
                    seconds = (int)(millisUntilFinished / 1000);
                    min = seconds/60;
                    seconds = seconds%60;
                }

                @Override
                public void onFinish() {
                    // The next one-minute timer is started first, and the score is then re-read
                    // and redrawn.
                    StartTimer();
                    updateTestScore();
                }
            }.start();
        }else if(stopTimer){
            // Reached after onDestroy has set the flag; it cancels the current timer instead of
            // starting another.
            timer.cancel();
        }
    }

    public void alertMessage(String title, String message){
        // Builds a dialog that back or an outside touch cannot dismiss. Only OK closes it, and its
        // listener adds nothing beyond the button's default dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();
    }

    @Override
    public void onDestroy() {
        // The running timer is cancelled, and the flag stops any later StartTimer call.
        stopTimer = true;
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
