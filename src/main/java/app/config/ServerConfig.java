/*
 * Holds the base addresses that the network code builds its requests from. Each public field is
 * read once, when the class loads: it takes the matching system property if that is set, and its
 * default otherwise. The fields are not final, so other code can still reassign them later.
 */
package app.config;

/**
 * Addresses of the servers the app talks to. They point at the stand-in server on this machine
 * (HTTPS_PORT / HTTP_PORT on 127.0.0.1, names under mucize.test resolved by a hosts file); each can
 * be changed with the system property "mucize." + its name. The values are plain: decryptString
 * hands them back unchanged.
 */
public class ServerConfig {

	/**
	 * Every default host address below is built on this port.
	 */
	public static final int HTTPS_PORT = 8443;
	public static final int HTTP_PORT = 8080;

	/** Search result pages; ends with "/" (SearchManager appends "results?..."). */
	public static String SEARCH_HOST = setting("SEARCH_HOST", "https://search.mucize.test:" + HTTPS_PORT + "/");
	/** Download page converter used by DownloadSource; no trailing "/" (paths start with "/"). */
	public static String CONVERTER_HOST = setting("CONVERTER_HOST", "https://convert.mucize.test:" + HTTPS_PORT);
	/** Cloud backend of CloudManager; ends with "/". */
	public static String CLOUD_HOST = setting("CLOUD_HOST", "https://cloud.mucize.test:" + HTTPS_PORT + "/");
	/**
	 * ShiftedSource's hosts, comma separated, each "name:port": the first serves the converter page
	 * and, prefixed with "x", check.php and progress.php; the answers' "sid" picks the file host.
	 */
	public static String SHIFTED_HOSTS = setting("SHIFTED_HOSTS", "shift.mucize.test:" + HTTPS_PORT + ",files.mucize.test:" + HTTPS_PORT);

	/**
	 * Reads the property "mucize." + name, so SEARCH_HOST looks up "mucize.SEARCH_HOST". The given
	 * default comes back when that property is not set.
	 */
	static String setting(String name, String value) {
		return System.getProperty("mucize." + name, value);
	}
}
