/*
 * A TextView used as a title bar: setTitle sets its text, and each touch records an x position
 * that the click listener reads to pick a side.
 */
package com.gallania.amazing.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** The page's title bar; a tap on it reports the half that was tapped (LEFT or RIGHT). */
public class WgActionBar extends TextView {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public interface OnWgActionBarBaseListener {
        void onWgActionBarClick(int direction);
    }

    private float touchX;

    public WgActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setOnWgActionBarBaseListener(final OnWgActionBarBaseListener listener) {
        // Compares the last touch x with the middle: on a 400 px bar, x 150 gives LEFT and x 200
        // gives RIGHT. A performClick with no touch reads the starting 0, so it gives LEFT. This
        // replaces any earlier click listener.
        setOnClickListener(v -> listener.onWgActionBarClick(touchX < getWidth() / 2f ? LEFT : RIGHT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super runs, because super may start the click from this up event, and the
        // listener must see this event's x.
        touchX = event.getX();
        return super.onTouchEvent(event);
    }
}
