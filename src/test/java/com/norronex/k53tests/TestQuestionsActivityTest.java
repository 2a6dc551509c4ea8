/*
 * Drives TestQuestionsActivity under Robolectric through a whole test: moving between questions,
 * the countdown, submitting, scoring, reviewing after the results screen, and quitting. start
 * launches the activity with the test_Filename and test_Number extras and keeps the controller and
 * activity in fields that the other helpers use. answerAndSubmit clicks one answer and Next per
 * letter, confirms the closing dialog and captures the TestResults intent. returnFromResults then
 * stands in for coming back from that screen, delivering its result between restart and resume.
 * Expected answers come from the raw question files through QuestionFilesTest.lines, so scores
 * follow those files and not fixed strings.
 */
package com.norronex.k53tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Taking, scoring, reviewing and quitting a test in TestQuestionsActivity. */
@RunWith(RobolectricTestRunner.class)
public class TestQuestionsActivityTest {
    // Signs test 1 loads sign2, of 28 questions; the answer to question 2 is A.
    private ActivityController<TestQuestionsActivity> controller;
    /**
     * Reassigned when the controller recreates the activity, so view lookups always go to the live
     * instance.
     */
    private TestQuestionsActivity test;

    private void start(String filename, String number) {
        Intent intent = new Intent().putExtra("test_Filename", filename).putExtra("test_Number", number);
        controller = Robolectric.buildActivity(TestQuestionsActivity.class, intent).setup();
        test = controller.get();
        // Runs whatever the activity posted to the main looper during setup, so views and dialogs
        // are in place before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }

    private static AlertDialog clickDialog(String message, int button) {
        // Takes the most recently shown dialog, so the step that raises it must come just before
        // this call.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Idling lets the click's work, such as starting or finishing an activity, complete before
        // the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Picks each answer and taps Next, submits at the end and returns the results intent. */
    private Intent answerAndSubmit(String answers) {
        for (char answer : answers.toCharArray()) {
            // Any letter other than A or B picks C.
            test.findViewById(answer == 'A' ? R.id.rdAnswerA : answer == 'B' ? R.id.rdAnswerB : R.id.rdAnswerC)
                    .performClick();
            test.findViewById(R.id.btnNext).performClick();
        }
        // The dialog is expected to be the one raised by Next on the last question, so the loop
        // must start on question 1 and cover every question.
        clickDialog("Test completed.", AlertDialog.BUTTON_POSITIVE);
        // This pops the recorded intent, so a second call returns the next started activity or
        // null.
        Intent results = shadowOf(test).getNextStartedActivity();
        assertEquals(TestResults.class.getName(), results.getComponent().getClassName());
        return results;
    }

    /** The correct letters of a question file, in order. */
    private static String correct(int raw) throws Exception {
        StringBuilder letters = new StringBuilder();
        for (String[] fields : QuestionFilesTest.lines(raw)) {
            // The correct letter is the next-to-last field of each line.
            letters.append(fields[fields.length - 2]);
        }
        return letters.toString();
    }

    /** Signs test 1 answered right but for question 2, where C is picked. */
    private static String oneWrong() throws Exception {
        String right = correct(R.raw.sign2);
        // Keeps index 0, puts C at index 1 and keeps the rest, so the length stays 28 and only
        // question 2 is wrong: a score of 27 of 28.
        return right.charAt(0) + "C" + right.substring(2);
    }

    /** Takes a test with these answers and opens its results. */
    private TestResults testResults(String filename, String number, String answers) {
        start(filename, number);
        // The captured results intent becomes TestResults' launch intent, so that screen scores
        // exactly what was submitted.
        return Robolectric.buildActivity(TestResults.class, answerAndSubmit(answers)).setup().get();
    }

    /** Leaves for the results screen and comes back with what it returned. */
    private void returnFromResults(Intent data) {
        // Stopping and restarting follows the real order of leaving for another screen, so the
        // result lands between restart and resume as it does on a device.
        controller.pause().stop().restart();
        // Robolectric finds the request code by matching this intent against those the activity
        // started for a result, so it must name TestResults; extras play no part in the match.
        shadowOf(test).receiveResult(new Intent(test, TestResults.class), Activity.RESULT_OK, data);
        controller.resume();
    }

    private static int colour(View view) {
        // Throws ClassCastException if the background is not a plain colour.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void takeATimedTest() throws Exception {
        start("SignsActivity", "1");
        assertEquals("Question 1", text(R.id.lbQuestion));
        // Idling for one minute lowers the display by one minute: 59:59 becomes 58:59.
        assertEquals("59:59", text(R.id.lbTime));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("58:59", text(R.id.lbTime));
        // The results button stays hidden while a test is under way and appears only in review.
        assertEquals(View.GONE, test.findViewById(R.id.btnResults).getVisibility());
        // The banner is expected as the first child of its container.
        assertTrue(((android.widget.FrameLayout) test.findViewById(R.id.ad_view_container)).getChildAt(0)
                instanceof AdView);
        // Answers that are image names are drawn as their images, with no text.
        RadioButton answerB = test.findViewById(R.id.rdAnswerB);
        assertEquals("", answerB.getText().toString());
        // Index 2 of the compound drawables is the right-hand one.
        assertNotNull(answerB.getCompoundDrawables()[2]);

        answerB.performClick();
        test.findViewById(R.id.btnNext).performClick();
        // Two Next clicks from question 1 reach question 3.
        test.findViewById(R.id.btnNext).performClick();
        // Question 3 names two images: one above the question, one below.
        EditText question = test.findViewById(R.id.txtQuestionAsk);
        assertEquals("Question 3", text(R.id.lbQuestion));
        assertEquals("Which of these two signs are regulatory signs?", question.getText().toString());
        // Index 1 is the drawable above the text and index 3 the one below.
        assertNotNull(question.getCompoundDrawables()[1]);
        assertNotNull(question.getCompoundDrawables()[3]);
        assertEquals("A. Only the first one", text(R.id.rdAnswerA));

        test.findViewById(R.id.btnPrev).performClick();
        test.findViewById(R.id.btnPrev).performClick();
        // The third Prev is on question 1 and must leave it there.
        test.findViewById(R.id.btnPrev).performClick();
        assertEquals("Question 1", text(R.id.lbQuestion));
        // The answer picked on question 1 before moving on survives the round trip.
        assertTrue(answerB.isChecked());
        assertFalse(((RadioButton) test.findViewById(R.id.rdAnswerA)).isChecked());

        // Every question is answered right from question 1, so S and ST are both 28.
        Intent results = answerAndSubmit(correct(R.raw.sign2));
        assertEquals(28, results.getIntExtra("S", -1));
        assertEquals(28, results.getIntExtra("ST", -1));
    }

    @Test
    public void prevKeepsTheAnswerJustPicked() {
        start("SignsActivity", "1");
        test.findViewById(R.id.btnNext).performClick();
        // C is picked on question 2 without pressing Next, so only Prev has the chance to save it.
        test.findViewById(R.id.rdAnswerC).performClick();
        test.findViewById(R.id.btnPrev).performClick();
        test.findViewById(R.id.btnNext).performClick();
        assertEquals("Question 2", text(R.id.lbQuestion));
        assertTrue(((RadioButton) test.findViewById(R.id.rdAnswerC)).isChecked());
    }

    @Test
    public void timeUpScoresTheTest() {
        start("RulesActivity", "1");
        // Sixty minutes of idling lets the countdown run out without any answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals("Time up!", text(R.id.lbTime));
        clickDialog("Time up", AlertDialog.BUTTON_POSITIVE);
        Intent results = shadowOf(test).getNextStartedActivity();
        // Unanswered questions still count toward the rules total of 28.
        assertEquals(28, results.getIntExtra("RT", -1));
    }

    @Test
    public void submitStoresTheCountsPerCategory() throws Exception {
        start("SignsActivity", "1");
        Intent results = answerAndSubmit(oneWrong());
        // A signs test has only sign questions: 27 right of 28, and the road and control counts
        // stay 0.
        int[] expected = {0, 27, 0, 0, 28, 0};
        String[] keys = {"R", "S", "C", "RT", "ST", "CT"};
        SharedPreferences progress = test.getSharedPreferences("Progress", Context.MODE_PRIVATE);
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], expected[i], results.getIntExtra(keys[i], -1));
            // Progress keeps the counts as strings, so 27 is stored as "27".
            assertEquals(keys[i], "" + expected[i], progress.getString(keys[i], null));
        }
        // The full snapshot of 28 questions travels to the results screen.
        assertEquals(28, ((Questions[]) results.getSerializableExtra("original_savedQuestions")).length);
    }

    @Test
    public void rulesAndSignsAnsweredAllWrongFail() throws Exception {
        String[][] tests = {{"RulesActivity", "1"}, {"SignsActivity", "1"}};
        int[] files = {R.raw.rules1, R.raw.sign2};
        int[] marks = {R.id.txtRoadMark, R.id.txtSignMark};
        for (int i = 0; i < tests.length; i++) {
            // Rotates through a spare letter (A to C, B to A, C to B) so that every answer
            // changes: "ABC" becomes "CAB".
            String wrong = correct(files[i]).replace('A', 'x').replace('B', 'A').replace('C', 'B').replace('x', 'C');
            TestResults results = testResults(tests[i][0], tests[i][1], wrong);
            assertEquals("Failed", ((TextView) results.findViewById(marks[i])).getText().toString());
            ImageView image = results.findViewById(R.id.btnImgResult);
            // Checks which drawable resource the result image was made from, not just that one is
            // set.
            assertEquals(R.drawable.failed, shadowOf(image.getDrawable()).getCreatedFromResId());
            // Submitting marks the test finished; a new one starts after the user quits the review.
            test.getSharedPreferences("TestStatus", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    @Test
    public void reviewShowsTheMarkedTestAndRescoresIt() throws Exception {
        TestResults results = testResults("SignsActivity", "1", oneWrong());
        results.findViewById(R.id.btnViewTest).performClick();
        // Viewing the test finishes the results screen with RESULT_OK, and its result intent is
        // handed back below.
        assertTrue(results.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(results).getResultCode());
        returnFromResults(shadowOf(results).getResultIntent());

        // Review replaces the clock with "done!" and opens on the last question.
        assertEquals("done!", text(R.id.lbTime));
        assertEquals(View.VISIBLE, test.findViewById(R.id.btnResults).getVisibility());
        assertEquals("Question 28", text(R.id.lbQuestion));
        // Twenty-six Prev clicks from question 28 reach question 2.
        for (int i = 0; i < 26; i++) {
            test.findViewById(R.id.btnPrev).performClick();
        }
        // Question 2: A is correct, C was picked.
        assertEquals("Question 2", text(R.id.lbQuestion));
        // Green marks the correct answer, red the wrong one picked and white the rest; in review
        // the answers can no longer be clicked.
        assertEquals(Color.GREEN, colour(test.findViewById(R.id.rdAnswerALayout)));
        assertEquals(Color.WHITE, colour(test.findViewById(R.id.rdAnswerBLayout)));
        assertEquals(Color.RED, colour(test.findViewById(R.id.rdAnswerCLayout)));
        assertFalse(test.findViewById(R.id.rdAnswerA).isClickable());

        test.findViewById(R.id.btnResults).performClick();
        Intent again = shadowOf(test).getNextStartedActivity();
        // Reopening results from review gives the same 27 of 28.
        assertEquals(27, again.getIntExtra("S", -1));
        assertEquals(28, again.getIntExtra("ST", -1));
    }

    @Test
    public void reviewOpensInAScreenRecreatedWhileResultsShowed() throws Exception {
        TestResults results = testResults("SignsActivity", "1", oneWrong());
        results.findViewById(R.id.btnViewTest).performClick();
        // The activity is rebuilt while results show, so the rebuilt instance must open the review
        // from the returned data alone.
        test = controller.recreate().get();
        returnFromResults(shadowOf(results).getResultIntent());
        assertEquals("done!", text(R.id.lbTime));
        assertEquals("Question 28", text(R.id.lbQuestion));
    }

    @Test
    public void reviewOfIncorrectAnswersShowsOnlyThose() throws Exception {
        TestResults results = testResults("SignsActivity", "1", oneWrong());
        // Only incorrect answers are chosen, so the review holds just question 2.
        results.findViewById(R.id.rd_smp_incorrect).performClick();
        results.findViewById(R.id.btn_smp_view_results).performClick();
        Intent data = shadowOf(results).getResultIntent();
        assertEquals(1, ((Questions[]) data.getSerializableExtra("resultsQuestions")).length);
        returnFromResults(data);
        assertEquals("Question 2", text(R.id.lbQuestion));
        test.findViewById(R.id.btnNext).performClick();
        // With a single question Next goes nowhere, and the label keeps the question's own number
        // rather than its place in the list.
        assertEquals("Question 2", text(R.id.lbQuestion));
    }

    @Test
    public void resultsRescoreEachCategoryFromTheSnapshot() throws Exception {
        start("SignsActivity", "1");
        answerAndSubmit(correct(R.raw.sign2));
        // Categories differ in case and spacing, and X belongs to no category.
        Questions[] snapshot = {
                question("R", "A"), question("R", "B"), question(" s ", "A"), question("S", "C"),
                question("c", "A"), question("C", "B"), question("X", "A")};
        returnFromResults(new Intent().putExtra("resultsQuestions", snapshot)
                .putExtra("results_num_of_Questions", 1).putExtra("original_savedQuestions", snapshot));
        test.findViewById(R.id.btnResults).performClick();
        Intent results = shadowOf(test).getNextStartedActivity();
        // Answer A is right: R gets 1 of 2, " s " and "S" give 1 of 2, "c" and "C" give 1 of 2,
        // and X is left out of every count.
        int[] expected = {1, 1, 1, 2, 2, 2};
        String[] keys = {"R", "S", "C", "RT", "ST", "CT"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], expected[i], results.getIntExtra(keys[i], -1));
        }
    }

    private static Questions question(String category, String userAnswer) {
        // The user's answer comes before the correct one, which is always A here.
        return new Questions(1, "", "", "q", "a", "b", "c", userAnswer, "A", category, false);
    }

    @Test
    public void quitAsksFirstAndYesEndsTheTest() {
        start("RulesActivity", "2");
        test.onBackPressed();
        // No keeps the test open.
        clickDialog("Are you sure you want to quit?", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(test.isFinishing());
        // Marking a test as under way lets the check after Yes show that quitting resets the
        // status.
        test.getSharedPreferences("TestStatus", Context.MODE_PRIVATE).edit().putString("test", "true").commit();
        // The Up button raises the same quit dialog as Back.
        test.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        clickDialog("Are you sure you want to quit?", AlertDialog.BUTTON_POSITIVE);
        assertTrue(test.isFinishing());
        assertEquals("false", test.getSharedPreferences("TestStatus", Context.MODE_PRIVATE).getString("test", null));
    }

    @Test
    public void finishedTestWithNothingToReviewCloses() {
        // The test was finished before the app was closed: there is no snapshot to review.
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // With the status already "true" before start, the activity treats the test as finished
        // but has nothing to review.
        context.getSharedPreferences("TestStatus", Context.MODE_PRIVATE).edit().putString("test", "true").commit();
        start("SignsActivity", "1");
        // It shows an error dialog instead of the questions, and OK closes the screen without
        // opening results.
        assertEquals("Exception", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(test.isFinishing());
        assertNull(shadowOf(test).getNextStartedActivity());
        // Closing also resets the status, so the next launch starts a fresh test.
        assertEquals("false", test.getSharedPreferences("TestStatus", Context.MODE_PRIVATE).getString("test", null));
    }
}
