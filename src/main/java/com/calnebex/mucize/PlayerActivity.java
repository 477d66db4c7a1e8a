/*
 * Plays songs through a media session. onCreate starts StickyService, binds a MediaBrowserCompat
 * to BackgroundAudioService and shows a SongListFragment. Once the browser connects, a
 * MediaControllerCompat is built from its session token. Commands flow into the service through
 * the controller's transport controls (play, pause, seekTo, playFromMediaId), and changes come
 * back through mediaControllerCallback, which redraws the button, seek bar and spinner. The
 * playing flag links the two sides: the callback writes it and the play/stop button reads it to
 * choose pause or play. The controller exists only after onConnected, so playSong and the back and
 * destroy handlers check it for null first.
 */
package com.calnebex.mucize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.main.MusicPlayer;
import app.browse.MessageFragment;
import app.browse.SongListFragment;
import app.core.AnalyticsLogger;
import app.core.AppPreferences;
import app.core.AppUtils;

import com.calnebex.mucize.model.Song;
import com.calnebex.mucize.service.BackgroundAudioService;
import com.calnebex.mucize.service.StickyService;

public class PlayerActivity extends MusicPlayer
		implements SearchView.OnQueryTextListener {

	/**
	 * Set true only by a STATE_PLAYING callback and false by PAUSED or STOPPED. Buffering and
	 * connecting leave it unchanged, so a click while buffering sends the command that matches the
	 * last settled state.
	 */
	public boolean playing = false;
	public MediaBrowserCompat mediaBrowser;
	public MediaControllerCompat mediaController;
	/**
	 * Registered on the controller in onConnected; each state or metadata change reported by the
	 * session is mirrored into the views here.
	 */
	public MediaControllerCompat.Callback mediaControllerCallback = new MediaControllerCompat.Callback() {
		@Override
		public void onPlaybackStateChanged(@Nullable PlaybackStateCompat state) {
			if (state == null) {
				return;
			}

			// Only these state groups change the views; any other state, such as an error or a
			// skip, falls to default and leaves everything as it was.
			switch (state.getState()) {
				case PlaybackStateCompat.STATE_PLAYING: {
					playStopButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_pause_colored));
					playing = true;
					seekBar.setEnabled(true);
					loadingProgressBar.setVisibility(View.INVISIBLE);
					break;
				}
				case PlaybackStateCompat.STATE_PAUSED: {
					playStopButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_play_colored));
					playing = false;
					loadingProgressBar.setVisibility(View.INVISIBLE);
					break;
				}
				// Playing enables the seek bar and only this state disables it. The paused state
				// leaves it as it was.
				case PlaybackStateCompat.STATE_STOPPED: {
					playStopButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_play_colored));
					playing = false;
					seekBar.setEnabled(false);
					loadingProgressBar.setVisibility(View.INVISIBLE);
					break;
				}
				// Buffering and connecting only show the spinner. The button icon and the playing
				// flag keep their previous values until a settled state arrives.
				case PlaybackStateCompat.STATE_BUFFERING:
				case PlaybackStateCompat.STATE_CONNECTING: {
					loadingProgressBar.setVisibility(View.VISIBLE);
					break;
				}
				default:
					break;
			}
		}

		@Override
		public void onMetadataChanged(MediaMetadataCompat metadata) {
			if (metadata == null) {
				return;
			}
			// The duration arrives in milliseconds and the bar counts seconds, so 215000 ms gives
			// a max of 215. Integer division drops any remainder, and metadata without a duration
			// gives a max of 0.
			seekBar.setMax((int) (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000));
			trackTitleView.setText(metadata.getDescription().getTitle());
		}
	};

	public Toolbar toolbar;
	public RelativeLayout mediaPlayerLayout;
	public TextView trackTitleView;
	public TextView elapsedTimeView;
	public TextView totalTimeView;
	public ImageButton playStopButton;
	public SeekBar seekBar;
	public ProgressBar loadingProgressBar;

	/**
	 * Builds the controller once the browser is connected. The order matters because
	 * setupPlayerControls fetches the controller back through
	 * MediaControllerCompat.getMediaController(this), which returns it only after
	 * setMediaController has stored it.
	 */
	public MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
		@Override
		public void onConnected() {
			// If the constructor throws RemoteException, nothing further runs: mediaController
			// keeps its previous value and no controls are wired.
			try {
				mediaController = new MediaControllerCompat(PlayerActivity.this, mediaBrowser.getSessionToken());
				mediaController.registerCallback(mediaControllerCallback);
				MediaControllerCompat.setMediaController(PlayerActivity.this, mediaController);
				setupPlayerControls();
			} catch (RemoteException ignored) {
			}
		}

		// A suspended connection is ignored; the existing controller and views are kept as they
		// are.
		@Override
		public void onConnectionSuspended() {
		}

		// Yes closes the activity, and try again connects once more.
		@Override
		public void onConnectionFailed() {
			AlertDialog.Builder alertDiag = new AlertDialog.Builder(PlayerActivity.this);
			alertDiag.setTitle(R.string.appName).
					setMessage(R.string.no_player_thread).
					setPositiveButton(R.string.yes, (dialog, which) -> finish()).
					setNegativeButton(R.string.try_again, (dialog, which) -> mediaBrowser.connect());
			alertDiag.show();
		}
	};

	public SearchView searchView;
	public SongListFragment contentFragment;
	public AnalyticsLogger analytics;
	public AppPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Start the sticky service, in the foreground on Android O and later
		Intent intent = new Intent(PlayerActivity.this, StickyService.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(intent);
		} else {
			startService(intent);
		}

		setContentView(R.layout.activity_main2);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The views the callbacks write to are looked up before connect is called, so updates have
		// their targets; playStopButton is looked up later, in setupPlayerControls.
		mediaPlayerLayout = findViewById(R.id.media_player_layout);
		trackTitleView = findViewById(R.id.track_title);
		seekBar = findViewById(R.id.seekBar1);
		elapsedTimeView = findViewById(R.id.elapsedTime);
		totalTimeView = findViewById(R.id.totalTime);
		loadingProgressBar = findViewById(R.id.loadingProgressBar);

		// The activity class name goes to the service as root hints under "activityName". connect
		// is asynchronous, and its outcome arrives in connectionCallback.
		Bundle extras = new Bundle();
		extras.putString("activityName", getClass().getName());
		mediaBrowser = new MediaBrowserCompat(this,
				new ComponentName(this, BackgroundAudioService.class),
				connectionCallback,
				extras);
		mediaBrowser.connect();

		analytics = new AnalyticsLogger(this);
		preferences = new AppPreferences(this);

		// This runs only on a fresh start. A restored instance keeps its fragments and the stored
		// autoPlay value, and finds its list by the tag that replaceFragment gave it.
		if (savedInstanceState == null) {
			preferences.setBooleanPref("autoPlay", false);
			contentFragment = SongListFragment.newInstance();
			replaceFragment(contentFragment);
		} else {
			// The first replaceFragment call runs with an empty back stack, so the list fragment
			// was tagged "0"; if no fragment has that tag, the field is null.
			contentFragment = (SongListFragment) getSupportFragmentManager().findFragmentByTag("0");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu2, menu);
		// searchView is assigned only here, and onQueryTextSubmit uses it, so submits depend on
		// the menu having been created.
		searchView = (SearchView) menu.findItem(R.id.searchButton).getActionView();
		searchView.setOnQueryTextListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Rate passes this app's own package name to AppUtils.openPlayStore; any other item goes
		// to the superclass.
		switch (item.getItemId()) {
			case R.id.rateButton:
				AppUtils.openPlayStore(this, getPackageName());
				return true;
			case R.id.shareButton:
				AppUtils.shareApp(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// The adapter is null until the list has one, and then the query is dropped. Returning
		// false lets SearchView run its own default submit handling after focus is cleared.
		if(contentFragment.getAdapter() != null)
			contentFragment.getAdapter().search(query);
		searchView.clearFocus();
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing does not filter; searching happens only on submit.
		return false;
	}

	/**
	 * Called from onConnected once the controller exists; the button and seek listeners both go
	 * through that controller.
	 */
	public void setupPlayerControls() {
		// Attach a listener to the button
		playStopButton = findViewById(R.id.play_stop_button);
		playStopButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (playing) {
					getPlayerController().getTransportControls().pause();
				} else {
					getPlayerController().getTransportControls().play();
				}
			}
		});

		// Setup SeekBar
		seekBar.setEnabled(false);
		// Stays disabled from the line above until a STATE_PLAYING callback enables it, so it
		// cannot be dragged before playback starts.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Holds the last position in milliseconds while the bar counts seconds: progress 90
			// becomes 90000, and the elapsed text reads 01:30. fromUser is not checked, so any
			// progress change updates both.
			int progressValue = 0;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				progressValue = progress * 1000;
				elapsedTimeView.setText(DateUtils.formatElapsedTime((long) progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// One seek is sent, when the touch ends, using the last progressValue rather than
				// one seek per step of the drag.
				mediaController.getTransportControls().seekTo(progressValue);
			}
		});

		// Register a Callback to stay in sync
		MediaControllerCompat.getMediaController(this).registerCallback(mediaControllerCallback);
	}

	/**
	 * Tags each fragment with the back-stack size before it is added, so the first gets "0" and
	 * the next "1". Every replacement, the first included, goes on the back stack. The up arrow is
	 * turned on only when exactly one entry already exists, which is when a second screen replaces
	 * the first.
	 */
	public void replaceFragment(Fragment fragment) {
		if (getSupportActionBar() != null && getSupportFragmentManager().getBackStackEntryCount() == 1) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragmentContainer, fragment, "" + getSupportFragmentManager().getBackStackEntryCount());
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Shows a MessageFragment with the given text in place of the current screen, placed on the
	 * back stack like any other screen.
	 */
	public void openFragment(String message) {
		replaceFragment(MessageFragment.withMessage(message));
	}

	/**
	 * Returns null until onConnected has built the controller.
	 */
	@Override
	public MediaControllerCompat getPlayerController() {
		return mediaController;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is read. An empty array, as when the request is interrupted, takes
		// the denial branch and shows the storage permission message.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			contentFragment.loadLocalSongs();
		} else {
			openFragment(getString(R.string.storagePermissionMessage));
		}
	}

	@Override
	public void playSong(Song song) {
		// Without a controller, before the connection or after it failed, the song cannot be sent.
		if (mediaController == null) {
			return;
		}
		Bundle extras = new Bundle();
		extras.putSerializable("song", song);
		// The whole song goes as a Serializable extra under "song", next to its id as the media
		// id, so fields marked transient in Song are left out whenever that extra is serialized.
		mediaController.getTransportControls().playFromMediaId(song.getId(), extras);
		// Slides the player bar to its resting position and fades it in; its visibility is set to
		// VISIBLE only when the animation ends.
		mediaPlayerLayout.animate()
				.translationY(0)
				.alpha(1.0f)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						mediaPlayerLayout.setVisibility(View.VISIBLE);
					}
				});
		// Logged after the play command is sent, with the song id and title.
		analytics.logItemEvent("Play_Song_2", song.getId(), song.getTitle());
	}

	/**
	 * Song options are not handled on this screen.
	 */
	@Override
	public void onSongOptions(Song song) {
	}

	@Override
	public void onBackPressed() {
		// While playing or buffering, back sends the task to the background so playback can
		// continue. Any other state, or no controller yet, finishes the activity.
		if (mediaController != null && mediaController.getPlaybackState() != null &&
				(mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING || mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_BUFFERING)) {
			analytics.logEvent("APP_BACKGROUND_2");
			moveTaskToBack(true);
		} else {
			analytics.logEvent("CONFIRM_EXIT_2");
			finish();
		}
	}

	@Override
	public void onDestroy() {
		analytics.logEvent("EXIT_2");
		// Playback that is playing or buffering is paused here. Then the callback is unregistered,
		// so later session changes no longer reach this activity's views.
		if (mediaBrowser != null && mediaController != null) {
			if (mediaController.getPlaybackState() != null &&
					(mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING ||
							mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_BUFFERING) &&
					mediaController.getTransportControls() != null) {
				mediaController.getTransportControls().pause();
			}
			mediaController.unregisterCallback(mediaControllerCallback);
		}
		// The browser is disconnected even when no controller was made.
		if (mediaBrowser != null) {
			mediaBrowser.disconnect();
		}
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		// The notification id is stored as a string resource and parsed here; a non-numeric value
		// would throw NumberFormatException.
		notificationManager.cancel(Integer.parseInt(getString(R.string.notification_id)));
		super.onDestroy();
	}
}
