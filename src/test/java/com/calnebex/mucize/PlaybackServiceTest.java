/*
 * Drives BackgroundAudioService through the MediaControllerCompat that PlayerActivity connects,
 * recording every playback state in states. setUp puts a single media store row with id 7 into
 * SONGS before Host.prepare, and most tests play id 7. The tests cover transport calls, player
 * errors, queue completion with and without the autoPlay preference, audio focus, unplugged
 * headphones, the notification with its media buttons, and StickyService clearing the notification
 * when the task is removed.
 */
package com.calnebex.mucize;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.calnebex.mucize.model.SerializableWrapper;
import com.calnebex.mucize.model.Song;
import com.calnebex.mucize.service.StickyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The media service, driven through PlayerActivity's controller as the app connects it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class PlaybackServiceTest {
    /**
     * Every state the controller reports, in order, checked as a whole sequence by the transport
     * test.
     */
    final List<Integer> states = new ArrayList<>();
    final Context app = RuntimeEnvironment.getApplication();
    MediaControllerCompat controller;

    @Before
    public void setUp() {
        Host.SONGS.clear();
        Host.SONGS.add(new Object[]{7L, "Deniz", "Ada", "/sdcard/Music/deniz.mp3", 215400L});
        Host.prepare(true);
        controller = Robolectric.buildActivity(PlayerActivity.class).setup().get().getPlayerController();
        controller.registerCallback(new MediaControllerCompat.Callback() {
            @Override public void onPlaybackStateChanged(PlaybackStateCompat state) { states.add(state.getState()); }
        });
    }

    Song song(String id) {
        // The song's title becomes the notification text, for example "Ada - Şarkı 7".
        return new Song(id, "Ada - Şarkı " + id, "Ada", "3:35", null);
    }

    void play(String id) {
        Bundle extras = new Bundle();
        extras.putSerializable("song", song(id));
        controller.getTransportControls().playFromMediaId(id, extras);
        // 200 ms covers the 100 ms preparation delay set by Host, so playback has started when
        // this returns.
        idle(200);
    }

    void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    int state() {
        return controller.getPlaybackState().getState();
    }

    Notification notification() {
        // The playback notification is looked up by its id, 1531.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1531);
    }

    @Test
    public void transportCallsMoveTheSessionThroughItsStates() {
        // Another package gets no browser root.
        assertNull(Host.service.onGetRoot("com.other.app", 1, null));
        play("7");
        MediaMetadataCompat metadata = controller.getMetadata();
        assertEquals("7", metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        assertEquals(215400, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        long position = metadata.getLong("currentPosition");
        idle(500);
        // While playing, the position advances exactly as much as the clock does.
        assertEquals(position + 500, controller.getMetadata().getLong("currentPosition"));
        controller.getTransportControls().pause();
        controller.getTransportControls().seekTo(60000);
        idle(0);
        // A seek while paused still moves the player.
        assertEquals(60000, Host.service.player.getCurrentPosition());
        controller.getTransportControls().play();
        controller.getTransportControls().stop();
        Bundle extras = new Bundle();
        extras.putSerializable("song", song("x1"));
        controller.getTransportControls().playFromUri("https://cdn.example/x1.mp3", extras);
        idle(200);
        assertEquals("x1", controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        controller.getTransportControls().sendCustomAction("error", new Bundle());
        idle(0);
        // Traced through PlaybackStateCompat: play gives 6 then 3 (buffering, playing), pause
        // gives 2, play gives 3, stop gives 1, playFromUri gives 6 then 3, and the "error" custom
        // action gives 7. The seek added no state.
        assertEquals(Arrays.asList(6, 3, 2, 3, 1, 6, 3, 7), states);
        assertFalse(Host.service.player.isPlaying());
    }

    @Test
    public void playerErrorShowsTheErrorStateAndToast() {
        play("7");
        // Simulates a player error (what 1, extra 0) coming from the media player.
        shadowOf(Host.service.player).invokeErrorListener(1, 0);
        idle(0);
        assertTrue(states.contains(PlaybackStateCompat.STATE_ERROR));
        assertEquals(app.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completionPlaysTheNextSongOfTheQueueWithAutoplayElsePauses() {
        // LinkedHashMap keeps insertion order, so 8 follows 7 in the queue.
        LinkedHashMap<String, Song> queue = new LinkedHashMap<>();
        queue.put("7", song("7"));
        queue.put("8", song("8"));
        Bundle args = new Bundle();
        args.putSerializable("songList", new SerializableWrapper<>(queue));
        controller.getTransportControls().sendCustomAction("setQueue", args);
        new app.core.AppPreferences(app).setBooleanPref("autoPlay", true);
        play("7");
        // 216000 ms is longer than the 215400 ms track, so the song completes.
        idle(216000);
        assertEquals("8", controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        // Song 8 is last in the queue, so its completion pauses instead of moving on.
        idle(216000); // the last song of the queue
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        new app.core.AppPreferences(app).setBooleanPref("autoPlay", false);
        play("7");
        // With autoPlay off, completion pauses and keeps song 7 as the current item.
        idle(216000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        assertEquals("7", controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
    }

    @Test
    public void audioFocusAndHeadphonesUnplugged() {
        play("7");
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        // A duckable loss lowers the volume to 0.3. Regaining focus restores it to 1.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.3f, shadowOf(Host.service.player).getLeftVolume(), 0.001f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(Host.service.player).getLeftVolume(), 0.001f);
        // Both a transient and a full loss of focus pause playback. play resumes it each time.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        controller.getTransportControls().play();
        assertTrue(Host.service.player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        controller.getTransportControls().play();
        // The becoming-noisy broadcast pauses playback.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(0);
        assertFalse(Host.service.player.isPlaying());
    }

    /** The system's part: delivers the service start that MediaButtonReceiver asked for. */
    void deliverStartedService() {
        // Skips any other started services, such as StickyService, until the media button start,
        // then delivers that one to the service by hand.
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !Intent.ACTION_MEDIA_BUTTON.equals(started.getAction())) {
        }
        Host.service.onStartCommand(started, 0, 1);
    }

    void mediaButton(int keyCode) {
        // The receiver turns the key event into a service start. Robolectric only records that
        // start, so deliverStartedService hands it over.
        new MediaButtonReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        deliverStartedService();
    }

    @Test
    public void notificationAndMediaButtons() throws Exception {
        play("7");
        Notification shown = notification();
        assertEquals("Ada - Şarkı 7", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, shown.actions.length);
        // While playing, the notification has one play/pause action and is marked ongoing.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        shown.actions[0].actionIntent.send(); // the play/pause action toggles
        idle(0);
        deliverStartedService();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        // Once paused, the notification is no longer ongoing, so the user can dismiss it.
        assertEquals(0, notification().flags & Notification.FLAG_ONGOING_EVENT);
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(Host.service.player.isPlaying());
        controller.getTransportControls().stop();
        // Stopping removes the notification.
        assertNull(notification());
    }

    @Test
    public void stickyServiceRemovesThePlaybackNotificationWithTheTask() {
        // The first service started during setup is StickyService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StickyService.class.getName(), started.getComponent().getClassName());
        play("7");
        StickyService sticky = Robolectric.buildService(StickyService.class, started).create().startCommand(0, 1).get();
        // Removing the task cancels the playback notification, and StickyService stops itself.
        sticky.onTaskRemoved(started);
        assertNull(notification());
        assertTrue(shadowOf(sticky).isStoppedBySelf());
        Host.service.onDestroy(); // the media service ends too, and frees its player
        // Destroying the media service releases its player, which ends in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(Host.service.player).getState());
    }
}
