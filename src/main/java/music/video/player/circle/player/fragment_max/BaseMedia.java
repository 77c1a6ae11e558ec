/*
 * Abstract list-fragment base that links the platform LoaderManager callbacks to a
 * SimpleCursorAdapter. onCreateLoader defers to the subclass's getCursorLoader. A finished
 * non-null cursor is swapped into the adapter, and a reset swaps in null so the adapter drops its
 * cursor. A subclass must assign adapter before loading, or finished results are dropped.
 */
package music.video.player.circle.player.fragment_max;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

public abstract class BaseMedia extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    protected final String TAG = getClass().getSimpleName();
    protected Class<?> clz = getClass();
    /**
     * Static and not final, so every subclass shares this one value.
     */
    protected static int LOADER_ID = 3242234;


    protected String id;
    /**
     * Orders MediaStore video rows newest first by DATE_ADDED.
     */
    protected static final String sort = MediaStore.Video.Media.DATE_ADDED + " DESC";
    protected SimpleCursorAdapter adapter;

    protected AbsListView grid;


    protected int currentPosition;

    protected boolean isFirstCall = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        return getCursorLoader(loaderId, args);
    }

    protected abstract Loader<Cursor> getCursorLoader(int loaderId, Bundle args);

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (adapter != null && cursor != null) {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursor) {
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }
}
