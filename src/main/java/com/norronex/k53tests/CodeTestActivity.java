/*
 * Reads the vehicle code the user checks in a radio group and starts TestQuestionsActivity for it
 * when Next is tapped. The chosen code travels as three extras, bike, car and truck, and exactly
 * one of them holds a letter. The test_Filename extra this screen received is passed on unchanged.
 * The views and the Next listener are looked up in onStart, so they are set again each time the
 * screen comes back to the front.
 */
package com.norronex.k53tests;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the user pick a vehicle code (M, V or T) and opens the controls test for it in
 * TestQuestionsActivity.
 */
public class CodeTestActivity extends AppCompatActivity {
    private ActionBar actionBar;      //ActionBar Menu
    private RadioGroup coderadioGroup;
    private Button nextCode;
    private RadioButton codeM;
    private RadioButton codeV;
    private RadioButton codeT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_test_activity);

        //Action Bar
        actionBar = getSupportActionBar();
        // Shows the up arrow, whose tap arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        //Set ActionBar colors
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(243,66,53)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.rgb(255,255,255)));
    }

    @Override
    protected void onStart() {
        super.onStart();

        //Button for Next
        nextCode = findViewById(R.id.btnRandCode);

        //RadioButton for vehicle code
        coderadioGroup = findViewById(R.id.radioGroupCodeTest);
        codeM = findViewById(R.id.rdCodeM);
        codeV = findViewById(R.id.rdCodeV);
        codeT = findViewById(R.id.rdCodeT);

        // The checked id is read only when Next is tapped, so the user may change the choice
        // freely before that.
        nextCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 when nothing is checked: no branch matches and nothing starts.
                int selectedCode = coderadioGroup.getCheckedRadioButtonId();

                // Example: checking the V button sends bike "None", car "V" and truck "None".
                if(selectedCode == codeM.getId()){
                    startTest("M", "None", "None");
                }else if(selectedCode == codeV.getId()){
                    startTest("None", "V", "None");
                }else if(selectedCode == codeT.getId()){
                    startTest("None", "None", "T");
                }
            }
        });
    }

    // TestQuestionsActivity reads all three codes, so the ones not picked are sent as "None".
    private void startTest(String bike, String car, String truck){
        Intent goToNextActivity = new Intent(CodeTestActivity.this, TestQuestionsActivity.class);
        // The file name is not chosen here; it comes from the intent that opened this screen and
        // is null if that intent had none.
        goToNextActivity.putExtra("test_Filename", getIntent().getStringExtra("test_Filename")); //Pass the Filename
        goToNextActivity.putExtra("bike", bike);
        goToNextActivity.putExtra("car", car);
        goToNextActivity.putExtra("truck", truck);
        startActivity(goToNextActivity);
    }

    //-----------------Option list------------------------//
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // Up behaves as Back and closes this screen; other items fall through to the default
        // handling.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //-----------------------------------------------------//
}
