/*
 * Parses the converter's check response and picks the next step: a direct download when the file
 * is already converted, otherwise progress polling. Every failure is reported to the source
 * listener as null.
 */
package app.download;

import app.core.CloudManager;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * This is the conversion invoker callback to handle the response from the conversion API. If the response
 * indicates a failure, a null result is returned to the caller. If the conversion is already finished,
 * the download step is started directly, otherwise the progress polling is started.
 */
public class ConversionStatusListener implements CloudManager.CloudManagerDownloadListener {

	public final ConverterPageListener parent;

	public ConversionStatusListener(ConverterPageListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDownloadResult(Response response, String downloadResult) {
		// Drops a fixed 42-character prefix and the last character before parsing; a shorter
		// response throws and is reported as null by the catch.
		String json = downloadResult.substring(42);
		json = json.substring(0, json.length()-1);
		try {
			JSONObject progressJson = new JSONObject(json);
			// The hash is stored on the source before branching, even when the title check then
			// fails.
			parent.resolver.setFileId(progressJson.getString("hash"));

			if (!progressJson.getString("title").equals("title")) {

				// Requires an empty error and a positive ce; in every other case, including a
				// non-empty error, the code falls back to polling.
				if(progressJson.getString("error").isEmpty() && progressJson.getInt("ce") > 0) {
					parent.resolver.setServerIndex(Integer.parseInt(progressJson.getString("sid")));

					parent.resolver.download(new ResolveStepListener(this));

				} else
					parent.resolver.pollProgress(new DownloadStatusListener(this));

			} else
				parent.listener.onResponse(null);

		} catch (Exception ex) {
			parent.listener.onResponse(null);
		}
	}

	@Override
	public void onFailure(boolean mayHaveStarted) {
		parent.listener.onResponse(null);
	}
}
