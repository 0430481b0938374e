/*
 * Drives the main screen through its Yes and No buttons and its menu: six answers, one per card,
 * build an age that a result dialog reports, and the dialog's positive button goes back to the
 * first card with a fresh sum. answer clicks the buttons and returns the newest dialog, press
 * clicks a dialog button and drains the main looper, and play runs one round and closes its
 * result. Other tests cover recreation partway through, the pager's scroller, the help and About
 * items, and the back key's quit dialog.
 */
package com.nordalia.guess_my_age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalia.guess_my_age.scroller.CustomScroller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openMainScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Answers the next cards in turn, true for Yes, and gives the latest dialog shown. */
    private AlertDialog answer(boolean... yes) {
        for (boolean each : yes) {
            (each ? activity.btnYes : activity.btnNo).performClick();
        }
        // The newest dialog is the result only after a sixth answer; after fewer answers it is
        // whatever dialog was shown last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String resultText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_answer)).getText().toString();
    }

    /** Presses a dialog's button; the dialog hands the click on through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Draining the looper lets the dialog's click reach its listener before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays one round and closes its result with Done, giving the result's text. */
    private String play(boolean... yes) {
        AlertDialog result = answer(yes);
        String text = resultText(result);
        press(result, DialogInterface.BUTTON_POSITIVE);
        return text;
    }

    @Test
    public void sixAnswersThroughTheButtonsGiveTheAge() {
        // The first page's fragment view is the card image itself, made from grid_1.
        ImageView firstCard = (ImageView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(R.drawable.grid_1, shadowOf(firstCard.getDrawable()).getCreatedFromResId());
        long now = SystemClock.uptimeMillis();
        // A drag from x 300 to x 10 would turn a normal pager, but the page stays at 0, so only
        // the buttons move between cards.
        activity.mPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        activity.mPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        activity.mPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals(0, activity.mPager.getCurrentItem());

        // Yes on the first, third and fifth cards gives 1 + 4 + 16 = 21, so the cards are worth 1,
        // 2, 4, 8, 16 and 32 in order.
        boolean[] answers = {true, false, true, false, true, false};
        for (int page = 0; page < 5; page++) {
            answer(answers[page]);
            // Each of the first five answers moves the pager on by one page; the sixth brings up
            // the result instead.
            assertEquals(page + 1, activity.mPager.getCurrentItem());
        }
        Dialog result = answer(answers[5]);
        assertTrue(result.isShowing());
        assertEquals("Your age is 21 years!", resultText(result));
    }

    @Test
    public void resultSaysYearForOneAndTheOtherMessageForNoYes() {
        // A sum of 1 takes the singular year, and a sum of 0 shows the text_result_greater string
        // in place of an age.
        assertEquals("Your age is 1 year!", play(true, false, false, false, false, false));
        assertEquals(activity.getString(R.string.text_result_greater), play(false, false, false, false, false, false));
    }

    @Test
    public void doneGoesBackToTheFirstCardAndStartsAFreshSum() {
        // All six Yes answers give 1 + 2 + 4 + 8 + 16 + 32 = 63.
        AlertDialog result = answer(true, true, true, true, true, true);
        assertEquals("Your age is 63 years!", resultText(result));
        press(result, DialogInterface.BUTTON_POSITIVE);
        assertFalse(result.isShowing());
        assertEquals(0, activity.mPager.getCurrentItem());
        // Yes on the last card alone gives 32, not 63 + 32 = 95, which shows the earlier sum was
        // cleared.
        assertEquals("Your age is 32 years!", resultText(answer(false, false, false, false, false, true)));
    }

    @Test
    public void recreatingPartwayKeepsTheEarlierAnswers() {
        // Two Yes answers give 1 + 2 before recreation; four more Yes afterwards reach 63 only if
        // those two were kept, and the pager comes back on page 2.
        answer(true, true);
        activity = controller.recreate().get();
        assertEquals(2, activity.mPager.getCurrentItem());
        assertEquals("Your age is 63 years!", resultText(answer(true, true, true, true)));
    }

    @Test
    public void pagerRunsTheCustomScroller() throws Exception {
        // ViewPager holds its scroller in the private field mScroller, so it is read by
        // reflection.
        Field field = ViewPager.class.getDeclaredField("mScroller");
        field.setAccessible(true);
        assertTrue(field.get(activity.mPager) instanceof CustomScroller);
        activity.btnYes.performClick();
        // The page change after a Yes runs for SCROLL_DURATION, whatever duration the pager asked
        // for.
        assertEquals(CustomScroller.SCROLL_DURATION, ((CustomScroller) field.get(activity.mPager)).getDuration());
    }

    @Test
    public void howToPlayShowsOnOpeningAndFromTheHelpItem() {
        // After setup alone, the newest dialog is the How to Play dialog, already showing.
        AlertDialog hints = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(hints.isShowing());
        press(hints, DialogInterface.BUTTON_POSITIVE);
        assertFalse(hints.isShowing());

        assertTrue(activity.mToolBar.getMenu().performIdentifierAction(R.id.action_help, 0));
        Dialog again = ShadowDialog.getLatestDialog();
        // The help item builds a new dialog rather than reshowing the one just dismissed.
        assertTrue(again != hints && again.isShowing());
    }

    @Test
    public void aboutItemOpensTheAboutScreen() {
        assertTrue(activity.mToolBar.getMenu().performIdentifierAction(R.id.action_about, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
    }

    private AlertDialog pressBack() {
        // Closing the opening dialog first means the newest dialog found after the back key is the
        // quit dialog.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Back is sent as a full down and up key pair, as a device sends it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // Back alone does not finish the screen; it only asks.
        assertFalse(activity.isFinishing());
        return quit;
    }

    @Test
    public void backAsksAndQuitFinishes() {
        press(pressBack(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backThenRateUsOpensTheStorePageAndStays() {
        // The negative button opens the app's store page with a view intent and leaves the main
        // screen open.
        press(pressBack(), DialogInterface.BUTTON_NEGATIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.nordalia.guess_my_age",
                store.getData().toString());
        assertFalse(activity.isFinishing());
    }
}
