/*
 * Resolves a song's mp3 URL with one backend request, made in check. The URL goes to the listener
 * saved there, or null when the backend has none or the call fails.
 */
package app.download;

import android.widget.TextView;

import app.core.CloudManager;

import com.calnebex.mucize.model.ISource;
import com.calnebex.mucize.model.SourceResult;

/**
 * Source that asks the cloud backend for the song: its answer's sourceId is the mp3 URL, an empty
 * one means the backend has none.
 */
public class CloudSource implements ISource, CloudManager.CloudManagerSourceListener {

	public final String videoId;
	public final CloudManager manager;
	public boolean stopped;
	public ISource.SourceListener listener;

	public CloudSource(String videoId, CloudManager manager, TextView statusView) {
		this.videoId = videoId;
		this.manager = manager;
	}

	@Override
	public void check(ISource.SourceListener listener) {
		// Must be stored before the request, because the callbacks report through it.
		this.listener = listener;
		manager.fetchSource(videoId, this);
	}

	@Override
	public void download(ISource.SourceListener listener) {}

	@Override
	public void stop() {
		stopped = true;
	}

	@Override
	public String getSourceName() {
		return getClass().getName();
	}

	@Override
	public void onSourceResult(SourceResult result) {
		String mp3Url = result.getSourceId();
		// A missing or empty sourceId becomes null, the same as a failure.
		listener.onResponse(mp3Url == null || mp3Url.isEmpty() ? null : mp3Url);
	}

	@Override
	public void onFailure(boolean online) {
		// The listener only ever gets null here, whether or not the device was online.
		listener.onResponse(null);
	}
}
