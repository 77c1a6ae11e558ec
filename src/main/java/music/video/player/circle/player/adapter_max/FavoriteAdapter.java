/*
 * Binds playlist rows from a database cursor into list or grid cells and opens a track menu screen
 * when a row's menu button is tapped. bindView fills in the duration, the publish date and a
 * thumbnail, and tags the menu button with the row's cursor position. onClick uses that tag to
 * move the adapter's cursor back to the tapped row. It then builds a Track from that row and
 * starts the menu activity, marked as a favorite of the given playlist.
 */
package music.video.player.circle.player.adapter_max;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import music.video.player.circle.App;
import music.video.player.circle.R;
import music.video.player.circle.player.AMobile_ActivityBase;
import music.video.player.circle.player.AMobile_MenuActivitymain;
import music.video.player.circle.player.database_max.MySql;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.utils_max.MyImageUtil;

public class FavoriteAdapter extends SimpleCursorAdapter implements
		View.OnClickListener {

	private boolean isGrid;

	private int row;

	private LayoutInflater mInflater;
	private MyImageUtil mMyImageUtil;

	private Context ctx;
	private String mPlaylistName;

	public FavoriteAdapter(FragmentActivity context, int row, Cursor c,
			String[] from, int[] to, String playlistName) {
		super(context, row, c, from, to, 0);
		this.row = row;
		mPlaylistName = playlistName;
		ctx = context;
		mInflater = LayoutInflater.from(context);

		mMyImageUtil = App.getInstance().getMyImageUtil();
		// Any nonzero value of the shared layout setting selects the grid row layout and overrides
		// the layout passed in. The setting is read only here, so a later change takes effect only
		// in a new adapter.
		isGrid = AMobile_ActivityBase.sLayout == 0 ? false : true;
		if (isGrid) {
			this.row = R.layout.row_video_grid;
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated with no parent, so the layout_ attributes on the row's root are not applied.
		View row = mInflater.inflate(this.row, null);
		return row;
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor) {
		super.bindView(row, context, cursor);
		final ImageView menuToggleButton = (ImageView) row
				.findViewById(R.id.menuButton);
		final TextView time = (TextView) row.findViewById(R.id.time);
		final TextView publishedAt = (TextView) row
				.findViewById(R.id.titlePublishedAt);

		final String trackPath = cursor.getString(cursor
				.getColumnIndex("stream"));

		cursor.getString(cursor.getColumnIndex("type"));

		cursor.getString(cursor.getColumnIndex("artwork"));

		final String duration = cursor.getString(cursor
				.getColumnIndex("track_duration"));

		final String publisgedAt = cursor.getString(cursor
				.getColumnIndex("publishedAt"));

		// The stored position is what onClick uses to find this row again, because views are
		// recycled between rows.
		menuToggleButton.setTag(cursor.getPosition());

		menuToggleButton.setOnClickListener(this);

		time.setVisibility(View.VISIBLE);

		time.setText(duration);

		ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
		// Clears the previous bitmap so a recycled cell does not show an old thumbnail while the
		// new one loads.
		image.setImageBitmap(null);

		mMyImageUtil.loadImageLocalVideo(trackPath, image);

		// Only layouts that contain this view get the date.
		if (publishedAt != null)
			publishedAt.setText(publisgedAt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuButton:
			Integer position = (Integer) v.getTag();
			Cursor cursor = getCursor();
			// Moves the adapter's cursor to the tapped row, so initTrack reads that row's columns.
			cursor.moveToPosition(position);

			Track track = MySql.initTrack(cursor);

			ctx.startActivity(new Intent(ctx, AMobile_MenuActivitymain.class)
					.putExtra("EXTRA_TRACK", track)
					.putExtra("EXTRA_IS_FAVORITE", true)
					.putExtra("EXTRA_PLAYLIST_NAME", mPlaylistName));
			break;
		default:
			break;
		}
	}

}
