package com.nordalia.guess_my_age.scroller;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The pager's scroller with a slower page animation: every scroll runs over SCROLL_DURATION
 * milliseconds, whatever duration the pager asks for.
 */
public class CustomScroller extends Scroller {

    public static final int SCROLL_DURATION = 1000;

    public CustomScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}
