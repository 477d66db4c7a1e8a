/*
 * Translates media session transport calls into actions on BackgroundAudioService's shared player,
 * session, handler and notification, all reached through its static accessors. Play and pause read
 * the session's recorded playback state to choose a branch, so each handler also writes the new
 * state back through setPlaybackState. The two play-from handlers load a new source with reset,
 * setDataSource and prepareAsync. The progress updater is removed from the handler whenever
 * playback leaves or switches, and is reposted through scheduleProgressUpdate on resume.
 */
package app.playback;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.calnebex.mucize.model.SerializableWrapper;
import com.calnebex.mucize.model.Song;
import com.calnebex.mucize.service.BackgroundAudioService;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.LinkedHashMap;

public class MediaSessionCallback extends MediaSessionCompat.Callback {

	public final BackgroundAudioService service;

	public MediaSessionCallback(BackgroundAudioService service) {
		this.service = service;
	}

	// resumes playback when the session is paused or buffering
	@Override
	public void onPlay() {
		super.onPlay();

		// Without audio focus the request is ignored and the state stays unchanged.
		if(!service.requestAudioFocus()) {
			return;
		}

		int state = BackgroundAudioService.getMediaSession(service).getController().getPlaybackState().getState();

		// Any other state, such as stopped or playing, only cancels the notification and does not
		// start the player.
		if (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PAUSED) {
			BackgroundAudioService.getMediaSession(service).setActive(true);
			BackgroundAudioService.getPlayer(service).start();
			service.setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
			service.showNotification();
			service.scheduleProgressUpdate();
		} else
			service.cancelNotification();
	}

	// pauses playback
	@Override
	public void onPause() {
		super.onPause();

		// The session state decides the branch. When the state is playing and the player is
		// running, the player pauses and the notification stays. When the state is playing but the
		// player is idle, the notification is dropped. Any other state resets the player.
		if (BackgroundAudioService.getMediaSession(service).getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
			if (BackgroundAudioService.getPlayer(service).isPlaying()) {
				BackgroundAudioService.getPlayer(service).pause();
				service.showNotification();
			} else
				service.cancelNotification();
		} else {
			BackgroundAudioService.getPlayer(service).reset();
			service.cancelNotification();
		}

		// Whatever the branch, the session ends paused and inactive, and progress updates stop.
		service.setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
		BackgroundAudioService.getMediaSession(service).setActive(false);
		BackgroundAudioService.getHandler(service).removeCallbacks(BackgroundAudioService.getProgressUpdater(service));
	}

	// stops playback
	@Override
	public void onStop() {
		super.onStop();

		// onPlay resumes only from buffering or paused, so after a stop a new play-from call is
		// needed.
		BackgroundAudioService.getPlayer(service).reset();

		service.cancelNotification();

		service.setPlaybackState(PlaybackStateCompat.STATE_STOPPED);

		BackgroundAudioService.getHandler(service).removeCallbacks(BackgroundAudioService.getProgressUpdater(service));
		BackgroundAudioService.getMediaSession(service).setActive(false);
	}

	// seeks to the given position
	@Override
	public void onSeekTo(long position) {
		super.onSeekTo(position);

		// The cast truncates positions beyond Integer.MAX_VALUE milliseconds, about 24.8 days.
		BackgroundAudioService.getPlayer(service).seekTo((int) position);
	}

	// plays a streamed song from the given URL
	@Override
	public void onPlayFromUri(String uri, Bundle extras) {
		super.onPlayFromUri(uri, extras);

		// Stops position updates for the old track before switching.
		BackgroundAudioService.getHandler(service).removeCallbacks(BackgroundAudioService.getProgressUpdater(service));

		Song q = (Song)extras.getSerializable("song");

		// The thumbnail is replaced even when no song is supplied, in which case nothing else
		// happens.
		BackgroundAudioService.setThumbnail(service, (Bitmap) extras.getParcelable("thumbnail"));

		if(q != null) {

			q.setThumbnail(BackgroundAudioService.getThumbnail(service));

			service.setPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
			service.cancelNotification();
			try {
				// Streams start at zero buffered percent. reset must precede setDataSource because
				// MediaPlayer accepts a new source only in its idle state.
				BackgroundAudioService.setBufferPercent(service, 0L);
				BackgroundAudioService.getPlayer(service).reset();
				BackgroundAudioService.getPlayer(service).setDataSource(uri);
				BackgroundAudioService.getPlayer(service).prepareAsync();

				service.updateMetadata(q);
			} catch (IOException | IllegalStateException ex) {
				// Either failure is logged, and the session is put into the error state instead of
				// rethrowing.
				Crashlytics.logException(ex);
				service.setPlaybackState(PlaybackStateCompat.STATE_ERROR);
			}
		}
	}

	// plays a local song from the media store id
	@Override
	public void onPlayFromMediaId(String mediaId, Bundle extras) {
		super.onPlayFromMediaId(mediaId, extras);

		// A non-numeric mediaId throws NumberFormatException here; for example, "42" becomes the
		// media store URI ending in /audio/media/42.
		long id = Long.parseLong(mediaId);
		Uri trackUri = ContentUris.withAppendedId(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				id);

		BackgroundAudioService.getHandler(service).removeCallbacks(BackgroundAudioService.getProgressUpdater(service));

		Song q = (Song)extras.getSerializable("song");

		if(q != null) {

			service.setPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
			service.cancelNotification();
			try {

				// Local files are marked fully buffered; unlike the stream path, the thumbnail is
				// not updated.
				BackgroundAudioService.setBufferPercent(service, 100L);
				BackgroundAudioService.getPlayer(service).reset();
				BackgroundAudioService.getPlayer(service).setDataSource(service.getApplicationContext(), trackUri);
				BackgroundAudioService.getPlayer(service).prepareAsync();

				service.updateMetadata(q);
			} catch (IOException | IllegalStateException ex) {
				Crashlytics.logException(ex);
				service.setPlaybackState(PlaybackStateCompat.STATE_ERROR);
			}
		}
	}

	// handles the "setQueue" and "error" actions
	@SuppressWarnings(value = "unchecked")
	@Override
	public void onCustomAction(String action, Bundle extras) {
		super.onCustomAction(action, extras);

		// Only setQueue and error are handled; other actions do nothing beyond the superclass
		// call.
		if (action.equals("setQueue")) {
			String key = "songList";

			SerializableWrapper list = (SerializableWrapper)extras.getSerializable(key);

			// A missing wrapper leaves the current queue untouched.
			if (list != null)
				BackgroundAudioService.setSongs(service, (LinkedHashMap) list.get());
		}
		else if(action.equals("error")) {

			// Resetting discards the current source before the error state is published.
			BackgroundAudioService.getPlayer(service).reset();

			service.setPlaybackState(PlaybackStateCompat.STATE_ERROR);
		}
	}
}
