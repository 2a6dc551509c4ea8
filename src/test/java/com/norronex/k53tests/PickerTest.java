/*
 * Robolectric tests that tap through the launcher's three test buttons and the picker each one
 * opens, checking the intent that the Next button starts. openFromMenu builds whatever screen the
 * launcher started, and next checks one radio button, if given, before tapping Next. A null result
 * from next means tapping Next started nothing, which each picker must do when no option is
 * checked.
 */
package com.norronex.k53tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test menu and the three pickers, each as a user taps through them. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** Taps a menu button on the launcher and opens the screen it starts. */
    private static Activity openFromMenu(int button) throws Exception {
        Activity main = AppStartTest.launch();
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Checks a radio button (none for 0), taps Next and returns what was started. */
    private static Intent next(Activity picker, int radio) {
        if (radio != 0) {
            picker.findViewById(radio).performClick();
        }
        // All three pickers use the same Next button id, btnRandCode, so one helper serves them
        // all.
        picker.findViewById(R.id.btnRandCode).performClick();
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void signsPickerStartsTheChosenTest() throws Exception {
        Activity signs = openFromMenu(R.id.btnSignTest);
        assertEquals(SignsActivity.class, signs.getClass());
        assertNull(next(signs, 0));
        int[] radios = {R.id.rdSign1, R.id.rdSign2, R.id.rdSign3, R.id.rdSign4};
        for (int i = 0; i < radios.length; i++) {
            Intent test = next(signs, radios[i]);
            assertEquals(TestQuestionsActivity.class.getName(), test.getComponent().getClassName());
            assertEquals("SignsActivity", test.getStringExtra("test_Filename"));
            // The signs radios map in order to test numbers "1" to "4", and the number is sent as
            // a string.
            assertEquals("" + (i + 1), test.getStringExtra("test_Number"));
        }
    }

    @Test
    public void rulesPickerStartsTheChosenTest() throws Exception {
        Activity rules = openFromMenu(R.id.btnRoadTest);
        assertEquals(RulesActivity.class, rules.getClass());
        assertNull(next(rules, 0));
        Intent test = next(rules, R.id.rdRules2);
        assertEquals("RulesActivity", test.getStringExtra("test_Filename"));
        assertEquals("2", test.getStringExtra("test_Number"));
        // Checking another radio after a test was already started still starts a new test, this
        // time for the new choice.
        assertEquals("1", next(rules, R.id.rdRules1).getStringExtra("test_Number"));
    }

    @Test
    public void codePickerLoadsTheControlsOfEachVehicleCode() throws Exception {
        int[] radios = {R.id.rdCodeM, R.id.rdCodeV, R.id.rdCodeT};
        int[] files = {R.raw.controlsm, R.raw.controlsv, R.raw.controlst};
        for (int i = 0; i < radios.length; i++) {
            // A fresh picker is opened for each code, so earlier choices and started intents
            // cannot leak into this round.
            Activity codes = openFromMenu(R.id.btnControlsTest);
            assertEquals(CodeTestActivity.class, codes.getClass());
            // The case with nothing checked is tested once, on the first picker.
            if (i == 0) {
                assertNull(next(codes, 0));
            }
            Intent intent = next(codes, radios[i]);
            assertEquals("Controls", intent.getStringExtra("test_Filename"));
            // Building the test from the real intent ties the extras CodeTestActivity sends to the
            // file TestQuestionsActivity loads: the first question shown must equal the first
            // field of the first line of that code's file.
            TestQuestionsActivity test =
                    Robolectric.buildActivity(TestQuestionsActivity.class, intent).setup().get();
            EditText question = test.findViewById(R.id.txtQuestionAsk);
            assertEquals(QuestionFilesTest.lines(files[i]).get(0)[0], question.getText().toString());
        }
    }
}
