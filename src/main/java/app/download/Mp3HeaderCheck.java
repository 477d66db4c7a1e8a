/*
 * Confirms that the redirect target serves audio/mpeg and then reports that URL; any other type,
 * or a failed header request, answers null.
 */
package app.download;

import app.core.CloudManager;

import okhttp3.Response;

/**
 * This is the last step of the download done by {@link DownloadSource}. Once the redirection
 * has been followed and the final URL is known, this class will be called to check the headers
 * if mp3 download is possible from the given URL. Otherwise the source responds with null.
 */
public class Mp3HeaderCheck implements CloudManager.CloudManagerHeaderListener {

	public final RedirectFollower parent;
	public final String url;

	public Mp3HeaderCheck(RedirectFollower parent, String url) {
		this.parent = parent;
		this.url = url;
	}

	@Override
	public void onHeaderResult(Response response, String url) {
		// Reports the URL stored at construction, not the url argument of this callback.
		String contentType = response.header("Content-Type");
		// Only the exact value audio/mpeg passes; a value carrying parameters, such as a charset
		// suffix, is rejected.
		if (contentType != null && contentType.equals("audio/mpeg"))
			parent.parent.listener.onResponse(this.url);
		else
			parent.parent.listener.onResponse(null);
	}

	@Override
	public void onFailure(boolean mayHaveStarted) {
		parent.parent.listener.onResponse(null);
	}
}
