/*
 * Lists every video in the media store with no filter, sorted by the order at the index given to
 * newInstance.
 */
package music.video.player.circle.player.fragment_max;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Every media-store video, in the order chosen in MainVideos' sort spinner.
 */
public class VideosBySort extends VideoMedia {

    /**
     * One order per entry of R.array.entries_sort, in the same sequence.
     */
    private static final String[] SORT_ORDERS = {
            sort,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
    };

    private int mPosition;

    public static VideosBySort newInstance(int position) {
        Bundle bundle = new Bundle();
        // Kept in the arguments so the index survives the fragment being recreated.
        bundle.putInt("EXTRA_POSITION", position);

        VideosBySort fragment = new VideosBySort();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt("EXTRA_POSITION");
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle bundle) {
        // With no projection and no selection the query returns all columns of every video. The
        // index must be 0 to 3; 2, for example, sorts by DURATION, shortest first.
        return new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, SORT_ORDERS[mPosition]);
    }
}
