// Stand-in for the servers that MainActivity talks to (app.config.ServerConfig points at it): the
// search site, the cloud backend, converter A (DownloadSource), converter B (ShiftedSource), the mp3
// file hosts and the thumbnail host i.ytimg.com. One server on 127.0.0.1 (HTTPS on
// ServerConfig.HTTPS_PORT and on 443 when it may bind it, HTTP on ServerConfig.HTTP_PORT) picks the
// server by the Host header and answers from stubs/server/catalogue.json.
package stubserver;

import app.config.ServerConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Results per page of the search site and of the cloud search. */
    static final int PAGE_SIZE = 10;
    /** The feedback and rate forms received, each as "type body". */
    public static final List<String> FORMS = Collections.synchronizedList(new ArrayList<>());

    private static boolean started;

    private final Map<String, JsonObject> songs = new LinkedHashMap<>();
    private final Map<String, JsonObject> playlists = new HashMap<>();
    /** Converter B's key; its page shows it with every character one code up. */
    private final String key;
    /** Converter B's conversions: file id to video id, and the progress polls of each. */
    private final Map<String, String> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> polls = new ConcurrentHashMap<>();
    /** Converter A's sessions: cookie value to video id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();
    private final String searchHost = host(ServerConfig.SEARCH_HOST);
    private final String converterHost = host(ServerConfig.CONVERTER_HOST);
    private final String cloudHost = host(ServerConfig.CLOUD_HOST);
    private final String[] shiftedHosts = ServerConfig.SHIFTED_HOSTS.split(",");

    private StubServer(JsonObject catalogue) {
        for (JsonElement song : catalogue.getAsJsonArray("songs")) {
            songs.put(song.getAsJsonObject().get("id").getAsString(), song.getAsJsonObject());
        }
        for (JsonElement playlist : catalogue.getAsJsonArray("playlists")) {
            playlists.put(playlist.getAsJsonObject().get("id").getAsString(), playlist.getAsJsonObject());
        }
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder k = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            k.append(chars.charAt(random.nextInt(chars.length())));
        }
        key = k.toString();
    }

    /**
     * Starts the server once per JVM; when the HTTPS port is already bound, the server is taken to
     * be running (started by an earlier test sandbox of the same JVM).
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            String catalogue = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.catalogue",
                    "stubs/server/catalogue.json"))), StandardCharsets.UTF_8);
            StubServer server = new StubServer(JsonParser.parseString(catalogue).getAsJsonObject());
            SSLContext ssl = sslContext(System.getProperty("stub.keystore", "target/stub-server.p12"));
            InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            HttpsServer https;
            try {
                https = HttpsServer.create(new InetSocketAddress(loopback, ServerConfig.HTTPS_PORT), 0);
            } catch (BindException running) {
                return;
            }
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.serve(https);
            server.serve(HttpServer.create(new InetSocketAddress(loopback, ServerConfig.HTTP_PORT), 0));
            try {
                HttpsServer thumbnails = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
                thumbnails.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.serve(thumbnails);
            } catch (IOException notAllowed) {
                // Only root may bind 443; thumbnails then stay placeholders.
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    private static SSLContext sslContext(String keystore) throws Exception {
        char[] password = "stubpass".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(store, password);
        // Under Robolectric the JDK's own TLS fails (Conscrypt answers its EC parameters), so the
        // server takes Conscrypt's when it is installed.
        SSLContext ssl = Security.getProvider("Conscrypt") != null ? SSLContext.getInstance("TLS", "Conscrypt")
                : SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    private void serve(HttpServer http) {
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", e.toString(), null);
            } finally {
                exchange.close();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if (path.startsWith("/vi/")) {
            thumbnail(ex, path.split("/")[2]);
        } else if (host.equals(searchHost) && path.equals("/results")) {
            searchPage(ex, q.getOrDefault("search_query", ""), page(q.get("page")));
        } else if (host.equals(cloudHost)) {
            cloud(ex, path, q);
        } else if (host.equals(converterHost)) {
            converterA(ex, path, q);
        } else if (host.equals(host(shiftedHosts[0]))) {
            String page = "<html><head><script src=\"/js/ytmp3.js?k=" + shift(key) + "&=1\"></script></head>"
                    + "<body><form><input name=\"v\"></form></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page, null);
        } else if (host.equals("x" + host(shiftedHosts[0]))) {
            converterB(ex, path, q);
        } else if (host.equals(host(shiftedHosts[1]))) {
            mp3File(ex, path);
        } else {
            send(ex, 404, "text/plain", "no such server: " + host, null);
        }
    }

    // The search site: the catalogue songs whose title or artist holds the query, a page at a time
    // in ytInitialData; past the last page the result list has no section.
    private void searchPage(HttpExchange ex, String query, int page) throws IOException {
        JsonArray items = new JsonArray();
        for (JsonObject song : matches(query, page)) {
            JsonObject video = new JsonObject();
            video.addProperty("videoId", song.get("id").getAsString());
            video.add("title", simpleText(name(song)));
            video.add("lengthText", simpleText(song.get("length").getAsString()));
            JsonObject item = new JsonObject();
            item.add("videoRenderer", video);
            items.add(item);
        }
        JsonArray sections = new JsonArray();
        if (items.size() > 0) {
            JsonObject section = new JsonObject();
            section.add("itemSectionRenderer", object("contents", items));
            sections.add(section);
        }
        JsonObject data = object("contents", object("twoColumnSearchResultsRenderer",
                object("primaryContents", object("sectionListRenderer", object("contents", sections)))));
        String html = "<!DOCTYPE html><html><head><title>" + query + "</title></head><body><script>\n"
                + "window[\"ytInitialData\"] = " + data + ";\nvar fillerData = {\"page\": " + page + "};\n"
                + "</script></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html, null);
    }

    // The cloud backend (its API: app.core.CloudManager).
    private void cloud(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        JsonObject answer = new JsonObject();
        if (ex.getRequestMethod().equals("POST")) {
            FORMS.add(path.substring(1) + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer.addProperty("result", "ok");
        } else if (path.equals("/playlist") && playlists.containsKey(q.get("id"))) {
            JsonObject playlist = playlists.get(q.get("id"));
            if (playlist.has("songs")) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : playlist.getAsJsonArray("songs")) {
                    list.add(songs.get(id.getAsString()));
                }
                answer = songResult(list);
            } else {
                JsonArray children = new JsonArray();
                for (JsonElement id : playlist.getAsJsonArray("playlists")) {
                    JsonObject child = new JsonObject();
                    child.addProperty("id", id.getAsString());
                    child.add("title", playlists.get(id.getAsString()).get("title"));
                    children.add(child);
                }
                answer.addProperty("type", "playlists");
                answer.addProperty("id", q.get("id"));
                answer.add("style", playlist.get("style"));
                answer.add("veriler", children);
            }
        } else if (path.equals("/search")) {
            // No match on the page: a null list, the app's "no results".
            answer = songResult(matches(q.getOrDefault("q", ""), page(q.get("page"))));
        } else if (path.equals("/source")) {
            JsonObject song = songs.get(q.get("id"));
            boolean has = song != null && (!song.has("cloud") || song.get("cloud").getAsBoolean());
            answer.addProperty("sourceId", has ? "https://" + shiftedHosts[1] + "/cloud/" + q.get("id") + ".mp3" : "");
        } else {
            send(ex, 404, "application/json", "{\"error\":\"not found\"}", null);
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString(), null);
    }

    // Converter A: the download page leads on through a session cookie to a redirect to the file.
    private void converterA(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.equals("/download/")) {
            String video = q.getOrDefault("video", "");
            String id = video.substring(video.indexOf("v=") + 2);
            if (!songs.containsKey(id)) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><p>Video bulunamad\u0131.</p></body></html>", null);
                return;
            }
            String session = "s" + counter.incrementAndGet() + Long.toHexString(new SecureRandom().nextLong());
            sessions.put(session, id);
            String page = "<html><body><h1>" + name(songs.get(id)) + "</h1><a id=\"download\" href=\"/get/" + id
                    + ".mp3\">MP3 indir</a></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page, Map.of("Set-Cookie", "dl_session=" + session + "; Path=/; HttpOnly"));
        } else if (path.startsWith("/get/")) {
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            String id = path.substring(5).replace(".mp3", "");
            if (cookie == null || !cookie.startsWith("dl_session=") || !id.equals(sessions.get(cookie.substring(11)))) {
                send(ex, 403, "text/plain", "no session", null);
                return;
            }
            send(ex, 302, "text/plain", "", Map.of("Location", "//" + shiftedHosts[1] + "/dl/" + id + ".mp3"));
        } else {
            send(ex, 404, "text/plain", "not found", null);
        }
    }

    // Converter B: check.php starts (or finds) a conversion, progress.php reports it; JSONP.
    private void converterB(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        JsonObject answer = new JsonObject();
        if (path.equals("/check.php")) {
            JsonObject song = songs.get(q.get("v"));
            boolean known = song != null && key.equals(q.get("k"));
            boolean converted = known && song.has("converted") && song.get("converted").getAsBoolean();
            String fileId = known ? "f" + counter.incrementAndGet() + Integer.toHexString(q.get("v").hashCode()) : "";
            if (known) {
                files.put(fileId, q.get("v"));
                polls.put(fileId, converted ? 3 : 0);
            }
            answer.addProperty("hash", fileId);
            answer.addProperty("title", known ? name(song) : "title");
            answer.addProperty("error", "");
            answer.addProperty("ce", converted ? 1 : 0);
            answer.addProperty("sid", "1");
        } else if (path.equals("/progress.php")) {
            String id = q.getOrDefault("id", "");
            Integer done = files.containsKey(id) ? polls.merge(id, 1, (a, b) -> Math.min(3, a + b)) : null;
            answer.addProperty("progress", String.valueOf(done == null ? 0 : done));
            answer.addProperty("sid", "1");
            answer.addProperty("error", done == null ? "no such conversion" : "");
        } else {
            send(ex, 404, "text/plain", "not found", null);
            return;
        }
        send(ex, 200, "text/javascript; charset=utf-8", q.getOrDefault("callback", "") + "(" + answer + ")", null);
    }

    // The file host: /cloud/ID.mp3 (cloud backend), /dl/ID.mp3 (converter A), /FILE_ID/ID.mp3
    // (converter B, once converted).
    private void mp3File(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        String id = parts.length == 3 && parts[2].endsWith(".mp3") ? parts[2].substring(0, parts[2].length() - 4) : "";
        boolean ok = songs.containsKey(id) && (parts[1].equals("cloud") || parts[1].equals("dl")
                || (id.equals(files.get(parts[1])) && polls.get(parts[1]) >= 3));
        if (!ok) {
            send(ex, 404, "text/html", "<html><body>Dosya yok</body></html>", null);
            return;
        }
        byte[] mp3 = ("ID3\u0003\u0000\u0000\u0000\u0000\u0000\u0000" + id).getBytes(StandardCharsets.ISO_8859_1);
        send(ex, 200, "audio/mpeg", mp3, null);
    }

    private void thumbnail(HttpExchange ex, String id) throws IOException {
        if (!songs.containsKey(id)) {
            send(ex, 404, "text/plain", "not found", null);
            return;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray(), null);
    }

    private List<JsonObject> matches(String query, int page) {
        String needle = query.toLowerCase(Locale.ROOT).trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : songs.values()) {
            if (!needle.isEmpty() && (song.get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)
                    || song.get("artist").getAsString().toLowerCase(Locale.ROOT).contains(needle))) {
                found.add(song);
            }
        }
        int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
        return found.subList(from, Math.min(found.size(), from + PAGE_SIZE));
    }

    private static JsonObject songResult(List<JsonObject> list) {
        JsonArray veriler = new JsonArray();
        for (JsonObject song : list) {
            String id = song.get("id").getAsString();
            JsonObject s = new JsonObject();
            s.addProperty("videoid", id);
            s.addProperty("videoisim", name(song));
            s.add("artist", song.get("artist"));
            s.add("duration", song.get("length"));
            s.addProperty("videoresim", "https://i.ytimg.com/vi/" + id + "/default.jpg");
            veriler.add(s);
        }
        JsonObject result = object("veriler", veriler.size() > 0 ? veriler : JsonNull.INSTANCE);
        result.addProperty("type", "songs");
        return result;
    }

    /** A video's name: "artist - title". */
    private static String name(JsonObject song) {
        return song.get("artist").getAsString() + " - " + song.get("title").getAsString();
    }

    private static JsonObject simpleText(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("simpleText", text);
        return o;
    }

    private static JsonObject object(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private static String shift(String text) {
        StringBuilder shifted = new StringBuilder();
        for (char c : text.toCharArray()) {
            shifted.append((char) (c + 1));
        }
        return shifted.toString();
    }

    private static int page(String page) {
        try {
            return Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The host name of a URL or of "name:port". */
    private static String host(String address) {
        return URI.create(address.contains("//") ? address : "https://" + address).getHost();
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange ex, int code, String type, String body, Map<String, String> headers) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8), headers);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) {
            headers.forEach((name, value) -> ex.getResponseHeaders().set(name, value));
        }
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
