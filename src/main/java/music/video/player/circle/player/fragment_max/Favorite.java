/*
 * Fragment listing the FAVORITE_URI rows whose playlist_name matches the name passed to
 * createInstance. onCreate reads the arguments, and onCreateView inflates the layout, finds the
 * grid and calls initList. initList installs a FavoriteAdapter with no cursor and restarts the
 * loader. getCursorLoader then builds the filtered query, and DBFragment's callbacks swap the
 * loaded cursor into the adapter. A tap rebuilds the row as a Track through MySql.initTrack and
 * plays it through MyUtils.playVideo.
 */
package music.video.player.circle.player.fragment_max;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;

import music.video.player.circle.R;
import music.video.player.circle.player.adapter_max.FavoriteAdapter;
import music.video.player.circle.player.database_max.MyProvider;
import music.video.player.circle.player.database_max.MySql;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.utils_max.MyUtils;

public class Favorite extends DBFragment {

    /**
     * Hides DBFragment's instance field. Being static, it is shared by all Favorite instances, so
     * each one restarts the same loader.
     */
    protected static int LOADER_ID = "Favorite".hashCode();
    /**
     * Hides DBFragment's grid field; onCreateView assigns this one, so the inherited field is
     * never set here.
     */
    protected AbsListView grid;
    private String mPlaylistId;
    private String mPlaylistName;


    /**
     * The ids go in the arguments Bundle, which the platform restores when it recreates the
     * fragment, so onCreate can read them again.
     */
    public static Favorite createInstance(String playlistId, String playlistName) {
        Favorite frag = new Favorite();
        Bundle b = new Bundle();
        b.putString("EXTRA_PLAYLIST_ID", playlistId);
        b.putString("EXTRA_PLAYLIST_NAME", playlistName);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Arguments are null when the fragment is built without createInstance, leaving
        // mPlaylistName null and the loader's selection argument null.
        if (arg != null) {
            mPlaylistId = arg.getString("EXTRA_PLAYLIST_ID");
            mPlaylistName = arg.getString("EXTRA_PLAYLIST_NAME");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(getLayout(), container, false);
        grid = (AbsListView) rootView.findViewById(R.id.grid);
        initList();
        return rootView;
    }

    /**
     * Walks the cursor from first to last row and builds a Track from seven columns, without
     * channel fields or setVideo, unlike initTrack. A null or empty cursor yields an empty list.
     */
    protected ArrayList<Track> initTracks(Cursor cursor) {
        ArrayList<Track> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Track track = new Track();
                String trackId = cursor.getString(cursor.getColumnIndex("track_id"));
                String trackName = cursor.getString(cursor.getColumnIndex("track_name"));
                String stream = cursor.getString(cursor.getColumnIndex("stream"));
                String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
                String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
                String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                track.setId(trackId);
                track.setTitle(trackName);
                track.setPath(stream);
                track.setType(type);
                track.setThumbnailURL(artwork);
                track.setDuration(duration);
                track.setPublisgedAt(publishedAt);

                list.add(track);


            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            // The cursor is closed in both the empty and non-empty cases, so callers must not pass
            // a cursor an adapter is still showing.
            cursor.close();
        }

        return list;
    }

    protected void initList() {

        String[] uiBindFrom = {"track_name"};
        int[] uiBindTo = {R.id.title};

        // The adapter starts with no cursor and binds track_name to R.id.title; rows appear once
        // onLoadFinished swaps in the loaded cursor.
        adapter = new FavoriteAdapter(getActivity(), R.layout.row_video,
                null, uiBindFrom, uiBindTo,mPlaylistName);
        grid.setAdapter(adapter);
        // getLoaderId returns the same id on each call, so every initList replaces the loader.
        getActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);


        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the adapter's cursor moved to the tapped row, which is the row
                // initTrack then reads.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                Track track = MySql.initTrack(c);
                // Tracks from initTrack are always flagged as video, so this check passes for
                // every tapped row.
                if (track.isVideo()) {
                    MyUtils.playVideo(getActivity(), track, true);
                }
            }
        });


    }

    /**
     * Always "Favorite".hashCode().
     */
    protected int getLoaderId() {
        return LOADER_ID;
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int i, Bundle bundle) {
        String where = "playlist_name" + " = ?";
        String[] selArg = {mPlaylistName};
        return new CursorLoader(getActivity(), MyProvider.FAVORITE_URI, null, where, selArg, null);
    }
}
