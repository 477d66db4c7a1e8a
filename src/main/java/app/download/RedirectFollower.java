/*
 * Takes the Location header from the download link's header response and checks that target with
 * Mp3HeaderCheck.
 */
package app.download;

import app.core.CloudManager;

import okhttp3.Response;

/**
 * Once the cloud provider server responds with the download page, this class will be called to follow
 * the redirection initiated by the provider server to download the mp3 from the real location.
 */
public class RedirectFollower implements CloudManager.CloudManagerHeaderListener {

	public final DownloadPageListener parent;

	public RedirectFollower(DownloadPageListener parent) {
		this.parent = parent;
	}

	@Override
	public void onHeaderResult(Response response, String url) {
		String mp3Url = response.header("location");
		if (mp3Url != null && !mp3Url.isEmpty()) {
			mp3Url = "https:" + mp3Url;
			parent.source.getManager().fetchHeaders(mp3Url, new Mp3HeaderCheck(this, mp3Url), null);
		} else
			parent.listener.onResponse(null);
	}

	@Override
	public void onFailure(boolean mayHaveStarted) {
		parent.listener.onResponse(null);
	}
}
