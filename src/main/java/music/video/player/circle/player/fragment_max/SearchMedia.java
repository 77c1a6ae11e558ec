/*
 * Search results page. It lists MediaStore external videos whose title contains the query given at
 * creation; with a null or empty query every video is listed. Tapping a row plays the result list
 * from that row and records the video in the last-view list.
 */
package music.video.player.circle.player.fragment_max;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import music.video.player.circle.R;
import music.video.player.circle.player.adapter_max.VideoAdapter;

public class SearchMedia extends VideoMedia {
    /**
     * Static id used by initList here to restart this page's loader.
     */
    protected static int LOADER_ID = "SearchMedia".hashCode();

    private int mOrder;
    private String mQuery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout comes from getLayout, so results follow the global list/grid setting.
        View rootView = inflater.inflate(getLayout(), container, false);
        grid = (AbsListView) rootView.findViewById(R.id.grid);

        initList();

        return rootView;
    }

    public static SearchMedia newInstance(String query) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_QUERY", query);

        SearchMedia fragment = new SearchMedia();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Missing arguments leave mQuery null, which getCursorLoader treats as no filter.
        if (bundle != null) {
            mQuery = bundle.getString("EXTRA_QUERY");
        }
    }

    @Override
    protected void initList() {
        String[] uiBindFrom = {MediaStore.Video.VideoColumns.TITLE};
        int[] uiBindTo = {R.id.title};

        adapter = new VideoAdapter(getActivity(), R.layout.row_video, null,
                uiBindFrom, uiBindTo);
        grid.setAdapter(adapter);
        // restartLoader replaces any earlier search loader, so the current query is used.
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                // true, so a video played from search results is added to the last-view list.
                playVideos(getActivity(), cursor, position, true);
            }
        });
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle bundle) {
        String selection = null;
        String[] selArg = null;

        // For example, "cat" becomes TITLE like ? bound to "%cat%", matching "My cat video". A %
        // or _ typed in the query also acts as a wildcard.
        if (!TextUtils.isEmpty(mQuery)) {
            selection = MediaStore.Video.Media.TITLE + " like ?";
            selArg = new String[]{"%" + mQuery + "%"};
        }


        // Logs the query and built selection, printing "null" when either is null.
        Log.i("getCursorLoader", mQuery + "");
        Log.i("getCursorLoader", selection + "");

        return new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selArg, null);
    }


}
