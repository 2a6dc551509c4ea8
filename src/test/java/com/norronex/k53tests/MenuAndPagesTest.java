/*
 * Robolectric tests for the options menu of the results screen and for the pages that it and the
 * launcher open. select feeds a fake menu item straight to onOptionsItemSelected and returns the
 * next intent the activity started, so each link is checked as the intent it builds, with no
 * target app running. One test installs only a web browser and turns on activity checks to drive
 * the fallback path. The others build the FAQ, About and privacy policy screens from the captured
 * intents.
 */
package com.norronex.k53tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStream;
import java.util.Scanner;

/** The results menu, the links it opens, FAQ, About and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndPagesTest {

    private static TestResults results() {
        // An empty intent is enough here, because only the menu and one button of the screen are
        // used.
        return Robolectric.buildActivity(TestResults.class, new Intent()).setup().get();
    }

    private static Intent select(TestResults results, int item) {
        // RoboMenuItem is a bare item that carries just the given id.
        results.onOptionsItemSelected(new RoboMenuItem(item));
        return shadowOf(results).getNextStartedActivity();
    }

    @Test
    public void menuLinksStartTheirIntents() throws Exception {
        TestResults results = results();
        // A PopupMenu supplies a real Menu for onCreateOptionsMenu to inflate into, without
        // needing an action bar.
        Menu menu = new PopupMenu(results, results.findViewById(R.id.btnViewTest)).getMenu();
        results.onCreateOptionsMenu(menu);
        assertEquals(6, menu.size());

        // By default Robolectric only records startActivity without resolving the intent, so the
        // app-link form of each address is what is seen here.
        assertEquals("market://developer?id=ExampleDeveloper", select(results, R.id.mMoreApps).getDataString());
        assertEquals("fb://page/000000000000000", select(results, R.id.mTips).getDataString());
        assertEquals("market://details?id=com.norronex.k53tests", select(results, R.id.mReview).getDataString());
        // Share is wrapped in a chooser, so the send intent is pulled out of the chooser's
        // EXTRA_INTENT.
        Intent chooser = select(results, R.id.mShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out the K53 Tests"));

        // The like button lives on the launcher screen, not in this menu.
        Activity main = AppStartTest.launch();
        main.findViewById(R.id.btnFBLike).performClick();
        Intent like = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals("fb://page/000000000000000", like.getDataString());
    }

    @Test
    public void linksFallBackToTheWebWhenNoAppOpensThem() throws Exception {
        // Only a browser is installed: the app links fail and their web addresses open.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        // With this on, startActivity throws ActivityNotFoundException for any intent that no
        // installed activity handles, so only the https links can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        TestResults results = results();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Publisher",
                select(results, R.id.mMoreApps).getDataString());
        assertEquals("https://www.facebook.com/ExamplePublisher/", select(results, R.id.mTips).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.norronex.k53tests",
                select(results, R.id.mReview).getDataString());
        Activity main = AppStartTest.launch();
        main.findViewById(R.id.btnFBLike).performClick();
        assertEquals("https://www.facebook.com/ExamplePage/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void faqAndAboutOpenWithTheirText() {
        int[] items = {R.id.mFAQ, R.id.mAbout};
        int[] texts = {R.string.faq_text, R.string.about_text};
        // Index 0 is FAQ and index 1 is About, matching the two arrays; a fresh results screen is
        // built for each.
        for (int i = 0; i < items.length; i++) {
            Intent intent = select(results(), items[i]);
            Class<? extends Activity> screen = i == 0 ? FAQ.class : Aboutus.class;
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            // The page is built from the intent the menu started, so it receives that intent's
            // extras just as it would in the app.
            Activity page = Robolectric.buildActivity(screen, intent).setup().get();
            assertEquals(page.getString(texts[i]), ((TextView) page.findViewById(R.id.txtPage)).getText().toString());
        }
    }

    @Test
    public void privacyPolicyLoadsTheShippedPageWithAds() throws Exception {
        Activity main = AppStartTest.launch();
        main.findViewById(R.id.btnPrivacy).performClick();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Idled so that anything posted to the main thread during setup has run before the web
        // view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = terms.findViewById(R.id.webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/www/privacy_policy.html", url);
        // The asset path is the URL without its prefix; the \A delimiter makes the scanner return
        // the whole file as one token.
        try (InputStream page = terms.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("Privacy policy"));
        }
        // Only the first child of the ad container is checked to be an AdView.
        assertTrue(((FrameLayout) terms.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        // Back finishes the screen right after the page has loaded.
        terms.onBackPressed();
        assertTrue(terms.isFinishing());
    }
}
