package com.github.amlcurran.showcaseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for ShowcaseView, the overlay that points out a view: a FrameLayout; c() hides it.
 */
public class ShowcaseView extends FrameLayout {

    public ShowcaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** hide */
    public void c() {
        setVisibility(GONE);
    }
}
