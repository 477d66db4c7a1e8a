/*
 * Accepts a candidate mp3 URL for ShiftedSource only when its header response has Content-Type
 * exactly audio/mpeg, and then reports the stored URL. Any other type, or a failed request, gives
 * the listener null.
 */
package app.download;

import app.core.CloudManager;

import com.calnebex.mucize.model.ISource;

import okhttp3.Response;

/**
 * This class is invoked to check for validity of the mp3 URL. The mp3 URL
 * can only be validated using the response mime type header attribute, which also validates our download
 * operation to be successful.
 */
public class Mp3UrlCheck implements CloudManager.CloudManagerHeaderListener {

	public final ShiftedSource parent;
	public final ISource.SourceListener listener;
	public final String url;

	public Mp3UrlCheck(ShiftedSource parent, ISource.SourceListener listener, String url) {
		this.parent = parent;
		this.listener = listener;
		this.url = url;
	}

	@Override
	public void onHeaderResult(Response response, String res) {
		// A missing header counts as a rejection rather than an error.
		String contentType = response.header("Content-Type");

		if (contentType != null && contentType.equals("audio/mpeg"))
			listener.onResponse(url);
		else
			listener.onResponse(null);
	}

	@Override
	public void onFailure(boolean mayHaveStarted) {
		listener.onResponse(null);
	}
}
