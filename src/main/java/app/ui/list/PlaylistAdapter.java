/*
 * Feeds a plain list view with the playlists from a PlaylistResult. Each row is inflated fresh,
 * and its title takes the text color, size, typeface and height from the result's single shared
 * style. Every row gets the same folder icon, loaded through AppUtils.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppUtils;

import com.calnebex.mucize.R;
import com.calnebex.mucize.model.Playlist;
import com.calnebex.mucize.model.PlaylistResult;
import com.calnebex.mucize.model.PlaylistStyle;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseAdapter {
	
	public Context context;
	public ArrayList<Playlist> playlists;
	public PlaylistStyle style;

	public PlaylistAdapter(Context context, PlaylistResult pr) {
		this.context = context;
		this.playlists = pr.getVeriler();
		this.style = pr.getStyle();
	}
	
	@Override
	public int getCount() {
		return playlists.size();
	}

	@Override
	public Object getItem(int i) {
		return playlists.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup vg) {
		Playlist p = playlists.get(i);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on every call and the passed-in view is not reused, so no state
		// carries over from another row.
		View itemView = inflater.inflate(R.layout.list_item_playlist, null);
		// playlist adı
		TextView playlistTitle = itemView.findViewById(R.id.playlistTitle);
		playlistTitle.setText(p.getTitle());
		// stil
		playlistTitle.setTextColor(Color.parseColor(style.getTextColor()));
		playlistTitle.setTextSize(style.getTextSize());
		playlistTitle.setTypeface(null, style.getTextStyle());
		// resim
		ImageView playlistCover = itemView.findViewById(R.id.playlistCover);
		AppUtils.loadFolderIcon(context, playlistCover);
		// yükseklik
		if (style.getHeight() > 0) {
			itemView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				style.getHeight()));
		}
		return itemView;
	}

}
