/*
 * Video list limited to one folder name given at creation. The CursorLoader queries MediaStore
 * external videos filtered by bucket display name, and the localized "all" string means no filter.
 */
package music.video.player.circle.player.fragment_max;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import music.video.player.circle.R;

public class MediaByCategory extends VideoMedia {
    private String mCategoryId;
    private String mAllString;

    /**
     * The name is kept in the arguments bundle under EXTRA_ID, so it survives when the system
     * recreates the fragment.
     */
    public static MediaByCategory newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ID", id);

        MediaByCategory fragment = new MediaByCategory();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() must be non-null here, which newInstance ensures. Both fields are set
        // before super.onCreate runs.
        mCategoryId = getArguments().getString("EXTRA_ID");
        mAllString = getString(R.string.all);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle bundle) {
        String selection = null;
        String[] selArg = null;

        // For example, "Camera" gives BUCKET_DISPLAY_NAME = ? bound to "Camera", so quotes in a
        // name need no escaping. The "all" entry leaves selection null and loads every video.
        if (!mAllString.equals(mCategoryId)) {
            selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            selArg = new String[]{mCategoryId};
        }



        return new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selArg, null);

    }
}
