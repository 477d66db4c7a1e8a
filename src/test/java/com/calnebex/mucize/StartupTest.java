/*
 * Checks the two startup paths the splash takes by locale: under en it finishes in onCreate and
 * PlayerActivity lists the seeded device song, and under tr it is set up fully and MainActivity
 * opens with its bottom navigation shown. setUp empties the static Host.SONGS first, so the list
 * holds only the one song seeded here.
 */
package com.calnebex.mucize;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void setUp() {
        Host.SONGS.clear();
        Host.SONGS.add(new Object[]{7L, "Deniz", "Ada", "/sdcard/Music/deniz.mp3", 215400L});
        Host.prepare(true);
    }

    @Test
    @Config(qualifiers = "en")
    public void playerActivityListsTheDeviceSongs() {
        // The splash finishes in onCreate, where a device goes on to destroy it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue(splash.isFinishing());
        PlayerActivity player = Host.next(splash, PlayerActivity.class);
        shadowOf(getMainLooper()).idle();

        assertNotNull(player.getPlayerController());
        RecyclerView list = player.findViewById(R.id.songList);
        assertEquals(2, list.getAdapter().getCount()); // the song and the loader row
        // The seeded row shows as "Ada - Deniz", its third field before its second.
        assertTrue(Host.texts(list).contains("Ada - Deniz"));
    }

    @Test
    @Config(qualifiers = "tr")
    public void mainActivityOpensAfterTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs any work the splash posted before Host.next looks for the activity it
        // started.
        shadowOf(getMainLooper()).idle();
        MainActivity main = Host.next(splash, MainActivity.class);
        shadowOf(getMainLooper()).idle();

        assertNotNull(main.getPlayerController());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation).getVisibility());
        assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
    }
}
