/*
 * Hosts the app's main screen: a fragment container driven by bottom navigation, a mini player
 * bound to BackgroundAudioService through a MediaBrowserCompat, and the download, quota, rating
 * and feedback flows. onCreate wires views, ads, receivers and helpers, then connects the media
 * browser and, on a fresh start that is online and up to date, asks CloudManager for the main
 * playlist; onPostResume repeats that when the back stack is still empty. Fragment changes go
 * through pushFragment and popToFragment, which act only while the resumed flag is true;
 * onPostResume sets it and onPause clears it. Playing and downloading both resolve a source with
 * SourceResolver and hand the result to listener classes, which reach back into this activity
 * through its public fields and static accessors. Watching a rewarded ad resets the daily download
 * count.
 */
package com.calnebex.mucize;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.browse.MessageFragment;
import app.browse.PlaylistFragment;
import app.browse.SavedSongsFragment;
import app.browse.SongListFragment;
import app.core.AnalyticsLogger;
import app.core.AppPreferences;
import app.core.AppUtils;
import app.core.CloudManager;
import app.core.SearchManager;
import app.core.SourceResolver;
import app.ui.main.AdWatchNoListener;
import app.ui.main.AdWatchYesListener;
import app.ui.main.BackNavigationReceiver;
import app.ui.main.CheckBoxVisibilityListener;
import app.ui.main.DialogDismissListener;
import app.ui.main.DownloadCompleteReceiver;
import app.ui.main.DownloadLinkResponseListener;
import app.ui.main.DownloadsOpenReceiver;
import app.ui.main.ExitConfirmResetRunnable;
import app.ui.main.FeedbackCancelListener;
import app.ui.main.FeedbackEmailListener;
import app.ui.main.FeedbackSubmitListener;
import app.ui.main.MediaBrowserConnectionCallback;
import app.ui.main.MusicPlayer;
import app.ui.main.NavigationListener;
import app.ui.main.OpenStoreListener;
import app.ui.main.PlaybackCallback;
import app.ui.main.PlayButtonListener;
import app.ui.main.PlaySongResponseListener;
import app.ui.main.PlaylistResponseListener;
import app.ui.main.PopFragmentRunnable;
import app.ui.main.PushFragmentRunnable;
import app.ui.main.RateLikedNoListener;
import app.ui.main.RatePromptListener;
import app.ui.main.RevealOnAnimStart;
import app.ui.main.SeekBarChangeListener;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.calnebex.mucize.model.Playlist;
import com.calnebex.mucize.model.SearchResult;
import com.calnebex.mucize.model.Song;
import com.calnebex.mucize.service.BackgroundAudioService;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;

/**
 * Acts as its own RewardedVideoAdListener, so ad lifecycle events arrive on the overrides near the
 * end of the class.
 */
public class MainActivity extends MusicPlayer implements RewardedVideoAdListener {

    public AnalyticsLogger analytics;
    /**
     * Holds the preferences used for download counting, the daily quota, the rate prompt and the
     * reset done in onRewarded.
     */
    public AppPreferences      quotaManager;
    public SearchManager      searchManager;
    public ShowcaseView showcaseView;

    /**
     * True only between onPostResume and onPause. While it is false, pushFragment and
     * popToFragment silently drop their requests, which includes the messages shown from onCreate.
     */
    public boolean resumed;

    // Song to be downloaded after permission is granted
    public Song pendingSong;

    public AnalyticsLogger getAnalytics() {
        return analytics;
    }

    public SearchManager getPreferences() {
        return searchManager;
    }

    // Convenience getter for the media controller
    @Override
    public MediaControllerCompat getPlayerController() {
        return mediaController;
    }

    public ShowcaseView getShowcaseView () {
        return showcaseView;
    }

    public MediaBrowserCompat mediaBrowser;
    public MediaControllerCompat mediaController;
    public ProgressBar        searchProgressBar;
    public RelativeLayout      mediaPlayerLayout;
    public TextView                   trackTitle;
    public SeekBar                         seekBar;
    public TextView                    elapsedTime;
    public TextView                     totalTime;
    public ProgressBar          loadingProgressBar;
    public ImageButton                  playButton;
    /**
     * Loaded in onCreate and again after each close, and paused, resumed and destroyed alongside
     * the activity lifecycle.
     */
    public RewardedVideoAd rewardedAd;

