/*
 * Serves as the menu screen that starts each test category and opens an external page. The sign
 * and road rules buttons open selection screens, which then launch TestQuestionsActivity. The
 * controls button goes straight to CodeTestActivity with test_Filename "Controls" and no test
 * number. The like button opens an external app link, falling back to a web address.
 */
package com.norronex.k53tests;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class TestFragment extends Fragment {
    private Button signTest;
    private Button roadTest;
    private Button controlTest;
    private Button likeButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =   inflater.inflate(R.layout.test_activity, container, false);
        signTest = view.findViewById(R.id.btnSignTest);
        roadTest = view.findViewById(R.id.btnRoadTest);
        controlTest = view.findViewById(R.id.btnControlsTest);
        // All four buttons are bound to the inflated view here, because their listeners are
        // attached before the view is returned.
        likeButton = view.findViewById(R.id.btnFBLike);

        //-------------------------------------------------------------------------------//
        //------Like Button Listner------//
        likeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // First tries an app-specific URI scheme, which resolves only when an app that
                // handles it is installed.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                } catch (ActivityNotFoundException e) {
                    // When no activity handles the app URI, the same page is opened as a web
                    // address. Any other exception is caught and ignored, so the click then does
                    // nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage/")));
                } catch (Exception er) {
                }
            }
        });
        //Traffic Sign Button Listner
        signTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Opens the Sign Activity
                Intent signTestIntent = new Intent(getActivity(), SignsActivity.class);
                startActivity(signTestIntent);
            }
        });

        //Road Rules Button Listener
        roadTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Opens the Rule Activity
                Intent rulesTestIntent = new Intent(getActivity(), RulesActivity.class);
                startActivity(rulesTestIntent);
            }
        });

        //Controls Button Listener
        controlTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Opens the Control Activity
                Intent controlsTestIntent = new Intent(getActivity(), CodeTestActivity.class);
                // Controls have no selection screen, so only the filename extra is sent.
                controlsTestIntent.putExtra("test_Filename", "Controls"); //Pass the Filename
                startActivity(controlsTestIntent);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        // Adds nothing beyond the default Fragment start behaviour.
        super.onStart();
    }
}
