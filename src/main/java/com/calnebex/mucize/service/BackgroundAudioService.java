package com.calnebex.mucize.service;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaBrowserServiceCompat;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.Toast;

import app.ui.main.NotificationHelper;
import app.core.AnalyticsLogger;
import app.core.AppPreferences;
import app.playback.MediaSessionCallback;
import app.playback.NoisyReceiver;
import app.playback.ProgressUpdater;

import com.calnebex.mucize.R;
import com.calnebex.mucize.model.Song;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This Service connects Android MediaSession to the UI Activity. This is where most
 * interaction with the MediaPlayer is done internally and reflects changes on the UI
 */
public class BackgroundAudioService extends MediaBrowserServiceCompat implements
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    /**
     * Public Media Session instance used from multiple places in the code
     */
    public MediaSessionCompat mediaSession;
    public PlaybackStateCompat.Builder stateBuilder;
    public LinkedHashMap<String, Song> songs;
    public String activityName;
    public Handler handler = new Handler();
    public Bitmap thumbnail;
    public long bufferPercent = 0;
    public int notificationId;
    public AppPreferences autoPlayManager;
    /**
     * The MediaPlayer instance used to play songs
     */
    public MediaPlayer player;
    /**
     * Reports player errors
     */
    public AnalyticsLogger errorReporter;
    /**
     * Detects headphone removal
     */
    public BroadcastReceiver noisyReceiver = new NoisyReceiver(this);
    /**
     * Callback for updating UI and songs
     */
    public MediaSessionCompat.Callback sessionCallback = new MediaSessionCallback(this);
    /**
     * Updates progress for the timer
     */
    public Runnable progressUpdater = new ProgressUpdater(this);

    /**
     * Called on Android creation lifecycle of the Service
     * <p>
     * Initializes the Media Player, Media Session and Noisy Receiver
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getApplicationContext());

            // On Android O and later a notification must use a channel that already exists, so the
            // channel is created first. This empty placeholder keeps the service in the foreground
            // until showNotification posts the real one.
            Notification notification = new NotificationCompat.Builder(this, "mucize_channel")
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(1, notification);
        }
        // Integer.parseInt throws NumberFormatException unless the resource holds a plain integer.
        // StickyService.onTaskRemoved cancels the notification by the same resource.
        notificationId = Integer.parseInt(getString(R.string.notification_id));
        // The player and session exist before the noisy receiver and the session callback can act
        // on them.
        initPlayer();
        initMediaSession();
        // Paired with unregisterReceiver in onDestroy, which throws IllegalArgumentException for a
        // receiver that is not registered.
        registerNoisyReceiver();
        errorReporter = new AnalyticsLogger(this);
        autoPlayManager = new AppPreferences(this);
    }

    /**
     * Create a Notification Channel
     *
     * @param context context
     */
    public final void createNotificationChannel(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            String channelName = context.getString(R.string.app_name);
            String channelDescription = context.getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(
                    "mucize_channel", channelName, importance);
            mChannel.setDescription(channelDescription);
            mChannel.setShowBadge(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Initializes the MediaPlayer and registers this Service as its listener
     */
    public final void initPlayer() {
        player = new MediaPlayer();
        // Keeps the CPU awake while playing with the screen off; this needs the WAKE_LOCK
        // permission.
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        // The stream type only takes effect if set before the player is prepared.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setVolume(1.0f, 1.0f);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
    }

    /**
     * Initialises MediaSession and sets its initial playback actions
     * <p>
     * Also initializes what Media Buttons will be responded to.
     */
    public final void initMediaSession() {
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mediaSession = new MediaSessionCompat(getApplicationContext(), "Tag", mediaButtonReceiver, null);
        mediaSession.setCallback(sessionCallback);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // PLAY and PLAY_PAUSE are offered before anything plays, so a media button can start
        // playback.
        stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        mediaSession.setPlaybackState(stateBuilder.build());
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
        mediaSession.setMediaButtonReceiver(mediaPendingIntent);
        // MediaBrowserServiceCompat allows the token to be set only once, so this must run once
        // per service instance.
        setSessionToken(mediaSession.getSessionToken());
    }

    /**
     * Register BECOME_NOISY event to unplug listener
     */
    public final void registerNoisyReceiver() {
        IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(noisyReceiver, noisyFilter);
    }

    /**
     * Called by Android to release resources of the Service such as the audio focus, Media Session,
     * Noisy Receiver and the player. Also stops the progress updates and cancels the notification.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Uses the same listener passed to requestAudioFocus; otherwise the focus is not
            // released.
            audioManager.abandonAudioFocus(this);
        }
        unregisterReceiver(noisyReceiver);
        mediaSession.release();
        // Removes pending progress updates so none run after the session is released.
        handler.removeCallbacks(progressUpdater);
        cancelNotification();
        // Frees the decoder and the wake lock the player holds.
        player.release();
    }

    /**
     * Shows a notification built by NotificationHelper
     * in accordance with the state of the player, playing or paused.
     */
    public final void showNotification() {
        // The thumbnail goes into the session metadata only while the notification is built;
        // clearThumbnail removes it after notify.
        attachThumbnail();
        NotificationCompat.Builder notBuilder = NotificationHelper.createBuilder(this, mediaSession);
        if (notBuilder == null) {
            return;
        }
        if (player.isPlaying()) {
            // Both actions send ACTION_PLAY_PAUSE, so one button toggles. Only the icon and label
            // follow the player state.
            notBuilder.addAction(new NotificationCompat.Action(android.R.drawable.ic_media_pause, "Pause", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY_PAUSE)));
            // While playing, the notification cannot be swiped away. When paused it can be
            // dismissed.
            notBuilder.setOngoing(true);
        } else {
            notBuilder.addAction(new NotificationCompat.Action(android.R.drawable.ic_media_play, "Play", MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY_PAUSE)));
            notBuilder.setOngoing(false);
        }
        NotificationManagerCompat.from(this).notify(notificationId, notBuilder.build());
        clearThumbnail();
    }

    /**
     * Add thumbnail to the notification
     */
    public final void attachThumbnail() {
        MediaMetadataCompat mediaMetadataCompat = mediaSession.getController().getMetadata();
        if (mediaMetadataCompat != null) {
            MediaMetadataCompat.Builder bldr = new MediaMetadataCompat.Builder(mediaMetadataCompat);
            // thumbnail may be null, which leaves no icon. Without metadata nothing changes.
            bldr.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, thumbnail);
            mediaSession.setMetadata(bldr.build());
        }
    }

    /**
     * Detach thumbnail from notification
     */
    public final void clearThumbnail() {
        MediaMetadataCompat mediaMetadataCompat = mediaSession.getController().getMetadata();
        if (mediaMetadataCompat != null) {
            MediaMetadataCompat.Builder bldr = new MediaMetadataCompat.Builder(mediaMetadataCompat);
            bldr.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, null);
            mediaSession.setMetadata(bldr.build());
        }
    }


    /**
     * Cancels the playback notification
     */
    public final void cancelNotification() {
        NotificationManagerCompat.from(this).cancel(notificationId);
    }


    /**
     * @param state New state of the playback
     *              Sets the new state of the playback.
     */
    public final void setPlaybackState(int state) {
        // A local builder is used, so the stateBuilder field stays as set in initMediaSession.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE);
        } else {
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY);
        }
        // Position is reported as unknown and speed as 0, so clients cannot extrapolate progress
        // from this state.
        stateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f);
        mediaSession.setPlaybackState(stateBuilder.build());
    }

    /**
     * @param song the song whose details are put in the session metadata
     */
    @SuppressLint("WrongConstant")
    public final void updateMetadata(Song song) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, song.getThumbnail());
        // The title slot holds the app label and the artist slot holds the song title. This
        // replaces all metadata, including the position keys.
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, getApplicationContext().getApplicationInfo().loadLabel(getPackageManager()).toString());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getTitle());
        builder.putString("activityName", activityName);
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.getId());
        mediaSession.setMetadata(builder.build());
    }

    /**
     * Requests Audio Focus for the MediaPlayer instance so that it can
     * start playing
     *
     * @return whether the audio focus was granted
     */
    public final boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result;
        if (audioManager != null) {
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        // No AudioManager counts as focus not granted.
        return false;
    }

    /**
     * @param clientPackageName, the package name of the caller
     * @param clientUid,         uid of the caller
     * @param rootHints,         extras to include application specific info
     * @return a root for the currently connected client.
     */
    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Only this app's own package gets a root. Returning null rejects every other client.
        // activityName is "" when no hints are sent.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            activityName = rootHints != null ? rootHints.getString("activityName") : "";
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    /**
     * @param parentId, id of the parent MediaItem
     * @param result,   for populating the list of MediaItems
     */
    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // No browsable children are offered.
        result.sendResult(null);
    }

    /**
     * @param i the kind of audio focus change reported to onAudioFocusChange(int)
     *          <p>
     *          Lowers the volume when focus is lost for a while but ducking is allowed,
     *          and pauses playback when focus is lost for a while or for good.
     */
    @Override
    public void onAudioFocusChange(int i) {
        switch (i) {
            case AudioManager.AUDIOFOCUS_LOSS:
                if (player.isPlaying()) {
                    mediaSession.getController().getTransportControls().pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Transient loss pauses even if already paused. A later AUDIOFOCUS_GAIN only
                // restores volume and does not resume playback.
                mediaSession.getController().getTransportControls().pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (player != null) {
                    // Ducks to 30% volume; AUDIOFOCUS_GAIN sets it back to full.
                    player.setVolume(0.3f, 0.3f);
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (player != null) {
                    player.setVolume(1.0f, 1.0f);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles Media buttons when player is receiving input from a hardware button
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents that are not media button intents are ignored here.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only called when the player has completed playing the current song
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            Song song = null;
            //play next song if autoplay is enabled
            if (autoPlayManager.isAutoPlayEnabled()) {
                //get Current Song Id
                try {
                    // The next song is the entry after the current ID in map insertion order,
                    // skipping null values. With keys a, b, c: current b gives c, and current c
                    // gives none. A current ID not in the map also gives none.
                    String currentSongId = mediaSession.getController().getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
                    boolean nextSongSet = false;
                    for (Map.Entry<String, Song> entry : songs.entrySet()) {
                        String songId = entry.getKey();
                        if (songId.equals(currentSongId)) {
                            nextSongSet = true;
                        } else if (nextSongSet && entry.getValue() != null) {
                            song = entry.getValue();
                            break;
                        }
                    }

                    //if next song is found,prepare it
                    if (song != null) {
                        Bundle extras = new Bundle();
                        extras.putSerializable("song", song);
                        // Pauses before requesting the next song so the session leaves the playing
                        // state first.
                        mediaSession.getController().getTransportControls().pause();
                        mediaSession.getController().getTransportControls().playFromMediaId(song.getId(), extras);
                    }
                } catch (Exception e) {
                    // Failures such as missing metadata or songs are swallowed. song then stays
                    // null and playback pauses below.
                    e.printStackTrace();
                }
            }
            if (song == null) {
                mediaSession.getController().getTransportControls().pause();
            }
        }
    }


    /**
     * @param mediaPlayer refers to the currently initialized MediaPlayer instance
     *                    <p>
     *                    Called when the MediaPlayer is prepared. Writes the duration and
     *                    position to the metadata for use with the progress updater
     *                    and starts playback.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Writes duration and position before play so the UI has them when playback starts.
        updateMetadataPosition();
        mediaSession.getController().getTransportControls().play();
    }

    /**
     * Updates the current buffer percent
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // percent is 0 to 100 and is published as "buffered" in the metadata.
        bufferPercent = percent;
    }

    /**
     * Schedules the Progress Updater to run after 100 milliseconds
     */
    public void scheduleProgressUpdate() {
        // Removing first keeps at most one pending run, so repeated calls never stack updates.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * Update a transient piece of data in the metadata that allows
     * the UI to get the duration and current position of a playing
     * song.
     */
    @SuppressLint("WrongConstant")
    public final void updateMetadataPosition() {
        MediaMetadataCompat mediaMetadataCompat = mediaSession.getController().getMetadata();
        // Builds on the current session metadata, so updateMetadata should already have run for
        // this song.
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder(mediaMetadataCompat);
        builder.putLong("currentPosition", player.getCurrentPosition());
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getDuration());
        builder.putLong("buffered", bufferPercent);
        mediaSession.setMetadata(builder.build());
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // reset returns the player to the idle state; a data source must be set and prepared again
        // before playing.
        mp.reset();
        setPlaybackState(PlaybackStateCompat.STATE_ERROR);

        Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
        errorReporter.logEvent("MEDIAPLAYER_ERROR");

        // Returning false makes MediaPlayer also call onCompletion, which may move to the next
        // song or pause.
        return false;
    }

    // Static accessors used by the app.playback helpers

    public static MediaSessionCompat getMediaSession(BackgroundAudioService service) {
        return service.mediaSession;
    }

    public static MediaPlayer getPlayer(BackgroundAudioService service) {
        return service.player;
    }

    public static Handler getHandler(BackgroundAudioService service) {
        return service.handler;
    }

    public static Runnable getProgressUpdater(BackgroundAudioService service) {
        return service.progressUpdater;
    }

    public static Bitmap getThumbnail(BackgroundAudioService service) {
        return service.thumbnail;
    }

    public static void setThumbnail(BackgroundAudioService service, Bitmap thumbnail) {
        service.thumbnail = thumbnail;
    }

    public static void setBufferPercent(BackgroundAudioService service, long bufferPercent) {
        service.bufferPercent = bufferPercent;
    }

    public static void setSongs(BackgroundAudioService service, LinkedHashMap<String, Song> songs) {
        service.songs = songs;
    }

}
