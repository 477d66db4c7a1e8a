/*
 * Cuts the JSON embedded after the quoted ytInitialData key out of a search-results page, walks a
 * fixed path to the result list, and turns each video entry into a Song. Every failure ends in the
 * listener's onError: a missing marker, a key missing along the path, or a failed download. A
 * successful parse always delivers one SearchResult, which may be empty.
 */
package app.core;

import com.calnebex.mucize.model.SearchResult;
import com.calnebex.mucize.model.Song;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download callback object to carry out the search resolver step. Scrapes the HTML result from YouTube
 * and will return the result back to the caller via {@link com.calnebex.mucize.model.SearchResult}
 */
public class SearchPageListener implements CloudManager.CloudManagerDownloadListener {

	public final SearchManager manager;
	public final SearchManager.SearchManagerListener listener;

	public SearchPageListener(SearchManager manager, SearchManager.SearchManagerListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onDownloadResult(Response response, String downloadResult) {
		// Without the marker the split yields one chunk, and the page is reported as an error.
		String chunks[] = downloadResult.split("\"ytInitialData\"");
		if (chunks.length > 1) {
			// Skips four characters after the key and keeps the text before the next fillerData
			// declaration; it is then trimmed and its final character dropped before JSON parsing.
			String chunks2[] = chunks[1].substring(4).split("var fillerData");
			if (chunks2.length > 0) {
				chunks2[0] = chunks2[0].trim();
				chunks2[0] = chunks2[0].substring(0, chunks2[0].length() - 1);
			} else {
				listener.onError();
				return;
			}
			try {
				JSONObject initialData= new JSONObject(chunks2[0]);
				// Any key missing along this path throws JSONException, so a changed page layout
				// yields onError.
				JSONArray contentJson = initialData.getJSONObject("contents").getJSONObject("twoColumnSearchResultsRenderer").
						getJSONObject("primaryContents").getJSONObject("sectionListRenderer").
						getJSONArray("contents").getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
				SearchResult result = new SearchResult();
				for (int i = 0; i < contentJson.length(); i++) {
					// A malformed entry also throws and drops the whole page, including entries
					// already added.
					JSONObject entry = contentJson.getJSONObject(i);
					if (entry.has("videoRenderer")) {
						entry = entry.getJSONObject("videoRenderer");
						// Entries without lengthText are skipped; the third Song argument is
						// always empty.
						if (entry.has("lengthText")) {
							String videoId = entry.getString("videoId");
							String title = entry.getJSONObject("title").getString("simpleText");
							String length = entry.getJSONObject("lengthText").getString("simpleText");
							// Keeps only entries whose parsed duration is below 1200; a length
							// that parses to 1200 or more is dropped.
							if (AppUtils.parseDuration(length) < 1200)
								result.addResult(new Song(videoId, title, "", length));
						}
					}
				}
				listener.onResults(result);
			} catch (JSONException ex) {
				ex.printStackTrace();
				listener.onError();
			}
		} else
			listener.onError();
	}

	@Override
	public void onFailure(boolean isCancel) {
		listener.onError();
	}
}
