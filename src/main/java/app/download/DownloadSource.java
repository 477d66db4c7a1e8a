/*
 * Resolves a song through the converter's download page. check starts a chain of callbacks,
 * DownloadPageListener, then RedirectFollower, then Mp3HeaderCheck. Each step ends in the listener
 * with a URL or null.
 */
package app.download;

import android.widget.TextView;

import app.config.ServerConfig;
import app.core.AppUtils;
import app.core.CloudManager;

import com.calnebex.mucize.model.ISource;

/**
 * Source that resolves the mp3 URL through the download page of a cloud media conversion service.
 * The resolving process is executed through multiple stages, each initiated from a callback.
 */
public class DownloadSource implements ISource {

	public String videoId;
	public CloudManager manager;
	public boolean stopped;

	public DownloadSource(String videoId, CloudManager manager, TextView statusView) {
		this.videoId = videoId;
		this.manager = manager;
		stopped = false;
	}

	@Override
	public void check(ISource.SourceListener listener) {
		// the download page needs to be fetched first to get the cookies and the mp3 URL for download
		String convertUrl = AppUtils.decryptString(ServerConfig.CONVERTER_HOST)+"/download/?video=https://www.youtube.com/watch?v="+videoId;
		manager.download(convertUrl, new DownloadPageListener(this, listener), null);
	}

	@Override
	public void download(SourceListener listener) {}

	@Override
	public void stop() {
		stopped = true;
	}

	@Override
	public String getSourceName() {
		// Returns the fully qualified class name, e.g. app.download.DownloadSource.
		return getClass().getName().toString();
	}

	public String getVideoId() {
		return videoId;
	}

	public CloudManager getManager() {
		return manager;
	}
}
