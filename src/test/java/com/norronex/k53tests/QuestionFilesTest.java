/*
 * Robolectric tests that read the raw question files directly and compare them with what
 * ImageOperations and TestQuestionsActivity make of them. lines splits each line of a file on '+',
 * and the assertions fix the layout of a line: zero to two image names, then the question and
 * three more fields, then the real answer A, B or C, then a letter R, S or C. The other tests
 * check how GetFile maps a test name and a number or code to a file, and that each test loads
 * every line of its file in order.
 */
package com.norronex.k53tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.norronex.k53tests.Operations.ImageOperations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The question files, how a test picks one and how it loads. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFilesTest {
    /**
     * All ten raw files are listed; eachTestLoadsEveryLineOfItsFile covers only the nine that a
     * test can reach and leaves out rules3.
     */
    private static final int[] FILES = {R.raw.sign1, R.raw.sign2, R.raw.sign3, R.raw.sign4,
            R.raw.rules1, R.raw.rules2, R.raw.rules3, R.raw.controlsm, R.raw.controlsv, R.raw.controlst};

    static List<String[]> lines(int raw) throws Exception {
        List<String[]> lines = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getResources().openRawResource(raw)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // split takes a regex, so the plus is escaped; split also drops trailing empty
                // fields, which the field count check would then catch.
                lines.add(line.split("\\+"));
            }
        }
        return lines;
    }

    @Test
    public void everyLineParsesAndEveryImageNameMaps() throws Exception {
        HashMap<String, Integer> images = new ImageOperations().getImageSignsID();
        Context context = RuntimeEnvironment.getApplication();
        for (int raw : FILES) {
            String name = context.getResources().getResourceEntryName(raw);
            for (String[] fields : lines(raw)) {
                // Example: an 8-field line holds image names at 0 and 1, the question at 2, the
                // real answer at 6 and the letter at 7.
                int n = fields.length;
                assertTrue(name + ": " + n + " fields", n >= 6 && n <= 8);
                assertTrue(name, fields[n - 2].matches("[ABC]"));
                assertTrue(name, fields[n - 1].matches("[RSC]"));
                for (int i = 0; i < n - 2; i++) {
                    // Indices below n - 6 are the image fields and must be keys. Any later field
                    // made only of lowercase letters, digits and underscores must also be a key.
                    // For n = 7 this means index 0 is always checked.
                    if (i < n - 6 || fields[i].matches("[a-z0-9_]+")) {
                        assertTrue(name + ": " + fields[i], images.containsKey(fields[i]));
                    }
                }
            }
        }
        // Every mapped drawable must also resolve, so a key that points at a missing resource
        // fails here.
        for (int drawable : images.values()) {
            assertNotNull(context.getDrawable(drawable));
        }
    }

    @Test
    public void getFileMapsEachTestToItsFile() {
        // GetFile needs no intent, so the activity is only constructed, not set up.
        TestQuestionsActivity test = Robolectric.buildActivity(TestQuestionsActivity.class).get();
        // Sign test numbers are shifted by one: numbers 1 to 3 open Sign2 to Sign4, and number 4
        // wraps around to Sign1.
        assertEquals("Sign2", test.GetFile("SignsActivity", "1", "None"));
        assertEquals("Sign3", test.GetFile("SignsActivity", "2", "None"));
        assertEquals("Sign4", test.GetFile("SignsActivity", "3", "None"));
        assertEquals("Sign1", test.GetFile("SignsActivity", "4", "None"));
        assertEquals("Rules1", test.GetFile("RulesActivity", "1", "None"));
        // The lowercase name still maps, so matching on the test name ignores case.
        assertEquals("Rules2", test.GetFile("rulesactivity", "2", "None"));
        // For the controls test the number is not read, and the third argument is the code letter
        // itself.
        assertEquals("ControlsM", test.GetFile("Controls", null, "M"));
        assertEquals("ControlsV", test.GetFile("Controls", null, "V"));
        assertEquals("ControlsT", test.GetFile("Controls", null, "T"));
        // A rules number that has no file and an unknown test name both give an empty string.
        assertEquals("", test.GetFile("RulesActivity", "3", "None"));
        assertEquals("", test.GetFile("Other", "1", "M"));
    }

    @Test
    public void eachTestLoadsEveryLineOfItsFile() throws Exception {
        // Each row holds a name, a number and the chosen code, and lines up with files below;
        // signs test 4 opens sign1 because of the shift in GetFile.
        String[][] starts = {{"SignsActivity", "4", null}, {"SignsActivity", "1", null},
                {"SignsActivity", "2", null}, {"SignsActivity", "3", null},
                {"RulesActivity", "1", null}, {"RulesActivity", "2", null},
                {"Controls", null, "bike"}, {"Controls", null, "car"}, {"Controls", null, "truck"}};
        int[] files = {R.raw.sign1, R.raw.sign2, R.raw.sign3, R.raw.sign4, R.raw.rules1, R.raw.rules2,
                R.raw.controlsm, R.raw.controlsv, R.raw.controlst};
        String[] codes = {"bike", "car", "truck"};
        String[] letters = {"M", "V", "T"};
        for (int f = 0; f < files.length; f++) {
            Intent intent = new Intent().putExtra("test_Filename", starts[f][0]).putExtra("test_Number", starts[f][1]);
            if (starts[f][2] != null) {
                for (int c = 0; c < codes.length; c++) {
                    // The chosen code gets its letter and the others get "None", the same way
                    // CodeTestActivity sends them.
                    intent.putExtra(codes[c], codes[c].equals(starts[f][2]) ? letters[c] : "None");
                }
            }
            TestQuestionsActivity test = Robolectric.buildActivity(TestQuestionsActivity.class, intent).setup().get();
            // Submitting at once, with nothing answered, still sends every loaded question to the
            // results screen, so that screen's extras show what was loaded.
            test.calculateResults();
            Intent results = shadowOf(test).getNextStartedActivity();
            // Submitting marks the test finished; a new one starts after the user quits the review.
            test.getSharedPreferences("TestStatus", Context.MODE_PRIVATE).edit().clear().commit();
            Questions[] loaded = (Questions[]) results.getSerializableExtra("original_savedQuestions");
            List<String[]> lines = lines(files[f]);
            assertEquals(lines.size(), loaded.length);
            // The sum of RT, ST and CT must equal the number of lines in the file.
            assertEquals(lines.size(), results.getIntExtra("RT", 0) + results.getIntExtra("ST", 0)
                    + results.getIntExtra("CT", 0));
            for (int q = 0; q < loaded.length; q++) {
                String[] fields = lines.get(q);
                // Fields are read from the end so that lines of 6, 7 and 8 fields line up; a
                // missing image comes back as an empty string.
                assertEquals(fields[fields.length - 6], loaded[q].getQuestionAsked());
                assertEquals(fields.length == 8 ? fields[1] : "", loaded[q].getImage2());
                assertEquals(fields.length > 6 ? fields[0] : "", loaded[q].getImage());
                assertEquals(fields[fields.length - 2], loaded[q].getRealAnswer());
            }
        }
    }
}
