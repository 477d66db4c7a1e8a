/*
 * Animation listener that, when the animation starts, makes the activity's media player layout
 * visible but fully transparent, so the animation begins from a player that is laid out but not
 * yet seen.
 */
package app.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calnebex.mucize.MainActivity;

public class RevealOnAnimStart extends AnimatorListenerAdapter {

    public final MainActivity activity;

    public RevealOnAnimStart(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.mediaPlayerLayout.setVisibility(View.VISIBLE);
        activity.mediaPlayerLayout.setAlpha(0.0f);
    }
}
