/*
 * Recently played page. It reads track_id values from the app's last-view table, newest first, and
 * joins them into an SQL IN list. A CursorLoader then queries MediaStore videos with those ids.
 * Tapping a row plays the result list from that row through playVideos without adding another
 * last-view entry.
 */
package music.video.player.circle.player.fragment_max;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import music.video.player.circle.R;
import music.video.player.circle.player.adapter_max.VideoAdapter;
import music.video.player.circle.player.database_max.MyProvider;

public class MainLastView extends DBFragment {

    /**
     * Static, so the same id is shared by every instance and by any class reading this field.
     */
    protected static int LOADER_ID = "MainLastView".hashCode();
    protected AbsListView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout depends on the global list/grid setting through getLayout.
        View rootView = inflater.inflate(getLayout(), container, false);
        grid = (AbsListView) rootView.findViewById(R.id.grid);

        initList();

        return rootView;
    }

    protected void initList() {
        String[] uiBindFrom = {MediaStore.Video.VideoColumns.TITLE};
        int[] uiBindTo = {R.id.title};

        // The adapter starts with no cursor.
        adapter = new VideoAdapter(getActivity(), R.layout.row_video, null,
                uiBindFrom, uiBindTo);
        grid.setAdapter(adapter);
        // restartLoader drops any earlier loader under this id, so the id list is rebuilt from the
        // last-view table each time the view is created.
        getActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                // false, so replaying from this page does not record the video again.
                playVideos(getActivity(), cursor, position, false);
            }
        });
    }

    /**
     * The same id on each call, so each view creation replaces the loader. The value is static and
     * shared by all instances.
     */
    protected int getLoaderId() {
        return LOADER_ID;
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle bundle) {

        StringBuilder sb = new StringBuilder();
        // A synchronous query on the calling thread, run before the loader is built, sorted by
        // DATE_ADDED descending.
        Cursor cursor = getActivity().getContentResolver().query(MyProvider.LAST_VIEW_URI, null, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if(cursor != null && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("track_id"));
                sb.append(name);
                // A comma follows every id except the last. For example, ids 12, 7 and 30 give
                // "12,7,30".
                if(!cursor.isLast()) {
                    sb.append(",");
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        String ids = sb.toString();
        // For the example above, this gives "_id IN (12,7,30)". The loader below passes no sort
        // order, so rows come back in the provider's default order, not last-view order.
        String where = MediaStore.Video.Media._ID + " IN (" + ids + ")";

        return new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, where, null, null);
    }
}
