/*
 * Shows a cursor of tracks as a drag-to-reorder list and keeps a parallel list of row ids in the
 * current display order. The constructor copies each row's "_id" into that list. getView fills a
 * recycled row with the track name and a thumbnail loaded from the "stream" path. drop moves the
 * matching id each time the user drags a row, so getDragModel reports the order the user sees.
 */
package music.video.player.circle.player.adapter_max;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import music.video.player.circle.App;
import music.video.player.circle.R;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import music.video.player.circle.player.utils_max.MyImageUtil;

public class DragListAdapter extends SimpleDragSortCursorAdapter {

	private static final String TAG = "DragListAdapter";

	private MyImageUtil mMyImageUtil;

	protected LayoutInflater mInflater;

	private int mLayoutId;
	private Context ctx;

	/**
	 * Index i holds the id of the row shown at position i, and drop keeps it in step with the
	 * rows.
	 */
	final LinkedList<String> dragModels = new LinkedList<String>();

	public LinkedList<String> getDragModel() {
		return dragModels;
	}

	@Override
	public void drop(int from, int to) {
		super.drop(from, to);
		Log.i("drop old", dragModels.toString());
		// Remove, then insert at the target index. For example, with ids [a, b, c], drop(0, 2)
		// removes a to give [b, c], then inserts it at index 2 to give [b, c, a].
		String dm = dragModels.remove(from);
		dragModels.add(to, dm);
		Log.i("drop new", dragModels.toString());
	}

	public DragListAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		this.ctx = context;
		mInflater = LayoutInflater.from(context);
		mLayoutId = layout;
		mMyImageUtil = App.getInstance().getMyImageUtil();
		// Reads every row starting from the first; an empty cursor leaves the list empty, and the
		// loop ends with the cursor past the last row.
		if (c.moveToFirst()) {
			do {
				dragModels.add(c.getString(c.getColumnIndex("_id")));
			} while (c.moveToNext());
		}
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		ViewHolder viewHolder;

		if (row == null) {
			row = mInflater.inflate(mLayoutId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) row.findViewById(R.id.title);
			viewHolder.image = (ImageView) row.findViewById(R.id.image);

			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}

		// getItem returns the cursor moved to this position, so both reads below come from this
		// row.
		final Cursor cursor = (Cursor) getItem(position);

		// Concatenating with "" turns a null name into the text "null" rather than passing null to
		// setText.
		final String trackName = ""
				+ cursor.getString(cursor.getColumnIndex("track_name"));
		final String trackPath = cursor.getString(cursor.getColumnIndex("stream"));

		viewHolder.title.setText(trackName);
		mMyImageUtil.loadImageLocalVideo("" + trackPath, viewHolder.image);

		return row;
	}

	private static class ViewHolder {
		private TextView title;
		private ImageView image;
	}

}
