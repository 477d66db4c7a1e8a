/*
 * Checks that each download source class turns a song id into the stub file host's mp3 URL, or
 * into null for an id the catalogue lacks, and that SourceResolver's race reports exactly one
 * answer. Every source answers through a callback, so check() and the race test gather answers in
 * a list while driving the main looper and sleeping briefly so background work can post back.
 * setUp prepares Host and builds a MainActivity whose playlist service and track title view are
 * handed to every source; the title view is where a source shows its progress text.
 */
package com.calnebex.mucize;

import android.widget.TextView;

import app.core.CloudManager;
import app.core.SourceResolver;
import app.download.CloudSource;
import app.download.DownloadSource;
import app.download.ShiftedSource;

import com.calnebex.mucize.model.ISource;
import com.calnebex.mucize.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mp3 URL of a song through each source alone and through the race, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr")
public class SourcesTest {

    /**
     * Base URL of the stub file host; expected URLs are built on it or matched against it.
     */
    private static final String FILES = "https://files.mucize.test:8443/";
    private MainActivity main;
    private CloudManager manager;
    private TextView status;

    @Before
    public void setUp() {
        Host.prepare(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager = main.getPlaylistService();
        status = main.trackTitle;
    }

    /** Runs the check, idling (and moving the clock for the polls) until it answers. */
    private String check(ISource source) throws Exception {
        List<String> answers = new ArrayList<>();
        source.check(answers::add);
        // Up to 200 rounds of 500 ms of looper time, about 100 s in all, cover sources that poll;
        // the real 25 ms sleep lets worker threads post back between rounds.
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
        // Exactly one answer, null included, is required when the loop stops.
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void eachSourceYieldsTheMp3OfACatalogueSongAndNullForAnUnknownOne() throws Exception {
        assertEquals(FILES + "cloud/adaDeniz001.mp3", check(new CloudSource("adaDeniz001", manager, status)));
        assertEquals(FILES + "dl/adaDeniz001.mp3", check(new DownloadSource("adaDeniz001", manager, status)));
        // Already converted: the file at once, no progress shown.
        String converted = check(new ShiftedSource("adaDeniz001", manager, status));
        // The folder is matched with \w+, so any word-character folder name passes.
        assertTrue(converted, converted.matches(FILES + "\\w+/adaDeniz001\\.mp3"));
        // An already converted song answers without putting the wait message in the status view.
        assertNotEquals(main.getString(R.string.downloadMayTakeTime), status.getText().toString());
        // Converted on demand: the progress is polled until done.
        String polled = check(new ShiftedSource("adaYol00002", manager, status));
        assertTrue(polled, polled.matches(FILES + "\\w+/adaYol00002\\.mp3"));
        // A song converted on demand leaves the wait message in the status view.
        assertEquals(main.getString(R.string.downloadMayTakeTime), status.getText().toString());

        // An unknown id gives null from each source rather than no answer, since check() requires
        // one answer.
        assertNull(check(new CloudSource("unknown0000", manager, status)));
        assertNull(check(new DownloadSource("unknown0000", manager, status)));
        assertNull(check(new ShiftedSource("unknown0000", manager, status)));
    }

    @Test
    public void theRaceReportsTheFirstUrlOnceOrNullOnce() throws Exception {
        List<String> answers = new ArrayList<>();
        // Not on the cloud: the two converters finish in the same turn of the main looper.
        SourceResolver.queryAllSources(manager, new Song("selKar00015", "Kar Tanesi", "", "3:02"), status, answers::add);
        String first = null;
        for (int i = 0; i < 30 && answers.isEmpty(); i++) {
            Thread.sleep(200);
            // Runs one main-looper task at a time and keeps SourceResolver.lastResponse from the
            // first task that sets it, so a later finisher cannot overwrite what came first.
            while (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).runOneTask();
                first = first == null ? SourceResolver.lastResponse : first;
            }
        }
        // Extra time lets the other converter finish too, so a second report would show up in
        // answers.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertTrue(first, first.startsWith(FILES));
        // The single report is the first URL set, not a later one.
        assertEquals(first, answers.get(0));

        answers.clear();
        // When every source fails, the race still answers once, with null.
        SourceResolver.queryAllSources(manager, new Song("unknown0000", "", "", "1:00"), status, answers::add);
        for (int i = 0; i < 50 && answers.isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
