package com.calnebex.mucize;

import android.graphics.Bitmap;
import android.net.Uri;

import app.network.C;
import app.network.NetworkRequestHandler;
import app.network.NetworkStats;
import app.network.Request;
import app.network.RequestHandler;
import app.network.Requester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    /** A requester answering from a cache or the network as the test says. */
    private static class Answer extends Requester {
        Response response;
        Bitmap bitmap;

        @Override
        public Response a(Uri uri, int networkPolicy) {
            return response == null ? null : new Response(response.stream, response.c, response.contentLength) {
                @Override public Bitmap b() { return bitmap; }
            };
        }
    }

    @Test
    public void theHandlerTakesWebAddressesCountsNetworkBytesAndRefusesAnEmptyCachedAnswer() throws IOException {
        Answer answer = new Answer();
        NetworkStats stats = new NetworkStats();
        NetworkRequestHandler handler = new NetworkRequestHandler(answer, stats);
        for (String address : new String[]{"http://i.ytimg.com/a.jpg", "https://i.ytimg.com/a.jpg",
                "file:///sdcard/a.jpg", "content://media/1", "a.jpg"}) {
            assertEquals(address, address.startsWith("http"), handler.canHandle(new Request(Uri.parse(address), 0)));
        }
        Request request = new Request(Uri.parse("https://i.ytimg.com/vi/v1/default.jpg"), 0);
        assertNull(handler.load(request, 0));

        InputStream body = new ByteArrayInputStream(new byte[5]);
        answer.response = new Requester.Response(body, false, 5);
        RequestHandler.Result result = handler.load(request, 0);
        assertSame(body, result.getStream());
        assertEquals(C.LoadedFrom.NETWORK, result.getLoadedFrom());
        answer.response = new Requester.Response(body, false, -1);
        handler.load(request, 0);
        answer.response = new Requester.Response(body, true, 9);
        assertEquals(C.LoadedFrom.DISK, handler.load(request, 0).getLoadedFrom());
        assertEquals(5, stats.totalBytes.get());

        answer.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        result = handler.load(request, 0);
        assertSame(answer.bitmap, result.getBitmap());
        assertEquals(C.LoadedFrom.DISK, result.getLoadedFrom());

        answer.bitmap = null;
        answer.response = new Requester.Response(body, true, 0);
        try {
            handler.load(request, 0);
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("0 content-length"));
        }
        assertEquals(5, stats.totalBytes.get());
    }
}
