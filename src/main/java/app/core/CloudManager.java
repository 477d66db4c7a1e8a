/*
 * Runs every HTTP call asynchronously on OkHttp's threads and posts each result or failure to the
 * main looper. All paths meet in call, which reads the body as text and hands the rebuilt response
 * to a Reply. fetchJson's Reply turns a non-2xx status or a parse error into an exception, and
 * call catches that and reports it as a failure. A failure reports whether a network was available
 * at that moment.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.config.ServerConfig;

import com.calnebex.mucize.model.PlaylistResult;
import com.calnebex.mucize.model.Result;
import com.calnebex.mucize.model.SearchResult;
import com.calnebex.mucize.model.SourceResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.function.Consumer;

/**
 * HTTP client of the app over OkHttp. Every answer arrives on the main looper; onFailure(online)
 * says whether the device had a network when the call failed. download and fetchHeaders hand any
 * HTTP answer to the listener (fetchHeaders does not follow redirects).
 *
 * Cloud backend (ServerConfig.CLOUD_HOST, JSON read with Gson; an answer that is not 2xx or not
 * that JSON is a failure):
 * GET playlist?id=ID&description=DESC: {"type":"songs","veriler":[song...]} is a SearchResult, any
 *     other type a PlaylistResult {"type","id","style":{...},"veriler":[{"id","title"}...]}.
 * GET search?q=QUERY&page=N: a SearchResult, songs as {"videoid","videoisim","artist","duration","videoresim"}.
 * GET source?id=VIDEO_ID: a SourceResult {"sourceId": the mp3 URL, or "" when there is none}.
 * POST feedback, POST rate: the form as a JSON body; the answer is not read.
 */
public class CloudManager {

	private final Context context;
	private final OkHttpClient client = new OkHttpClient();
	/**
	 * newBuilder shares the connection pool and dispatcher with client. Redirects are off, so
	 * fetchHeaders sees a 3xx answer and its Location header.
	 */
	private final OkHttpClient headClient = client.newBuilder().followRedirects(false).followSslRedirects(false).build();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();

	public CloudManager(Context context) {
		// The application context is kept so no activity is held. It is used only to check network
		// state when a call fails.
		this.context = context.getApplicationContext();
	}

	public void download(String url, CloudManagerDownloadListener listener, Map<String, String> headers) {
		// Any status code, errors included, reaches the listener; only transport or read errors go
		// to onFailure.
		call(client, request(url, headers).build(),
				(response, body) -> handler.post(() -> listener.onDownloadResult(response, body)), listener::onFailure);
	}

	public void fetchHeaders(String url, CloudManagerHeaderListener listener, Map<String, String> headers) {
		// A HEAD answer has no body, so the text read is empty and only the headers and status
		// matter.
		call(headClient, request(url, headers).head().build(),
				(response, body) -> handler.post(() -> listener.onHeaderResult(response, url)), listener::onFailure);
	}

	public void fetchPlaylist(String id, String description, CloudManagerListener listener) {
		fetchJson("playlist?id=" + encode(id) + "&description=" + encode(description), body -> {
			JsonElement json = JsonParser.parseString(body);
			JsonElement type = json.getAsJsonObject().get("type");
			// A "songs" type selects SearchResult; a missing type or any other value selects
			// PlaylistResult. A body that is not a JSON object throws, and that is reported as a
			// failure.
			boolean songs = type != null && type.getAsString().equals("songs");
			return gson.fromJson(json, songs ? SearchResult.class : PlaylistResult.class);
		}, listener::onSearchResult, listener::onFailure);
	}

	public void searchSongs(String query, int page, CloudManagerListener listener) {
		fetchJson("search?q=" + encode(query) + "&page=" + page, body -> gson.fromJson(body, SearchResult.class),
				listener::onSearchResult, listener::onFailure);
	}

	public void fetchSource(String videoId, CloudManagerSourceListener listener) {
		fetchJson("source?id=" + encode(videoId), body -> gson.fromJson(body, SourceResult.class),
				listener::onSourceResult, listener::onFailure);
	}

	public void send(String type, JSONObject form) {
		// Both callbacks do nothing, so the outcome of the POST is never seen.
		RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), form.toString());
		call(client, request(AppUtils.decryptString(ServerConfig.CLOUD_HOST) + type, null).post(body).build(),
				(response, text) -> {}, online -> {});
	}

	private <T> void fetchJson(String path, Parser<T> parser, Consumer<T> answer, Consumer<Boolean> failure) {
		call(client, request(AppUtils.decryptString(ServerConfig.CLOUD_HOST) + path, null).build(), (response, body) -> {
			// Thrown inside the Reply, this is caught in onResponse and turned into onFailure.
			if (!response.isSuccessful())
				throw new IOException("HTTP " + response.code());
			T result = parser.parse(body);
			if (result == null)
				throw new IOException("empty answer");
			// Parsing runs on OkHttp's thread; only the finished result is posted to the main
			// looper.
			handler.post(() -> answer.accept(result));
		}, failure);
	}

	private Request.Builder request(String url, Map<String, String> headers) {
		Request.Builder builder = new Request.Builder().url(url);
		// builder.header replaces any earlier value with the same name.
		if (headers != null)
			for (Map.Entry<String, String> header : headers.entrySet())
				builder.header(header.getKey(), header.getValue());
		return builder;
	}

	/**
	 * Runs the request; the body is read here (and kept readable in the response handed on), a failed
	 * or unreadable call reports onFailure with the network state.
	 */
	private void call(OkHttpClient httpClient, Request request, Reply reply, Consumer<Boolean> failure) {
		httpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(failure);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					ResponseBody responseBody = response.body();
					// string() reads the whole body and closes it. The response is therefore
					// rebuilt with a new body holding the same text and content type, so listeners
					// can read it again.
					String body = responseBody.string();
					reply.answer(response.newBuilder().body(ResponseBody.create(responseBody.contentType(), body)).build(), body);
				} catch (Exception e) {
					fail(failure);
				}
			}
		});
	}

	private void fail(Consumer<Boolean> failure) {
		// Network state is checked when the failure happens, on the main thread.
		handler.post(() -> failure.accept(AppUtils.isNetworkAvailable(context)));
	}

	private static String encode(String value) {
		try {
			// Java always supports UTF-8, so the catch branch does not run in practice. Spaces
			// encode as "+".
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private interface Reply {
		void answer(Response response, String body) throws Exception;
	}

	private interface Parser<T> {
		T parse(String body) throws Exception;
	}

	public interface CloudManagerDownloadListener {
		void onDownloadResult(Response response, String body);
		void onFailure(boolean online);
	}

	public interface CloudManagerHeaderListener {
		void onHeaderResult(Response response, String url);
		void onFailure(boolean online);
	}

	public interface CloudManagerListener {
		void onSearchResult(Result result);
		void onFailure(boolean online);
	}

	public interface CloudManagerSourceListener {
		void onSourceResult(SourceResult result);
		void onFailure(boolean online);
	}
}
