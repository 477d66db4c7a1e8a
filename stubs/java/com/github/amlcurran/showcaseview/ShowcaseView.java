package com.github.amlcurran.showcaseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for ShowcaseView, the overlay that points out a view: a FrameLayout; hide() hides it.
 */
public class ShowcaseView extends FrameLayout {

    public ShowcaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        // Hides at once, with no fade-out and no hide events, unlike the library's hide().
        setVisibility(GONE);
    }
}
