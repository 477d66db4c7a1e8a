/*
 * Shows a playlist result passed in its arguments as a grid, and replaces the activity toolbar's
 * title and menu while it is shown. The host activity is captured in onCreate as a weak reference
 * that the view, menu and click code all use, so onCreate has to run before them. onViewCreated
 * reads the arguments, keeps the id, type and title for analytics, and hands the result to
 * showPlaylist. showPlaylist fills the grid and sends item clicks to PlaylistItemClickListener.
 */
package app.browse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.core.AppUtils;
import app.ui.list.PlaylistAdapter;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;
import com.calnebex.mucize.model.PlaylistResult;

import java.lang.ref.WeakReference;

public class PlaylistFragment extends Fragment {
    /**
     * Weak, so the fragment does not keep the activity alive; set in onCreate and read by every
     * later step.
     */
    public WeakReference<MainActivity> activityRef;
    public GridView playlistGrid;
    public Toolbar toolbar;
    /**
     * The id, type and title are filled only when the arguments carry a playlist; otherwise they
     * stay null.
     */
    public String playlistId;
    public String playlistType;
    public String playlistTitle;
    public MenuItem rateMenuItem;

    /**
     * Raw-typed accessor, so callers such as PlaylistItemClickListener cast get() to MainActivity.
     */
    public static WeakReference getActivityRef(PlaylistFragment playlistFragment) {
        return playlistFragment.activityRef;
    }

    /**
     * The keys "type", "title" and "playlist_result" must match those read back in onViewCreated;
     * the result is stored as Serializable.
     */
    public static PlaylistFragment newInstance(String type, String playlistTitle, PlaylistResult playlist) {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", playlistTitle);
        args.putSerializable("playlist_result", playlist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a MainActivity; any other activity throws
        // ClassCastException here.
        MainActivity appActivity = (MainActivity) getActivity();
        activityRef = new WeakReference<>(appActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toolbar = activityRef.get().findViewById(R.id.toolbar);
        // The toolbar is the activity's shared one, so its title is cleared while this fragment's
        // view is built.
        activityRef.get().setToolbarTitle(toolbar, "");
        setHasOptionsMenu(true);
        // setContentInsetsAbsolute takes pixels, so these insets are 48 raw pixels, not dp.
        toolbar.setContentInsetsAbsolute(48, 48);
        return inflater.inflate(R.layout.fragment_playlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        playlistGrid = view.findViewById(R.id.playlistContainer);

        // The "type" key gates all argument reading; a fragment created without newInstance skips
        // straight to the analytics log.
        if (getArguments() != null && getArguments().containsKey("type")) {
            String react = getArguments().getString("type");
            String playlistTitle = getArguments().getString("title");

            if (react != null) {
                PlaylistResult retrievedList = (PlaylistResult) getArguments().getSerializable("playlist_result");

                // Only when a playlist is present are the analytics fields set and the grid
                // filled; otherwise the grid stays empty.
                if (retrievedList != null) {
                    // Save for analytics
                    playlistId = retrievedList.getId();
                    playlistType = react;
                    this.playlistTitle = playlistTitle;
                    showPlaylist(retrievedList);
                }
            }
        }

        // Runs in every case, so the event carries a null type and id when the arguments held no
        // playlist.
        activityRef.get().getAnalytics().logEvent("view_playlist_item", playlistType, playlistId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu);
        // Save reference to the rate menu item
        rateMenuItem = menu.findItem(R.id.rateButton);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled item returns true to consume the selection; any other id falls through to
        // the superclass.
        if (id == R.id.feedbackButton) {
            activityRef.get().showContactDialog();

            return true;
        } else if (id == R.id.rateButton) {
            activityRef.get().getAnalytics().logEvent("rate_clicked_default");
            // Opens the store listing for this app's own package name.
            AppUtils.openPlayStore(activityRef.get(), activityRef.get().getPackageName());

            return true;
        } else if (id == R.id.shareButton) {
            AppUtils.shareApp(activityRef.get());

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the playlists in the grid
     */
    public void showPlaylist(PlaylistResult retrievedList) {
        // A result with a null list is ignored, which leaves the grid as it was.
        if (retrievedList != null && retrievedList.getVeriler() != null) {
            playlistGrid.setAdapter(new PlaylistAdapter(getContext(), retrievedList));
            // The listener gets the same result, so each click can read the playlist type from it.
            playlistGrid.setOnItemClickListener(new PlaylistItemClickListener(this, retrievedList));

            // An open showcase view is hidden once content is shown.
            if (activityRef.get().getShowcaseView() != null) {
                activityRef.get().getShowcaseView().hide();
            }
        }
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
