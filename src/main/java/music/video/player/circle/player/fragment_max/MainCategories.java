/*
 * Folder page: it loads the set of video folder names through the activity's LoaderManager with
 * SqlLoader and fills a spinner with them. Choosing an entry replaces the sub-page with
 * MediaByCategory for that name. Entry 0 is the localized "all" string, which MediaByCategory
 * treats as no filter. The chosen index is kept in preferences and restored each time the spinner
 * is rebuilt.
 */
package music.video.player.circle.player.fragment_max;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashSet;

import music.video.player.circle.R;
import music.video.player.circle.player.adapter_max.SpinnerAdapter;
import music.video.player.circle.player.loader_max.SqlLoader;
import music.video.player.circle.player.utils_max.MyUtils;

public class MainCategories extends ListFragment {
    private static final String SPINNER_POSITION_CATEGORIES = "SPINNER_POSITION_CATEGORIES";
    /**
     * Derived from a fixed string, so every instance uses the same id and initLoader reuses an
     * existing loader.
     */
    private static final int LOADER_INIT_ID = "MainCategories".hashCode();

    private HashSet<String> listAlbums = new HashSet<>();
    private Spinner mSpinner;
    private ArrayAdapter<String> mAdapter;


    /**
     * Callbacks run by the activity's LoaderManager; onLoadFinished is the only place the spinner
     * gets built.
     */
    private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallback = new LoaderManager.LoaderCallbacks<HashSet<String>>(){
        @Override
        public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
            return SqlLoader.initVideosAlbums(getActivity().getApplicationContext());
        }

        @Override
        public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> map) {
            // A null result is ignored, so the spinner keeps whatever it showed before.
            if(map != null) {
                listAlbums = map;
                initSpinner(map);
            }
        }

        @Override
        public void onLoaderReset(Loader<HashSet<String>> loader) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_videos_and_categories, container, false);
        mSpinner = (Spinner) rootView.findViewById(R.id.spinner);

        // initLoader returns the existing loader for this id if there is one; forceLoad starts a
        // load right away.
        getActivity().getLoaderManager().initLoader(LOADER_INIT_ID, savedInstanceState, loaderCallback).forceLoad();

        return rootView;
    }

    /**
     * The loader lives in the activity's loader manager, so it goes with this view: a result that
     * arrives after the page is replaced would reach a detached fragment.
     */
    @Override
    public void onDestroyView() {
        getActivity().getLoaderManager().destroyLoader(LOADER_INIT_ID);
        super.onDestroyView();
    }

    private void initSpinner(HashSet<String> map) {

        ArrayList<String> data = new ArrayList<>();
        // "all" always comes first. HashSet iteration order is not defined, so folder positions
        // after index 0 can differ between loads.
        data.add(getString(R.string.all));
        for(String item : map) {
            data.add(item);
        }

        mAdapter = new SpinnerAdapter(getActivity(), data.toArray(new String[0]), SpinnerAdapter.PageType.FOLDERS);
        mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        // The setSelection call below also triggers this listener, so the restored folder page
        // opens without a tap.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                changeSubPage(MediaByCategory.newInstance(item));
                MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        int selectionPos = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES, 0);
        // A stored index beyond the current entries falls back to 0. For example, index 5 with
        // "all" plus three folders (count 4) falls back.
        if (selectionPos < mAdapter.getCount()) {
            mSpinner.setSelection(selectionPos);
        } else {
            mSpinner.setSelection(0);
        }
    }
}