    public BottomNavigationView bottomNavigation;
    public FirebaseRemoteConfig remoteConfig;
    public DownloadManager downloadManager;

    /**
     * Id of the song last sent to playSong. playSong compares it with the requested song to avoid
     * restarting a song that is already playing or buffering.
     */
    public String currentSongId;
    /**
     * Together with downloadInProgress, this blocks a second download request for the same song
     * while the first is being resolved. downloadInProgress can be changed from outside through
     * setDownloadInProgress.
     */
    public String downloadingSongId;
    public boolean downloadInProgress;
    /**
     * Set by showConnectionError, and read or reset through the static hasConnectionError and
     * setConnectionError.
     */
    public boolean connectionError;
    /**
     * Arms the exit flow: while it is true, the next back press on a single-entry back stack
     * finishes the activity instead of showing the confirm toast.
     */
    public boolean exitConfirmShown;

    /**
     * Registered in onCreate for DownloadManager notification clicks, and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver playerReceiver = new DownloadsOpenReceiver(this);
    /**
     * Registered for connectivity and Wi-Fi state actions in onResume and unregistered in onPause,
     * so it receives only while the activity is in the foreground.
     */
    public BroadcastReceiver connectivityReceiver = new BackNavigationReceiver(this);
    /**
     * Registered in onCreate for ACTION_DOWNLOAD_COMPLETE, and unregistered in onDestroy.
     */
    public BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
    public boolean seeking = false;
    /**
     * Registered on the activity's media controller in setupPlayerControls, and unregistered in
     * onDestroy.
     */
    public MediaControllerCompat.Callback controllerCallback = new PlaybackCallback(this);
    public MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserConnectionCallback(this);
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new NavigationListener(this);
    /**
     * Created in onCreate before any network or version check, because openPlaylist and both
     * SourceResolver calls depend on it.
     */
    public CloudManager playlistService;

