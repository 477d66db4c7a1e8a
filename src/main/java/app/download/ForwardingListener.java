/*
 * Passes the download step's result, a URL or null, unchanged to the original source listener.
 */
package app.download;

import com.calnebex.mucize.model.ISource;

/**
 * This is the download step callback implementation for ShiftedSource. The download handler would
 * return the MP3 URL, which now needs to be invoked asynchronously from the caller. This class
 * is the final step to propagate the mp3 URL back to the caller via the {@link com.calnebex.mucize.model.ISource.SourceListener}
 * instance.
 */
public class ForwardingListener implements ISource.SourceListener {

	public final DownloadStatusListener parent;

	public ForwardingListener(DownloadStatusListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(String mp3Url) {
		// Walks DownloadStatusListener, then ConversionStatusListener, then ConverterPageListener
		// to reach the listener passed into the chain.
		parent.parent.parent.listener.onResponse(mp3Url);
	}
}
