/*
 * Prepares the activity's media player bar for the fade-in animation that
 * SavedSongsFragment.playSong starts.
 */
package app.browse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calnebex.mucize.MainActivity;

public class PlayAnimationListener extends AnimatorListenerAdapter {
    public final SavedSongsFragment savedSongsFragment;

    public PlayAnimationListener(SavedSongsFragment savedSongsFragment) {
        this.savedSongsFragment = savedSongsFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // When the animation starts, the bar is made visible at alpha 0, so the animation to alpha
        // 1 fades it in from fully transparent; the activity is cast because the accessor returns
        // a raw WeakReference.
        super.onAnimationStart(animation);
        ((MainActivity) SavedSongsFragment.getActivityRef(savedSongsFragment).get()).mediaPlayerLayout.setVisibility(View.VISIBLE);
        ((MainActivity) SavedSongsFragment.getActivityRef(savedSongsFragment).get()).mediaPlayerLayout.setAlpha(0f);
    }
}
