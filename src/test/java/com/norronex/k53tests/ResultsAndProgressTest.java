/*
 * Robolectric tests of the pass marks shown on TestResults and on the progress screen, of the rank
 * and medal chosen from stored progress, and of the review filter on the results screen. results
 * passes the six counts as int extras, while progress writes the same six keys as strings into the
 * Progress preferences and opens the screen from the launcher. Marks are always checked in the
 * order road, signs, controls, as MARKS lists them.
 */
package com.norronex.k53tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The marks on TestResults and the progress screen, and the medal ranks. */
@RunWith(RobolectricTestRunner.class)
public class ResultsAndProgressTest {
    private static final int[] MARKS = {R.id.txtRoadMark, R.id.txtSignMark, R.id.txtControlsMark};

    /**
     * R, S and C are the scores and RT, ST and CT are the totals; the questions go in as a
     * Questions array under original_savedQuestions.
     */
    private static TestResults results(int r, int s, int c, int rt, int st, int ct, Questions... saved) {
        Intent intent = new Intent().putExtra("R", r).putExtra("S", s).putExtra("C", c)
                .putExtra("RT", rt).putExtra("ST", st).putExtra("CT", ct)
                .putExtra("original_savedQuestions", saved);
        return Robolectric.buildActivity(TestResults.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertMarks(Activity activity, String... marks) {
        for (int i = 0; i < MARKS.length; i++) {
            assertEquals(marks[i], text(activity, MARKS[i]));
        }
    }

    private static int image(ImageView view) {
        // Returns the resource id the shown drawable was created from, so images can be compared
        // as ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void resultsPassEachCategoryAtItsMark() {
        // Each score sits exactly on its pass mark, with totals of 28, 28 and 8: road 20, signs
        // 21, controls 6.
        TestResults edge = results(20, 21, 6, 28, 28, 8);
        assertMarks(edge, "Passed", "Passed", "Passed");
        assertEquals("/28", text(edge, R.id.txtRoadTotal));
        assertEquals("21", text(edge, R.id.txtSign));
        assertEquals(R.drawable.passed, image(edge.findViewById(R.id.btnImgResult)));

        // One point below each mark fails every category, and the overall image shows failed.
        TestResults below = results(19, 20, 5, 28, 28, 8);
        assertMarks(below, "Failed", "Failed", "Failed");
        assertEquals(R.drawable.failed, image(below.findViewById(R.id.btnImgResult)));

        // A category with a total of 0 shows an empty mark and does not count against the overall
        // pass.
        TestResults signsOnly = results(0, 21, 0, 0, 28, 0);
        assertMarks(signsOnly, "", "Passed", "");
        assertEquals(R.drawable.passed, image(signsOnly.findViewById(R.id.btnImgResult)));

        // One failed category is enough to make the overall image show failed, even with full road
        // and signs scores.
        TestResults controlsFailed = results(28, 28, 5, 28, 28, 8);
        assertMarks(controlsFailed, "Passed", "Passed", "Failed");
        assertEquals(R.drawable.failed, image(controlsFailed.findViewById(R.id.btnImgResult)));
    }

    @Test
    public void anEmptySubsetStaysWithAMessage() {
        Questions right = new Questions(1, "", "", "q", "a", "b", "c", "A", "A", "S", false);
        TestResults results = results(1, 1, 0, 0, 1, 0, right);
        // With only a correct question saved, the incorrect filter has nothing to show.
        results.findViewById(R.id.rd_smp_incorrect).performClick();
        results.findViewById(R.id.btn_smp_view_results).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No available incorrect questions to view.", shadowOf(dialog).getMessage().toString());
        // The dialog leaves the results screen open, so the user can pick another filter.
        assertFalse(results.isFinishing());

        results.findViewById(R.id.rd_smp_correct).performClick();
        results.findViewById(R.id.btn_smp_view_results).performClick();
        // A non-empty choice finishes the screen and hands the subset back in its result under
        // resultsQuestions.
        assertTrue(results.isFinishing());
        Questions[] subset = (Questions[]) shadowOf(results).getResultIntent().getSerializableExtra("resultsQuestions");
        assertEquals(1, subset.length);
    }

    /** Stores progress as a finished test does and opens the progress screen from the launcher. */
    private static Activity progress(String... values) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing first means any key left out of values is absent, just as before any test was
        // finished.
        SharedPreferences.Editor editor = context.getSharedPreferences("Progress", Context.MODE_PRIVATE).edit().clear();
        String[] keys = {"R", "S", "C", "RT", "ST", "CT"};
        for (int i = 0; i < values.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.commit();
        Activity main = AppStartTest.launch();
        main.findViewById(R.id.btnProgress).performClick();
        // The progress fragment is added asynchronously, so the looper is idled before its views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void assertRank(Activity main, String rank, int medal) {
        assertEquals("1. Rank : " + rank, text(main, R.id.txtRank));
        // The medal is read from the button's background, not from an image source.
        assertEquals(medal, shadowOf(main.findViewById(R.id.btnMedalRank).getBackground()).getCreatedFromResId());
    }

    @Test
    public void progressShowsScoresAndTheMedal() throws Exception {
        Activity main = progress("0", "21", "0", "0", "28", "0");
        assertEquals("21", text(main, R.id.txtSign));
        assertEquals("/28", text(main, R.id.txtSignTotal));
        assertMarks(main, "", "Passed", "");
        assertRank(main, "Bronze", R.drawable.bronze);
    }

    @Test
    public void progressPassMarksAndMedalRanks() throws Exception {
        assertMarks(progress("20", "21", "6", "28", "28", "8"), "Passed", "Passed", "Passed");
        assertMarks(progress("19", "20", "5", "28", "28", "8"), "Failed", "Failed", "Failed");
        // Ranks asserted below: road 5 of 5 gives Gold, controls 4 of 5 Silver, road 4 of 5
        // Bronze, controls 2 of 5 no medal, and scores of 10, 20 and 6 out of 20, 20 and 8 also no
        // medal.
        assertRank(progress("5", "0", "0", "5", "0", "0"), "Gold", R.drawable.gold);
        assertRank(progress("0", "0", "4", "0", "0", "5"), "Silver", R.drawable.silver);
        assertRank(progress("4", "0", "0", "5", "0", "0"), "Bronze", R.drawable.bronze);
        assertRank(progress("0", "0", "2", "0", "0", "5"), "No Medal", R.drawable.defaultmedal);
        assertRank(progress("10", "20", "6", "20", "20", "8"), "No Medal", R.drawable.defaultmedal);
        // With no progress stored at all, the road total reads as a bare slash.
        assertEquals("/", text(progress(), R.id.txtRoadTotal));
    }
}
