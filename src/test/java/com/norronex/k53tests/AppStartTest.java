/*
 * Robolectric tests that start the app through the launch intent from its manifest and check what
 * the launcher screen offers. launch resolves the launcher class from that intent instead of
 * naming MainActivity, so a change of launcher in the manifest fails the first assertion of
 * launcherShowsTheTestMenu. The other test classes reuse launch to reach their screens the way a
 * user would.
 */
package com.norronex.k53tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media.AudioManagerCompat$$ExternalSyntheticApiModelOutline0;

import com.google.android.gms.internal.ads.zzg$$ExternalSyntheticApiModelOutline0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does (run alone, this is the app's start in its host). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity declares the main launcher
        // filter, and the assertion below reports that case by its message.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, post-create, resume and visible, so it
        // is running and on screen when returned.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherShowsTheTestMenu() throws Exception {
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        // btnSignTest and the other test buttons belong to the test menu fragment that is shown on
        // a first start.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnSignTest).getVisibility());
        assertNotNull(main.findViewById(R.id.btnRoadTest));
        assertNotNull(main.findViewById(R.id.btnControlsTest));
    }

    @Test
    public void progressButtonShowsTheProgressScreen() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.btnProgress).performClick();
        // Fragment transactions commit asynchronously, so the main looper is idled before the new
        // views are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.txtRank));
        // The test menu's button is gone, which shows that replace removed the old fragment rather
        // than stacking the new one on top.
        assertNull(main.findViewById(R.id.btnSignTest));
        main.findViewById(R.id.btnTests).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.btnSignTest));
    }

    @Test
    public void privacyButtonStartsTheTermsScreen() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.btnPrivacy).performClick();
        // The terms screen is only recorded as started, not created, so only its target class is
        // checked.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void apiLevelHelpersDoWhatTheirBodiesSay() {
        // Each call below is checked only by its visible effect: the mime type array stored on the
        // EditorInfo, the listener receiving the dispatched insets, and the cutout mode stored on
        // the layout params.
        EditorInfo editorInfo = new EditorInfo();
        String[] types = {"image/png"};
        AudioManagerCompat$$ExternalSyntheticApiModelOutline0.m(editorInfo, types);
        assertSame(types, editorInfo.contentMimeTypes);

        DrawerLayout drawer = new DrawerLayout(RuntimeEnvironment.getApplication());
        final WindowInsets[] seen = new WindowInsets[1];
        AudioManagerCompat$$ExternalSyntheticApiModelOutline0.m(drawer, new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                seen[0] = insets;
                return insets;
            }
        });
        // An empty WindowInsets is built here so the listener can be shown to receive this same
        // object, compared by identity.
        WindowInsets insets = new WindowInsets.Builder().build();
        drawer.dispatchApplyWindowInsets(insets);
        assertSame(insets, seen[0]);
        assertNull(AudioManagerCompat$$ExternalSyntheticApiModelOutline0.m(drawer)); // not attached

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        zzg$$ExternalSyntheticApiModelOutline0.m(params,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                params.layoutInDisplayCutoutMode);
    }
}
