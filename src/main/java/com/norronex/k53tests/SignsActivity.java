/*
 * Lets the user pick one of four traffic sign tests and opens TestQuestionsActivity for it.
 * onCreate sets the layout and the action bar's colours and up arrow. onStart binds the radio
 * group, its four buttons and the Next button. A click maps the checked radio button to a test
 * number sent as an Intent extra.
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

public class SignsActivity extends AppCompatActivity {
    private ActionBar actionBar;      //ActionBar Menu
    private RadioGroup signsradioGroup;
    private Button nextCode;
    private RadioButton sign1;
    private RadioButton sign2;
    private RadioButton sign3;
    private RadioButton sign4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_activity);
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
        signsradioGroup = findViewById(R.id.radioGroupSignTest);

        // Each button's id is compared with the group's checked id; sign1 to sign4 map to test
        // numbers "1" to "4".
        sign1 = findViewById(R.id.rdSign1);
        sign2 = findViewById(R.id.rdSign2);
        sign3 = findViewById(R.id.rdSign3);
        sign4 = findViewById(R.id.rdSign4);

        // The listener is set again on every onStart, which replaces the earlier one instead of
        // adding a second.
        nextCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 when no radio button is checked, which matches no branch below, so no
                // activity starts.
                int selectedCode = signsradioGroup.getCheckedRadioButtonId();

                //Instantiate the Intent
                Intent goToNextActivity = new Intent(SignsActivity.this, TestQuestionsActivity.class);
                // The same extra keys as the rules screen, test_Filename and test_Number, so
                // TestQuestionsActivity can tell which category and test to load.
                goToNextActivity.putExtra("test_Filename", "SignsActivity"); //Pass the Filename

                // With sign3 checked, for example, the third branch matches and test_Number is
                // "3".
                if(selectedCode == sign1.getId()){
                    goToNextActivity.putExtra("test_Number", "1"); //Pass number of Test
                    startActivity(goToNextActivity);
                }else if(selectedCode == sign2.getId()){
                    goToNextActivity.putExtra("test_Number", "2"); //Pass number of Test
                    startActivity(goToNextActivity);
                }else if(selectedCode == sign3.getId()){
                    goToNextActivity.putExtra("test_Number", "3"); //Pass number of Test
                    startActivity(goToNextActivity);
                }else if(selectedCode == sign4.getId()){
                    goToNextActivity.putExtra("test_Number", "4"); //Pass number of Test
                    startActivity(goToNextActivity);
                }
            }
        });

    }

    //-----------------Option list------------------------//
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // The up arrow is routed to onBackPressed, so it behaves like the back button.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //-----------------------------------------------------//

}
