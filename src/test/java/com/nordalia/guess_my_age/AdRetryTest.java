/*
 * Checks when each screen's banner reloads, using the AdView shown here, which answers every
 * loadAd by posting a failed load to the main looper. countLoads wraps the screen's own listener
 * so each reported failure is counted and then passed on, and loadsAfterSeconds advances the
 * looper clock, returning and clearing the count. The main screen test covers the one-minute
 * retry, no retries while stopped, an immediate load on resume, and the end of retries once an ad
 * has loaded.
 */
package com.nordalia.guess_my_age;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The banner's retry rules, driven through each screen's own listener and the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
public class AdRetryTest {
    /** Load attempts that the ad view has reported back since the last look. */
    private int loads;

    /** Counts each load the ad view reports, then hands it to the screen's own listener. */
    private void countLoads(Activity activity, final AdListener screenListener) {
        ((AdView) activity.findViewById(R.id.adView)).setAdListener(new AdListener() {
            // The AdView only ever reports failures, so counting onAdFailedToLoad counts every
            // loadAd call whose result reached the main looper.
            @Override public void onAdFailedToLoad(int errorCode) {
                loads++;
                // Forwarding keeps the screen's own retry handling inside the loop being measured.
                screenListener.onAdFailedToLoad(errorCode);
            }
        });
        // The count starts at zero when the wrapper goes in, so loads reported before it are
        // ignored.
        loads = 0;
    }

    private int loadsAfterSeconds(int seconds) {
        // idleFor moves the looper clock forward and runs every task due in that span, including
        // retries and the failures they post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        int count = loads;
        // Clearing the count makes each call report only the loads in its own window.
        loads = 0;
        return count;
    }

    @Test
    public void mainScreenRetriesOnceAMinuteUntilTheFirstAd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.adLayout.getVisibility());
        countLoads(activity, activity.adListener);

        // Two failures in a row still give only one load, so a failure while a retry is pending
        // adds no second retry.
        activity.adListener.onAdFailedToLoad(2);
        activity.adListener.onAdFailedToLoad(2);
        // Nothing at 59 seconds and one load at 60 puts the retry exactly one minute after the
        // failure; that load fails too, giving another a minute later.
        assertEquals(0, loadsAfterSeconds(59));
        assertEquals(1, loadsAfterSeconds(1));
        assertEquals(1, loadsAfterSeconds(60));

        // While stopped, no retry fires even across two minutes.
        controller.pause().stop();
        assertEquals(0, loadsAfterSeconds(120));
        controller.restart().resume();
        // Resuming loads at once, without waiting for the minute.
        assertEquals(1, loadsAfterSeconds(0));

        activity.adListener.onAdLoaded();
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        // One load still comes in the next minute, but after it neither failures, two minutes of
        // waiting nor a restart bring another, and the banner stays visible.
        assertEquals(1, loadsAfterSeconds(60));
        activity.adListener.onAdFailedToLoad(2);
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        assertEquals(0, loadsAfterSeconds(120));
        controller.pause().stop().restart().resume();
        assertEquals(0, loadsAfterSeconds(0));
    }

    @Test
    public void aboutScreenHidesTheBannerAndRetriesUntilTheFirstAd() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.adLayout.getVisibility());
        countLoads(activity, activity.adListener);
        // The failure from the load made during setup was delivered before counting began, so the
        // one counted here is the retry a minute later.
        assertEquals(1, loadsAfterSeconds(60));

        activity.adListener.onAdLoaded();
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        assertEquals(1, loadsAfterSeconds(60));
        assertEquals(0, loadsAfterSeconds(120));
    }
}
