/*
 * Extracts a key from the converter page and issues the check request whose reply
 * ConversionStatusListener handles; any missing piece answers null.
 */
package app.download;

import app.core.CloudManager;

import com.calnebex.mucize.model.ISource;

import okhttp3.Response;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Download handler to get the key parameter from the converter page and start the conversion
 * check request with it.
 */
public class ConverterPageListener implements CloudManager.CloudManagerDownloadListener {

	public final ShiftedSource resolver;
	public final ISource.SourceListener listener;

	public ConverterPageListener(ShiftedSource resolver, ISource.SourceListener listener) {
		this.resolver = resolver;
		this.listener = listener;
	}

	@Override
	public void onDownloadResult(Response response, String res) {
		if (response == null || response.body() == null) {
			listener.onResponse(null);
			return;
		}

		// Example: if the text after ytmp3.js is "?k=abc&=x", the &= split leaves "?k=abc", and
		// the = split yields "abc", which is then passed through shiftChars.
		String parts[] = res.split("ytmp3.js");
		if (parts.length > 1) {
			parts = parts[1].split("&=");
			if (parts.length > 1) {
				parts = parts[0].split("=");
				if (parts.length > 1) {
					String mp3Url = resolver.shiftChars(parts[1]);
					// The same timestamp appears in the callback name and, plus two, as the
					// trailing query value.
					long time = new Date().getTime();
					String checkUrl = "https://x" + resolver.getHosts()[0] + "/check.php?callback=jQuery331011961428652398554_" + time + "&v=" + resolver.getFileName() + "&f=mp3&k=" + mp3Url + "&_=" + (time + 2);
					Map<String, String> headers = new HashMap<>();
					// The check request carries the source's referer prefix as its Referer header.
					headers.put("Referer", resolver.getRefererPrefix());
					resolver.getClient().download(checkUrl, new ConversionStatusListener(this), headers);
				} else
					listener.onResponse(null);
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
