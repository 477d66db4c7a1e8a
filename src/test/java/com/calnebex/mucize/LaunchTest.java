/*
 * Tests how SplashActivity starts. Launch extras OPEN_APP and OPEN_URL make it open a store page
 * or web address and finish. Without them, it activates the fetched Firebase Remote Config values
 * and starts MainActivity, even when the fetch fails. Without the Play services package it stays
 * open with its progress hidden. The Remote Config instance is shared across tests, so
 * OLD_VERSION_MESSAGE is captured when the test object is built and put back after each test.
 */
package com.calnebex.mucize;

import android.content.Intent;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr")
public class LaunchTest {

    private final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
    /**
     * Read before any test stages a value, so restoreConfig can undo what that test activated.
     */
    private final String before = config.getString("OLD_VERSION_MESSAGE");

    @After
    public void restoreConfig() {
        // Stages the saved value and activates it at once, so the next test starts from the same
        // message.
        config.setFetchedValues(Collections.singletonMap("OLD_VERSION_MESSAGE", before));
        config.activateFetched();
    }

    /**
     * The activity is only created, not set up, because the extras are handled in onCreate.
     */
    private static SplashActivity launch(String app, String url) {
        Intent intent = new Intent().putExtra("OPEN_APP", app).putExtra("OPEN_URL", url);
        return Robolectric.buildActivity(SplashActivity.class, intent).create().get();
    }

    @Test
    public void launchExtrasOpenTheStorePageOrTheAddressAndFinishTheSplash() {
        Host.prepare(true);
        // A non-empty OPEN_APP opens that package's market page instead of the address. An empty
        // one opens the address itself.
        String[][] cases = {{"com.ornek.oyun", "market://details?id=com.ornek.oyun"},
                {"", "https://ornek.test/haber"}};
        for (String[] c : cases) {
            SplashActivity splash = launch(c[0], "https://ornek.test/haber");
            assertTrue(splash.isFinishing());
            // When the extras are handled, progressBar is left unset.
            assertNull(splash.progressBar);
            Intent opened = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(c[1], opened.getDataString());
            // Exactly one activity is started for each launch.
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void splashActivatesAFetchedConfigAndOpensTheMainScreenEvenWhenTheFetchFails() {
        Host.prepare(true);
        // Staged as the result of the next fetch. Only the splash's activation makes it readable.
        config.setFetchedValues(Collections.singletonMap("OLD_VERSION_MESSAGE", "yeni"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("yeni", config.getString("OLD_VERSION_MESSAGE"));
        // A key missing from the fetched map keeps its value of "40".
        assertEquals("40", config.getString("MIN_ACTION_TO_DISPLAY_RATE"));
        // The progress bar is full once the config step is done.
        assertEquals(100, splash.progressBar.getProgress());
        Host.next(splash, MainActivity.class);

        // This staged value must not become active, because the fetch fails.
        config.setFetchedValues(Collections.singletonMap("OLD_VERSION_MESSAGE", "başarısız"));
        config.failNextFetch(new Exception("bağlantı yok"));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The value activated in the first run is still in effect.
        assertEquals("yeni", config.getString("OLD_VERSION_MESSAGE"));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPlayServicesTheSplashStaysWithItsProgressHidden() {
        // Without the Play services package the splash neither finishes nor starts another
        // activity.
        Host.prepare(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, splash.progressBar.getVisibility());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
