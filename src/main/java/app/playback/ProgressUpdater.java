package app.playback;

import com.calnebex.mucize.service.BackgroundAudioService;

public class ProgressUpdater implements Runnable {

	public final BackgroundAudioService service;

	public ProgressUpdater(BackgroundAudioService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (BackgroundAudioService.getPlayer(service).isPlaying()) {
			try {
				BackgroundAudioService.updateMetadataPosition(service);
			} catch (Exception e) {
				c.b.a.a_2.a(e);
			}
		}
		BackgroundAudioService.getHandler(service).postDelayed(this, 500L);
	}
}
