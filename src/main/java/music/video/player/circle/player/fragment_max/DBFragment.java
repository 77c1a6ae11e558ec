/*
 * Abstract base for cursor-backed list fragments. The LoaderManager calls onCreateLoader, which
 * defers to the subclass's getCursorLoader. onLoadFinished swaps the cursor into adapter and also
 * keeps it in currentCursor, while onLoaderReset detaches it from the adapter. CustomCursorAdapter
 * binds columns like SimpleCursorAdapter and also gives each row's menu button its position so one
 * shared listener can find the row.
 */
package music.video.player.circle.player.fragment_max;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;

import music.video.player.circle.R;

public abstract class DBFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    protected final String TAG = getClass().getSimpleName();
    protected Class<?> clz = getClass();
    /**
     * Derived from the runtime class's simple name, so each subclass gets its own id without
     * declaring one. Favorite hides this with a static field.
     */
    protected int LOADER_ID = clz.getSimpleName().hashCode();

    protected String id;
    protected SimpleCursorAdapter adapter;
    protected Cursor currentCursor;
    protected AbsListView grid;


    protected int currentPosition;
    protected static final int REQUEST_SONG_MENU = 0;

    protected boolean isFirstCall = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not retained, so it and its fields are rebuilt on a configuration
        // change.
        setRetainInstance(false);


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
            // currentCursor is set only here, and only when both adapter and cursor are non-null.
            currentCursor = cursor;


        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursor) {
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    protected class CustomCursorAdapter extends SimpleCursorAdapter {

        private int row;
        private Context mContext;
        protected LayoutInflater mInflater;
        private View.OnClickListener menuTrackListener;

        public CustomCursorAdapter(Context context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo) {
            // Flags 0 turns off auto-requery and the content observer, so fresh data arrives only
            // through swapCursor from the loader.
            super(context, row, c, uiBindFrom, uiBindTo, 0);
            this.row = row;
            this.mContext = context;
            mInflater = LayoutInflater.from(context);

            // One listener serves every row. It reads the row position from the button's tag and
            // positions the cursor on that row through getItem.
            menuTrackListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    Cursor cursor = (Cursor) getItem(position);

                }
            };
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Inflates the row layout itself in case the superclass returns no view.
            if (view == null) {
                view = View.inflate(mContext, row, null);
            }

            ImageButton menuButton = (ImageButton) view.findViewById(R.id.menuButton);
            if (menuButton != null) {
                menuButton.setOnClickListener(menuTrackListener);
                // The tag is reset on each getView because recycled views reuse the same button
                // for different positions.
                menuButton.setTag(position);
            }


            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            super.bindView(view, context, cursor);
        }
    }
}
