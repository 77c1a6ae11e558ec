/*
 * Shows media store video search results, one row per cursor row, each with the video title and a
 * thumbnail loaded from its file path. bindView and getDropDownView both call the private getView,
 * so list rows and drop-down rows are filled in the same way.
 */
package music.video.player.circle.player.adapter_max;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import music.video.player.circle.App;
import music.video.player.circle.R;
import music.video.player.circle.player.utils_max.MyImageUtil;

public class SearchCursorAdapter extends SimpleCursorAdapter {

	protected LayoutInflater mInflater;

	private static int sLayout = R.layout.row_search_video;

	private final MyImageUtil mMyImageUtil;

	protected Context ctx;

	public SearchCursorAdapter(Context context,
			Cursor c, String[] from, int[] to) {
		super(context, sLayout, c, from, to, 0);
		ctx = context;
		mInflater = LayoutInflater.from(context);

		mMyImageUtil = App.getInstance().getMyImageUtil();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View row = mInflater.inflate(sLayout, null);
		return row;
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor) {
		// The superclass applies the from/to column mappings first; getView then sets the title
		// and thumbnail itself.
		super.bindView(row, context, cursor);

		getView(row, cursor);
	}

	private View getView(View row, Cursor cursor) {
		final TextView title = (TextView) row.findViewById(R.id.title);
		final ImageView image = (ImageView) row.findViewById(R.id.thumbnail);

		// Columns are looked up by their media store names, so the cursor must include TITLE and
		// DATA.
		final String name = cursor.getString(cursor
				.getColumnIndex(MediaStore.Video.Media.TITLE));

		final String trackPath = cursor.getString(cursor
				.getColumnIndex(MediaStore.Video.Media.DATA));

		title.setText(name);

		// Clears any earlier thumbnail so a reused row does not show the wrong image while
		// loading.
		image.setImageBitmap(null);

		mMyImageUtil.loadImageLocalVideo(trackPath, image);

		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and convertView is not reused. getItem returns
		// the cursor moved to this position.
		convertView = mInflater.inflate(sLayout, parent, false);
		return getView(convertView, (Cursor) getItem(position));
	}

}