    /**
     * Order matters. Views, the browser connection, CloudManager, receivers and helper objects are
     * all set up before the early returns, so later callbacks and onDestroy find them even when
     * the screen stops at the connection or old-version message.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        setupNavigationIcons();

        remoteConfig = FirebaseRemoteConfig.getInstance();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        // Starts loading the first rewarded ad; onRewardedVideoAdClosed loads the next one after
        // each viewing.
        loadInterstitialAd();

        exitConfirmShown = false;
        connectionError = false;

        searchProgressBar = findViewById(R.id.searchProgressBar);
        mediaPlayerLayout = findViewById(R.id.media_player_layout);
        trackTitle = findViewById(R.id.track_title);
        seekBar = findViewById(R.id.seekBar1);
        elapsedTime = findViewById(R.id.elapsedTime);
        totalTime = findViewById(R.id.totalTime);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);
        playButton = findViewById(R.id.play_stop_button);

        currentSongId = "";
        downloadingSongId = "";
        downloadInProgress = false;

        Bundle extras = new Bundle();
        extras.putString("activityName", this.getClass().getName());
        // The extras pass this class name to the service. connect is asynchronous and reports
        // through connectionCallback, so no controller is ready when onCreate returns.
        mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, BackgroundAudioService.class), connectionCallback, extras);
        mediaBrowser.connect();

        playlistService = new CloudManager(this);

        // This DownloadManager is used only by the two-argument downloadSong, which enqueues the
        // actual transfer.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Both receivers registered here live until onDestroy, unlike the connectivity receiver,
        // which follows onResume and onPause.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(playerReceiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));

        analytics = new AnalyticsLogger(this);
        quotaManager = new AppPreferences(this);
        searchManager = new SearchManager();

        // Handle no network connection
        if (!AppUtils.isNetworkAvailable(this)) {
            // pushFragment drops this message while resumed is still false, but connectionError
            // stays set for other code to read.
            showConnectionError();
            return;
        }

        if (!AppUtils.isAppUpToDate()) {
            showActionDialog(getString(R.string.oldVersion), getString(R.string.oldVersionUpdate), new OpenStoreListener(this));
            return;
        }

        // Only a fresh start opens the main playlist and the rate prompt here. A recreated
        // activity relies on onPostResume to refill an empty back stack.
        if (savedInstanceState == null) {
                Playlist popular = new Playlist("getPlaylists", getString(R.string.app_name));
                openPlaylist(popular, "main");

            showRateDialog();
        }
    }

    /**
     * Assumes the first child of the BottomNavigationView is its menu view and that each item
     * holds a view with id icon. Each icon is resized to 32 dp square, e.g. 64 × 64 px at a
     * display density of 2.0.
     */
    public final void setupNavigationIcons() {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) this.bottomNavigation.getChildAt(0);

        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Change width from here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
    }

    // Enable returning to menu by pressing back button on toolbbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled, and it runs the same depth-based logic as the
        // system back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * setSupportActionBar runs even for a null toolbar. An empty title keeps the toolbar's current
     * title, and the title must not be null when the toolbar is non-null, because isEmpty is
     * called on it.
     */
    public void setToolbarTitle(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        if (toolbar != null && !(title.isEmpty())) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Add new fragments only while the activity is resumed.
     *
     * @param fragment Fragment to be pushed
     */
    public void pushFragment(Fragment fragment) {
        if (resumed) {
            if (getSupportActionBar() != null) {
                if ((getSupportFragmentManager().getBackStackEntryCount() > 0)
                        && !(fragment instanceof MessageFragment)) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
            new Handler().post(new PushFragmentRunnable(this, fragment));
        }
    }

    /**
     * Clear the back stack and show the given fragment
     *
     * @param fragment Fragment to be shown
     */
    public void popToFragment(Fragment fragment) {
        if (resumed) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            new Handler().post(new PopFragmentRunnable(this, fragment));
        }
    }

    /**
     * Returns null when the container is empty, which showActionDialog and showMessage treat as
     * room for a message.
     */
    public Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    // Display action message and listener action on press
    public void showActionDialog(String errorText, String buttonText, MessageFragment.ActionButtonListener buttonListener) {
        if (currentFragment() == null || !(currentFragment() instanceof MessageFragment)) {
            MessageFragment actionFragment = MessageFragment.withMessageAndButton(errorText, buttonText);
            actionFragment.setActionListener(buttonListener);
            pushFragment(actionFragment);
        }
    }

    // Display non-action message
    public void showMessage(String errorText) {
        if (currentFragment() == null || !(currentFragment() instanceof MessageFragment)) {
            pushFragment(MessageFragment.withMessage(errorText));
        }
    }

    public SongListFragment searchResultFragment;

    /**
     * Keeps a reference to the newest result list. It is replaced on every search, even when the
     * push itself is dropped.
     */
    public void showSearchResult(SearchResult searchResult, String query, int type) {
        searchResultFragment = SongListFragment.newInstance(searchResult, query, type);
        pushFragment(searchResultFragment);
    }

    /**
     * Shows the search progress bar before the fetch, and the PlaylistResponseListener receives
     * the result. onPostResume reads this bar's visibility so it does not start a second fetch
     * while one is pending.
     */
    public void openPlaylist(Playlist playlist, String description) {
        if (!AppUtils.isAppUpToDate()) {
            AppUtils.showOldVersionSnackbar(this);
            return;
        }

        searchProgressBar.setVisibility(View.VISIBLE);

        playlistService.fetchPlaylist(playlist.getId(), description, new PlaylistResponseListener(this, playlist, description));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * MediaControllerCompat.getMediaController(this) must already return a controller set on the
     * activity, or the callback registration throws. The seek bar is left disabled here.
     */
    public void setupPlayerControls() {
        playButton.setOnClickListener(new PlayButtonListener(this));

        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        MediaControllerCompat.getMediaController(MainActivity.this).registerCallback(controllerCallback);
    }

    /**
     * Resets the seek bar to 0 of 100 with no buffered progress and shows a zero total time. It
     * also swaps the play button for the loading spinner until playback state changes elsewhere.
     */
    public final void showLoadingState() {
        trackTitle.setText(getString(R.string.loading_text));
        trackTitle.setSelected(true);
        seekBar.setEnabled(false);
        seekBar.setSecondaryProgress(0);
        seekBar.setProgress(0);
        seekBar.setMax(100);
        totalTime.setText(AppUtils.formatDuration(0L));
        playButton.setVisibility(View.INVISIBLE);
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Animates to translationY 0 and full alpha only when the layout is not yet visible. A visible
     * layout is left alone, so repeated plays do not restart the reveal, and RevealOnAnimStart is
     * handed the animation events.
     */
    public final void showPlayerLayout() {
        if (mediaPlayerLayout.getVisibility() != View.VISIBLE) {
            mediaPlayerLayout.animate().translationY(0).alpha(1).setListener(new RevealOnAnimStart(this));
        }
    }

    /**
     * Skips only a request for the song that is already playing or buffering. Any other state, or
     * a different id, resets the player view and resolves sources again. Example: with song "a"
     * playing, playSong("a") returns at once, but with "a" paused the same call reloads it.
     */
    @Override
    public void playSong (Song song) {

        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            showConnectionError();
            return;
        }

        MediaControllerCompat controllerCompat = mediaController;
        if (controllerCompat != null && controllerCompat.getPlaybackState() != null) {
            int currentState = controllerCompat.getPlaybackState().getState();
            if ((currentState == PlaybackStateCompat.STATE_PLAYING || currentState == PlaybackStateCompat.STATE_BUFFERING)
                    && currentSongId.equals(song.getId())) {
                // Same song is already playing
                return;
            }
        }

        // Clean view
        showLoadingState();
        showPlayerLayout();

        // First get source link and album cover for the current song
        currentSongId = song.getId();
        // currentSongId is updated before this asynchronous lookup. The resolved source arrives
        // later through PlaySongResponseListener, which is given the song.
        SourceResolver.queryAllSources(playlistService, song, trackTitle, new PlaySongResponseListener(this, song));
    }

    /**
     * Checks run in this order: network, the daily quota when quotas are active, a duplicate
     * request, storage permission and mount, folder creation, then the system download manager's
     * enabled state. Only when all pass is the source resolved and handed to
     * DownloadLinkResponseListener.
     */
    @Override
    public void downloadSong (Song song) {
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            showConnectionError();
            return;
        }

        if (AppUtils.isQuotaActive()) {
            if (quotaManager.isDownloadQuotaReached()) {
                showQuotaExceededDialog();
                return;
            }
        }

        // Only a repeat of the song already being resolved is refused. A different song replaces
        // downloadingSongId while the earlier lookup continues.
        if (downloadInProgress && downloadingSongId.equals(song.getId())) {
            Toast.makeText(MainActivity.this, getString(R.string.downloadWillStartText), Toast.LENGTH_SHORT).show();
            return;
        }

        // The song is parked in pendingSong and nothing else happens here.
        // onRequestPermissionsResult retries it when request code 1531 is granted, and a later
        // request overwrites it, so at most one song waits.
        if (!AppUtils.checkStoragePermission(this) || !AppUtils.isExternalStorageMounted()) {
            pendingSong = song; // Song download will continue after perm is granted
            return;
        }

        File folder = new File(Environment.getExternalStorageDirectory() + "/MucizeMuzik");
        boolean success  = true;
        // An existing path counts as success without checking that it is a directory; only a
        // failed mkdirs shows the toast.
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (!success) {
            Toast.makeText(MainActivity.this, R.string.enableDownloadManager, Toast.LENGTH_LONG).show();
            return;
        }

        // Reads the enabled state of the system downloads package; getApplicationEnabledSetting
        // throws IllegalArgumentException if that package is not installed. Any disabled state
        // sends the user to its settings page instead, and downloadInProgress stays false.
        int downloadManagerState = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        if (downloadManagerState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                downloadManagerState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                downloadManagerState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {

            Toast.makeText(MainActivity.this, R.string.enableDownloadManager, Toast.LENGTH_LONG).show();
            // Open download manager settings
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:com.android.providers.downloads"));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // Devices with no app details screen fall back to the general app list, after the
                // exception is logged.
                Crashlytics.logException(anfe);
                startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            }

        } else {
            // Set downloading state
            downloadingSongId = song.getId();
            // Marked before the asynchronous lookup, so a second tap on the same song while its
            // link is still resolving hits the duplicate check above.
            downloadInProgress = true;
            Toast.makeText(MainActivity.this, getString(R.string.downloadWillStartText), Toast.LENGTH_SHORT).show();
            SourceResolver.queryAllSources(playlistService, song, null, new DownloadLinkResponseListener(this, song));
        }

    }

    /**
     * Enqueues a system download of the resolved link into a MucizeMuzik folder on public external
     * storage. The file is named by the sanitized title plus .mp3, while the visible title uses
     * the raw song title. The download may use Wi-Fi or mobile data but not roaming, and its
     * notification stays visible during and after completion.
     */
    public final void downloadSong(Song song, String songLink) {
        String sanitizedTitle = AppUtils.sanitizeQuery(song.getTitle()) + ".mp3";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(songLink))
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(song.getTitle() + ".mp3")
                .setDescription("\u0130ndiriliyor")
                .setDestinationInExternalPublicDir("/MucizeMuzik", sanitizedTitle)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Lets the media scanner index the finished file so it appears in other media apps.
        request.allowScanningByMediaScanner();
        downloadManager.enqueue(request);

        // Logged once the request is queued, not once the file has arrived; completion is reported
        // separately through downloadReceiver.
        analytics.logItemEvent("DOWNLOAD_ITEM", song.getId(), song.getTitle());

        // Track current number of downloaded songs for quota
        quotaManager.setIntPref("downloadCount", quotaManager.getIntPref("downloadCount") + 1);
        quotaManager.incrementDownloadCount();
    }

    /**
     * Only request code 1531 is handled, and only the first result is checked. A grant resumes a
     * parked download; with none parked, a SavedSongsFragment on screen reloads its list. A denial
     * leaves pendingSong set, so a later grant still downloads it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1531)  {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Download pending song upon permission grant
                if (pendingSong != null) {
                    // The one-argument downloadSong runs every check again, including network and
                    // quota, before anything is enqueued.
                    downloadSong(pendingSong);
                    pendingSong = null;
                }
                // Notify fragment to show songs
                else if (currentFragment() != null && currentFragment() instanceof SavedSongsFragment) {
                    ((SavedSongsFragment) currentFragment()).loadSongs();
                }
            }
        }
    }

    /**
     * Back stack depth decides the action. One entry runs the exit flow, and two pops to the root
     * and restores the app title with no up arrow. More than two pops one level, and zero falls
     * through to the default. Example: with three entries and a PlaylistFragment tagged "1", the
     * title becomes that playlist's title before popping to two.
     */
    @Override
    public void onBackPressed() {
        // A back stack of one entry never pops; it either backgrounds the task or finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) { // Exit flow
            MediaControllerCompat controller = mediaController;
            if (controller != null && controller.getPlaybackState() != null) {
                int currentState = controller.getPlaybackState().getState();
                if (currentState == PlaybackStateCompat.STATE_PLAYING || currentState == PlaybackStateCompat.STATE_BUFFERING) {
                    // Playing or buffering sends the task to the background, so audio continues
                    // instead of the activity finishing.
                    analytics.logEvent("APP_BACKGROUND");
                    moveTaskToBack(true);
                    return;
                }
            }

            // Show exit confirm for first back press
            if (remoteConfig.getBoolean("SHOW_EXIT_CONFIRM") && !exitConfirmShown) {
                // The remote flag decides whether a confirm is needed; when it is off, the first
                // press exits. When it is on, a runnable is posted 2000 ms later, and the next
                // press finishes the activity while the flag is still set.
                exitConfirmShown = true;
                Toast.makeText(this, R.string.exitConfirm, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new ExitConfirmResetRunnable(this), 2000L);
            } else { // Exit the application
                analytics.logEvent("CONFIRM_EXIT");
                finish();
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getString(R.string.app_name));
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            getSupportFragmentManager().popBackStack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 2) {
            // Tag "1" is looked up at any depth above two, but the title changes only at depth
            // three, where the pop lands on two entries.
            Fragment previousFragment = getSupportFragmentManager().findFragmentByTag("1");
            if (previousFragment instanceof PlaylistFragment) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 3) {// Back to a playlist, change title again
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(((PlaylistFragment) previousFragment).getPlaylistTitle());
                    }
                }
            }
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * resumed is cleared after the connectivity receiver is removed, so fragment requests from
     * here until onPostResume are dropped.
     */
    @Override public void onPause() {
        rewardedAd.pause(this);
        super.onPause();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        resumed = false;
    }

    /**
     * The connectivity receiver is registered here to pair with onPause. resumed is not set yet,
     * because fragment transactions wait for onPostResume.
     */
    @Override public void onResume() {
        rewardedAd.resume(this);
        super.onResume();

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Sets resumed here, after the fragment state has been restored, so pushes are accepted from
     * this point on.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        resumed = true;
        // The old version message of onCreate was dropped there, before the activity resumed.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !AppUtils.isAppUpToDate()) {
            showActionDialog(getString(R.string.oldVersion), getString(R.string.oldVersionUpdate), new OpenStoreListener(this));
            return;
        }
        // A GONE search bar means no playlist fetch is pending, so an empty stack triggers the
        // main playlist. A bar left VISIBLE by an earlier openPlaylist prevents a duplicate
        // request.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0
                && searchProgressBar.getVisibility() == View.GONE) {
            Playlist popular = new Playlist("getPlaylists", getString(R.string.app_name));
            openPlaylist(popular, "main");
        }
    }

    /**
     * Playback that is playing or buffering is paused before the callback is removed and the
     * browser disconnected. The two receivers from onCreate are removed last, before the
     * superclass call.
     */
    @Override
    public void onDestroy() {
        rewardedAd.destroy(this);

        analytics.logEvent("EXIT");
        if (mediaBrowser != null && mediaController != null) {
            if (mediaController.getPlaybackState() != null) {
                int currentState = mediaController.getPlaybackState().getState();
                if ((currentState == PlaybackStateCompat.STATE_PLAYING
                        || currentState == PlaybackStateCompat.STATE_BUFFERING) &&
                        mediaController.getTransportControls() != null) {
                    mediaController.getTransportControls().pause();
                }
            }
            mediaController.unregisterCallback(controllerCallback);
        }
        // The browser is disconnected even when no controller was made.
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        unregisterReceiver(downloadReceiver);
        unregisterReceiver(playerReceiver);
        super.onDestroy();
    }

    public CloudManager getPlaylistService () {
        return playlistService;
    }

    public AppPreferences getQuotaManager() {
        return quotaManager;
    }

    /**
     * Sets the flag before pushing the message, so it is set even when the push is dropped or
     * another message is already showing.
     */
    public void showConnectionError () {
        connectionError = true;
        showMessage(getString(R.string.checkConn));
    }

    /**
     * Loads the rewardedAd instance with a fresh AdRequest. It is called from onCreate and from
     * onRewardedVideoAdClosed.
     */
    public final void loadInterstitialAd() {
        rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }


    // Intentionally does not call super
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void ba() {

    }

    @Override
    public void f() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void g() {

    }

    /**
     * Fires when a video is watched to the end. Resetting the daily count lets the quota check in
     * downloadSong pass again.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        quotaManager.resetDailyDownloadCount();
        Toast.makeText(MainActivity.this, "\u0130ndirme hakk\u0131 kazand\u0131n\u0131z!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void i() {

    }

    @Override
    public void p() {

    }

    /**
     * Reloads right away so another ad can be ready for the next quota prompt.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadInterstitialAd();
    }

    /**
     * A non-empty remote message takes precedence; otherwise a local string is formatted with the
     * daily quota. Both buttons are given the activity, so the answer is handled in those listener
     * classes.
     */
    public void showQuotaExceededDialog () {
        String quotaExceedMessage = FirebaseRemoteConfig.getInstance().getString("QUOTA_EXCEED_MSG");
        // If no remote message exists, use default
        if (quotaExceedMessage == null || quotaExceedMessage.isEmpty()) {
            quotaExceedMessage = getString(R.string.downloadQuotaExceededMessage,
                    AppUtils.getDailyQuota());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setMessage(quotaExceedMessage)
                .setNegativeButton(android.R.string.no, new AdWatchNoListener(this))
                .setPositiveButton(android.R.string.yes, new AdWatchYesListener(this))
                .create().show();
    }

    /**
     * Shown only when both preference checks pass. onCreate calls it only on a fresh start that
     * passed the network and version checks.
     */
    public void showRateDialog () {
        if (quotaManager.shouldShowRateGuide() && quotaManager.shouldRequestRate()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            builder.setMessage(getString(R.string.rate_liked_text))
                    .setNegativeButton(getString(R.string.rate_no), new RateLikedNoListener(this))
                    .setPositiveButton(getString(R.string.rate_yes), new RatePromptListener(this))
                    .create().show();
        }
    }

    /**
     * Sets four fixed checkbox labels and hides the free-text field at first.
     * CheckBoxVisibilityListener is given that field, and the submit listener gets every checkbox
     * and the field to build the feedback.
     */
    public final void showFeedbackDialog () {
        final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
        dialog.setContentView(R.layout.rate_feedback);

        final AppCompatCheckBox option1 = dialog.findViewById(R.id.option1);
        final AppCompatCheckBox option2 = dialog.findViewById(R.id.option2);
        final AppCompatCheckBox option3 = dialog.findViewById(R.id.option3);
        final AppCompatCheckBox option4 = dialog.findViewById(R.id.option4);
        final AppCompatEditText option4Text = dialog.findViewById(R.id.option4text);
        final Button dialogCancel = dialog.findViewById(R.id.dialogButtonCancel);
        final Button dialogOk = dialog.findViewById(R.id.dialogButtonOK);

        option1.setText("M\u00fczik indirme");
        option2.setText("M\u00fczik \u00e7alma");
        option3.setText("M\u00fczik listeleri");
        option4.setText("Di\u011fer");
        option4Text.setVisibility(View.GONE);

        option4.setOnClickListener(new CheckBoxVisibilityListener(this, option4Text));

        dialogCancel.setOnClickListener(new FeedbackCancelListener(this, dialog));
        dialogOk.setOnClickListener(new FeedbackSubmitListener(this, dialog, option1, option2,
                option3, option4, option4Text));

        dialog.show();
    }

    /**
     * Subject choices come from the feedbackTypes array resource, and the OK listener receives the
     * spinner and the content field to compose the message.
     */
    public void showContactDialog() {
        final Dialog dialog = new Dialog(this, R.style.ThemeDialogCustom);
        dialog.setContentView(R.layout.feedback);

        final Spinner feedbackSubject = dialog.findViewById(R.id.feedbackSubject);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.feedbackTypes, R.layout.feedback_subject_item);
        feedbackSubject.setAdapter(adapter);

        final AppCompatEditText feedbackContent = dialog.findViewById(R.id.feedbackContent);
        final Button dialogCancel = dialog.findViewById(R.id.dialogButtonCancel);
        final Button dialogOk = dialog.findViewById(R.id.dialogButtonOK);

        dialogCancel.setOnClickListener(new DialogDismissListener(this, dialog));
        dialogOk.setOnClickListener(new FeedbackEmailListener(this, dialog, feedbackSubject,
                feedbackContent));

        dialog.show();
    }

    /**
     * Static accessors let the listener and receiver classes read and change fields of a given
     * activity instance.
     */
    public static AnalyticsLogger getAnalytics(MainActivity a) { return a.analytics; }
    public static RewardedVideoAd getRewardedAd(MainActivity a) { return a.rewardedAd; }
    public static FirebaseRemoteConfig getRemoteConfig(MainActivity a) { return a.remoteConfig; }
    public static MediaBrowserCompat getMediaBrowser(MainActivity a) { return a.mediaBrowser; }
    public static AppPreferences getPreferences(MainActivity a) { return a.quotaManager; }
    public static ImageButton getPlayPauseButton(MainActivity a) { return a.playButton; }
    public static ProgressBar getProgressIndicator(MainActivity a) { return a.loadingProgressBar; }
    public static boolean hasConnectionError(MainActivity a) { return a.connectionError; }
    public static void setConnectionError(MainActivity a, boolean value) { a.connectionError = value; }
    public static void setExitConfirmShown(MainActivity a, boolean value) { a.exitConfirmShown = value; }
    public static void setDownloadInProgress(MainActivity a, boolean value) { a.downloadInProgress = value; }
    // seeking is held true by SeekBarChangeListener while the seek bar thumb is down.
    public static boolean isSeeking(MainActivity a) { return a.seeking; }
    /**
     * Forwards to the two-argument downloadSong, which enqueues the link without repeating the
     * checks of the one-argument overload.
     */
    public static void downloadSong(MainActivity a, Song song, String url) { a.downloadSong(song, url); }
}
