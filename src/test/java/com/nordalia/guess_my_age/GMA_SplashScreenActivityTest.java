/*
 * Follows the app from its launcher entry: the activity to build is found through the package
 * manager, not named, and its title and version text and their font are checked. The main looper
 * clock is then advanced in two steps to bracket the moment the main screen starts, with a back
 * press during the wait. The started intent then builds the main screen, which opens on its first
 * page with a dialog showing.
 */
package com.nordalia.guess_my_age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app's start: the manifest's launcher activity, its delay, then the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class GMA_SplashScreenActivityTest {

    @Test
    public void launcherShowsTitleAndVersionThenOpensMainScreen() throws Exception {
        // Resolving the launch intent ties the test to the manifest, so the launcher entry is
        // checked along with the screen it names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.nordalia.guess_my_age");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        TextView title = (TextView) splash.findViewById(R.id.text_appTitle);
        TextView version = (TextView) splash.findViewById(R.id.text_app_version);
        assertEquals("Guess My Age", title.getText().toString());
        // Only containment is checked, so the version text may carry other words around
        // versionName.
        assertTrue(version.getText().toString().contains(
                splash.getPackageManager().getPackageInfo(splash.getPackageName(), 0).versionName));
        assertEquals("fonts/Rosemary.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("fonts/Rosemary.ttf", shadowOf(version.getTypeface()).getFontDescription().getFamilyName());

        // Back pressed during the delay neither finishes the screen nor starts the next one early.
        splash.onBackPressed();
        // Nothing has started at 1700 ms and the next screen has started by 1800 ms of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself as it starts the main screen, so it does not stay on
        // the back stack.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen opens with a dialog already showing, before any user action.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, main.mPager.getCurrentItem());
    }
}
