/*
 * Pushes the player's position to the service every 500 ms while playing, and reposts itself
 * unconditionally, so only removeCallbacks on the handler stops the loop. Update failures are
 * logged and do not break it.
 */
package app.playback;

import com.calnebex.mucize.service.BackgroundAudioService;
import com.crashlytics.android.Crashlytics;

public class ProgressUpdater implements Runnable {

	public final BackgroundAudioService service;

	public ProgressUpdater(BackgroundAudioService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (BackgroundAudioService.getPlayer(service).isPlaying()) {
			try {
				service.updateMetadataPosition();
			} catch (Exception e) {
				Crashlytics.logException(e);
			}
		}
		BackgroundAudioService.getHandler(service).postDelayed(this, 500L);
	}
}
