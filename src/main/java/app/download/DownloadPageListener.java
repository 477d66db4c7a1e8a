/*
 * Reads the download link and the first session cookie from the converter's download page. It then
 * requests only the headers of that link, sending the cookie and a matching referer, so that
 * RedirectFollower can read the redirect target. A missing response, link or cookie answers null.
 */
package app.download;

import app.config.ServerConfig;
import app.core.AppUtils;
import app.core.CloudManager;

import com.calnebex.mucize.model.ISource;

import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to handle mp3 download from the cloud provider downloader invoked by
 * {@link DownloadSource}. This class is initiated when the download page from the provider
 * is invoked with the referenced YouTube video ID. The download handler will find the download
 * URL within the page and will invoke a {@link RedirectFollower} to follow the server redirection
 * for the download step.
 */
public class DownloadPageListener implements CloudManager.CloudManagerDownloadListener {

	public final DownloadSource source;
	public final ISource.SourceListener listener;

	public DownloadPageListener(DownloadSource source, ISource.SourceListener listener) {
		this.source = source;
		this.listener = listener;
	}

	@Override
	public void onDownloadResult(Response response, String downloadResult) {
		if (response == null || response.body() == null) {
			listener.onResponse(null);
			return;
		}
		// Only the element with id download is used; its href is appended to the decrypted
		// converter host.
		Element downloadElement = Jsoup.parse(downloadResult).getElementById("download");
		if (downloadElement != null) {
			String mp3Url = AppUtils.decryptString(ServerConfig.CONVERTER_HOST)+downloadElement.attr("href");
			List<String> cookies = response.headers("set-cookie");
			if (cookies.size() > 0) {
				// Keeps the name=value pair before the first semicolon, e.g. "sid=abc; Path=/"
				// becomes "sid=abc"; later cookies are ignored.
				String cookie = cookies.get(0).split(";")[0];

				Map<String, String> headers = new HashMap<>();
				headers.put("cookie", cookie);
				// This is the same page URL that DownloadSource.check fetched.
				headers.put("referer", AppUtils.decryptString(ServerConfig.CONVERTER_HOST)+"/download/?video=https://www.youtube.com/watch?v="+source.getVideoId());
				source.getManager().fetchHeaders(mp3Url, new RedirectFollower(this), headers);
			} else
				listener.onResponse(null);
		} else
			listener.onResponse(null);
	}

	@Override
	public void onFailure(boolean mayHaveStarted) {
		listener.onResponse(null);
	}
}
