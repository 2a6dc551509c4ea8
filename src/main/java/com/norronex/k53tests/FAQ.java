/*
 * Shows one block of text from a string resource under a red action bar with an up arrow. onCreate
 * asks getPageText which string to show, so a subclass changes the page only by overriding that
 * method, as Aboutus does.
 */
package com.norronex.k53tests;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Answers to the questions a learner asks of this app.
 */
public class FAQ extends AppCompatActivity {
    private ActionBar actionBar;      //ActionBar Menu

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_page);

        //Action Bar
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        //Set ActionBar colors
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(243,66,53)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.rgb(255,255,255)));

        TextView page = findViewById(R.id.txtPage);
        // getPageText runs inside onCreate, so an override must not depend on anything a subclass
        // sets up after super.onCreate returns.
        page.setText(getPageText());
    }

    /** The string resource this screen shows. */
    protected int getPageText(){
        return R.string.faq_text;
    }

    //-----------------Option list------------------------//
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // Up closes the screen the same way Back does.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //-----------------------------------------------------//
}
