/*
 * Tests image loading in two ways. The first test drives NetworkRequestHandler with Answer, a
 * Requester whose cached answer the test sets. It then repeats the load with a real Requester
 * against StubServer, checking which addresses are accepted, where each result says it came from,
 * and that NetworkStats counts only bytes fetched over the network. The second test runs
 * MainActivity after Host.prepare and searches for "Deniz". It checks that the thumbnail the song
 * keeps is the bitmap shown in its search row and also the large icon of the playback
 * notification. It then checks that an appended result without a served thumbnail shows the
 * placeholder.
 */
package com.calnebex.mucize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.network.LoadedFrom;
import app.network.NetworkRequestHandler;
import app.network.NetworkStats;
import app.network.Request;
import app.network.RequestHandler;
import app.network.Requester;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import app.browse.SearchFragment;
import app.ui.list.SearchResultAdapter;

import com.calnebex.mucize.model.SearchResult;
import com.calnebex.mucize.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    /** A requester answering from a cache or the network as the test says. */
    private static class Answer extends Requester {
        /**
         * Left null, so load answers nothing until the test sets a response.
         */
        Response response;
        /**
         * Read on every load, so changing it between loads switches the handler between stream and
         * bitmap results.
         */
        Bitmap bitmap;

        @Override
        public Response load(Uri uri, int networkPolicy) {
            // Each call builds a new Response from the set one's stream, cached flag and content
            // length, with getBitmap overridden to return the current bitmap field.
            return response == null ? null : new Response(response.stream, response.cached, response.contentLength) {
                @Override public Bitmap getBitmap() { return bitmap; }
            };
        }
    }

    @Test
    public void theHandlerTakesWebAddressesCountsNetworkBytesOnlyAndRefusesAnEmptyCachedAnswer() throws IOException {
        Answer answer = new Answer();
        NetworkStats stats = new NetworkStats();
        NetworkRequestHandler handler = new NetworkRequestHandler(answer, stats);
        for (String address : new String[]{"http://i.ytimg.com/a.jpg", "https://i.ytimg.com/a.jpg",
                "file:///sdcard/a.jpg", "content://media/1", "a.jpg"}) {
            // Only addresses starting with "http" are accepted, which covers both http and https.
            // File and content URIs and bare names are refused.
            assertEquals(address, address.startsWith("http"), handler.canHandle(new Request(Uri.parse(address), 0)));
        }
        Request request = new Request(Uri.parse("https://i.ytimg.com/vi/adaDeniz001/default.jpg"), 0);
        // Answer has no response yet, so the handler returns null instead of a result.
        assertNull(handler.load(request, 0));

        stubserver.StubServer.start();
        NetworkRequestHandler web = new NetworkRequestHandler(new Requester(), stats);
        // Both handlers share stats, so this network load's byte count is the baseline checked at
        // the end of the test.
        RequestHandler.Result result = web.load(request, 0);
        assertEquals(LoadedFrom.NETWORK, result.getLoadedFrom());
        byte[] png = result.getStream().readAllBytes();
        // The served image decodes to a bitmap 48 pixels wide.
        assertEquals(48, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        long served = stats.totalBytes.get();
        // Every byte read from the network is counted: the total equals the PNG's length.
        assertEquals(png.length, served);
        try {
            web.load(new Request(Uri.parse("https://i.ytimg.com/vi/yok/default.jpg"), 0), 0);
            fail();
        } catch (IOException notFound) {
            // A missing image is thrown as an IOException whose message starts with the status
            // code 404, not returned as null.
            assertTrue(notFound.getMessage().startsWith("404"));
        }

        InputStream body = new ByteArrayInputStream(new byte[9]);
        answer.response = new Requester.Response(body, true, 9);
        result = handler.load(request, 0);
        // A cached answer with 9 bytes is passed through as the same stream object and is reported
        // as coming from DISK.
        assertSame(body, result.getStream());
        assertEquals(LoadedFrom.DISK, result.getLoadedFrom());

        answer.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        result = handler.load(request, 0);
        // When the requester supplies a bitmap, the result carries that exact object and is still
        // reported as DISK.
        assertSame(answer.bitmap, result.getBitmap());
        assertEquals(LoadedFrom.DISK, result.getLoadedFrom());

        answer.bitmap = null;
        answer.response = new Requester.Response(body, true, 0);
        try {
            handler.load(request, 0);
            fail();
        } catch (IOException expected) {
            // A cached answer with a content length of 0 is refused with an IOException instead of
            // being decoded.
            assertTrue(expected.getMessage().contains("0 content-length"));
        }
        // The cached answers added nothing, so the total is still the count from the one network
        // load.
        assertEquals(served, stats.totalBytes.get());
    }

    @Test
    @Config(qualifiers = "tr")
    public void aSearchRowShowsTheServedThumbnailThatTheSongKeepsForPlayingOrThePlaceholder() throws Exception {
        // The Turkish qualifier and Play services are needed for the main screen to load.
        Host.prepare(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.bottomNavigation.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        SearchFragment search = (SearchFragment) main.currentFragment();
        // Submitting the query starts the search. Its results and thumbnails arrive from other
        // threads.
        SearchFragment.getSearchView(search).setQuery("Deniz", true);
        ListView list = main.findViewById(R.id.searchList);
        Song song = null;
        // Polls up to 200 rounds of idling and a 20 ms sleep until the song has its thumbnail.
        // getFilteredSongs is keyed by song id.
        for (int i = 0; i < 200 && (song == null || song.getThumbnail() == null); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            song = SearchResultAdapter.getFilteredSongs().get("adaDeniz001");
        }
        Bitmap thumbnail = song.getThumbnail();
        assertEquals(48, thumbnail.getWidth());
        ImageView row = list.getChildAt(0).findViewById(R.id.thumbnail);
        // The row shows the very bitmap object the song holds, not a decoded copy.
        assertSame(thumbnail, ((BitmapDrawable) row.getDrawable()).getBitmap());

        // Tapping the row starts playback. The loop then advances the clock 50 ms per round until
        // some notification carries a large icon.
        list.getChildAt(0).performClick();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Icon icon = null;
        for (int i = 0; i < 200 && icon == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                icon = icon == null ? notification.getLargeIcon() : icon;
            }
        }
        // The icon is compared pixel by pixel with sameAs, not by object identity.
        assertTrue(thumbnail.sameAs(((BitmapDrawable) icon.loadDrawable(main)).getBitmap()));

        SearchResult more = new SearchResult();
        more.addResult(new Song("yok00000099", "Kayıp", "Ada", "1:00", ""));
        // Page 2 appends this result to the list, so it becomes the second row.
        search.showResults(more, "Deniz", 2);
        // The real sleep gives the failed thumbnail fetch time to finish before the looper runs
        // its callback.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        row = list.getChildAt(1).findViewById(R.id.thumbnail);
        // The row falls back to the placeholder_song drawable resource.
        assertEquals(R.drawable.placeholder_song, shadowOf(row.getDrawable()).getCreatedFromResId());
    }
}
