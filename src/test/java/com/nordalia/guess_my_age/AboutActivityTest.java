/*
 * Robolectric tests of the About screen, each opened from the intent that the main screen's About
 * menu item fires, so the screen gets the same component and extras a user would give it. The
 * tests cover the share button's chooser and the send intent inside it, the How to Play dialog and
 * its positive button, and the up arrow finishing the screen.
 */
package com.nordalia.guess_my_age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private AboutActivity activity;

    /** Opens the About screen as the main screen's About item does. */
    @Before
    public void openFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mToolBar.getMenu().performIdentifierAction(R.id.action_about, 0);
        // getNextStartedActivity takes the intent off the shadow's queue, and the About screen is
        // built from exactly that intent rather than a fresh one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void shareButtonOpensTheChooserWithSubjectAndText() {
        activity.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser that wraps the real send intent; the assertions below
        // unpack it from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.shared_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject string is expected twice on the send intent, as EXTRA_SUBJECT and as
        // EXTRA_TITLE.
        assertEquals(activity.getString(R.string.shared_subject), send.getStringExtra(Intent.EXTRA_TITLE));
        // The shared text is the body followed directly by the app info, with nothing between
        // them.
        assertEquals(activity.getString(R.string.shared_body) + activity.getString(R.string.shared_app_info),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void howToPlayButtonShowsTheDialogThatCloseDismisses() {
        activity.findViewById(R.id.btn_hints).performClick();
        AlertDialog hints = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hints.isShowing());
        hints.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal is handed on through the main looper, so the looper is drained before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hints.isShowing());
    }

    @Test
    public void upArrowFinishesTheScreen() {
        // The up arrow must be enabled on the action bar, or the home click below would test an
        // item the user cannot reach.
        assertTrue((activity.mActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
