/*
 * Lets the user pick one of two road rules tests and opens TestQuestionsActivity for it. onCreate
 * sets the layout and the action bar's colours and up arrow. onStart binds the radio buttons and
 * the Next button each time the screen starts. A click sends the chosen test as Intent extras.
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

public class RulesActivity extends AppCompatActivity {
    private ActionBar actionBar;      //ActionBar Menu
    private RadioGroup rulesradioGroup;
    private Button nextCode;
    private RadioButton rules1;
    private RadioButton rules2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rules_activity);

        //Action Bar
        actionBar = getSupportActionBar();
        // Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);

        //Set ActionBar colors
        ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(243,66,53));
        actionBar.setBackgroundDrawable(colorDrawable);
        ColorDrawable colorText = new ColorDrawable(Color.rgb(255,255,255));
        actionBar.setStackedBackgroundDrawable(colorText);
    }

    @Override
    protected void onStart() {
        super.onStart();

        //Button for Next
        nextCode = findViewById(R.id.btnRandCode);

        //RadioButton for quiz
        rulesradioGroup = findViewById(R.id.radioGroupRulesTest);
        // Their ids are compared with the group's checked id to decide which test number is sent.
        rules1 = findViewById(R.id.rdRules1);
        rules2 = findViewById(R.id.rdRules2);

        // Rebinding in onStart replaces the previous listener each time the activity restarts, so
        // one click still opens one activity.
        nextCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when nothing is selected; that matches
                // neither branch below, so the click does nothing.
                int selectedCode = rulesradioGroup.getCheckedRadioButtonId();

                //Instantiate the Intent
                Intent goToNextActivity = new Intent(RulesActivity.this, TestQuestionsActivity.class);
                // TestQuestionsActivity receives test_Filename, naming this screen, and
                // test_Number as a string, "1" or "2".
                goToNextActivity.putExtra("test_Filename", "RulesActivity"); //Pass the Filename

                if(selectedCode == rules1.getId()){
                    goToNextActivity.putExtra("test_Number", "1"); //Pass number of Test
                    startActivity(goToNextActivity);

                }else if(selectedCode == rules2.getId()){
                    goToNextActivity.putExtra("test_Number", "2"); //Pass number of Test
                    startActivity(goToNextActivity);
                }
            }
        });
    }

    //-----------------Option list------------------------//
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // The up arrow behaves exactly like the back button.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //-----------------------------------------------------//
}
