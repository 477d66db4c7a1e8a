/*
 * Pauses the player on any broadcast it receives, but only when a player exists and is playing. It
 * calls the player directly, so the session state and notification stay as they were.
 */
package app.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnebex.mucize.service.BackgroundAudioService;

public class NoisyReceiver extends BroadcastReceiver {

	public final BackgroundAudioService service;

	public NoisyReceiver(BackgroundAudioService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BackgroundAudioService.getPlayer(service) != null &&
				BackgroundAudioService.getPlayer(service).isPlaying()) {
			BackgroundAudioService.getPlayer(service).pause();
		}
	}
}
