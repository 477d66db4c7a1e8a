/*
 * Builds a search-results URL for a query and page and downloads it, leaving the parsing to
 * SearchPageListener, which reports back through SearchManagerListener.
 */
package app.core;

import com.calnebex.mucize.model.SearchResult;

import app.config.ServerConfig;

import java.net.URLEncoder;

/**
 * Class to handle the search resolver step
 */
public class SearchManager {

	public void search(String search, int page, CloudManager manager, SearchManagerListener listener) {
		try {
			String encodedQuery = URLEncoder.encode(search, "UTF-8");
			String searchUrl = AppUtils.decryptString(ServerConfig.SEARCH_HOST)+"results?sp=EgIQAQ%3D%3D&search_query="+encodedQuery+"&page="+page;
			// URLEncoder turns spaces into '+', which is then rewritten across the whole URL, so
			// "lo fi" is sent as "lo%20fi".
			manager.download(searchUrl.replace("+", "%20"), new SearchPageListener(this, listener), null);
		} catch (Exception e) {
			// A failure while encoding or starting the download still reaches the listener through
			// onError.
			e.printStackTrace();
			listener.onError();
		}
	}

	/**
	 * Listener interface for the results invoker
	 */
	public interface SearchManagerListener {
		void onResults(SearchResult result);
		void onError();
	}
}
