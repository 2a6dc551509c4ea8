/*
 * Hosts one fragment at a time in fragment_container and switches it from three buttons: the test
 * menu, the progress screen, or the privacy policy activity. Each tap builds a fresh fragment and
 * replaces whatever was shown, so no fragment state is carried from one switch to the next.
 */
package com.norronex.k53tests;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Launcher: shows the test menu, with buttons for the progress screen and the privacy policy.
 */
public class MainActivity extends AppCompatActivity {
    private ActionBar actionBar;      //ActionBar Menu

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        //Action Bar
        actionBar = getSupportActionBar();
        //Set ActionBar colors
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(243,66,53)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.rgb(255,255,255)));

        // When the activity is recreated, the fragment manager restores the fragment that was
        // shown, and adding the test menu again here would replace it.
        if (savedInstanceState == null) {
            showFragment(new TestFragment());
        }

        findViewById(R.id.btnTests).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new TestFragment());
            }
        });

        findViewById(R.id.btnProgress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new ProgressFragment());
            }
        });

        findViewById(R.id.btnPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TermsActivity.class));
            }
        });
    }

    /**
     * replace removes any fragment already in the container, so only one is ever shown; commit
     * schedules the swap on the main thread instead of running it at once.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
