/*
 * Shows a spinner of the playlist names read from MyProvider, with the chosen playlist's tracks
 * below it as a Favorite sub-page. initSpinner rebuilds the spinner on each resume and on each
 * ACTION_UPDATE_MAIN_FAVORITE broadcast. The spinner's listener both switches the sub-page and
 * saves the position, which the next initSpinner restores.
 */
package music.video.player.circle.player.fragment_max;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import music.video.player.circle.R;
import music.video.player.circle.player.adapter_max.SpinnerAdapter;
import music.video.player.circle.player.database_max.MyProvider;
import music.video.player.circle.player.utils_max.MyUtils;

/**
 * Spinner of the playlists. Each selection shows that playlist's tracks, and the position is
 * remembered in preferences. While shown, it reloads when MySql reports a favorite change.
 */
public class MainFavorite extends ListFragment {
    /**
     * Preference key for the last chosen spinner position.
     */
    private static final String SPINNER_POSITION_FAVORITE = "SPINNER_POSITION_FAVORITE";

    private Spinner mSpinner;
    private ArrayAdapter<String> mAdapter;

    /**
     * Registered only between onResume and onPause, so update broadcasts are acted on only while
     * the page is in front.
     */
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initSpinner();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_videos_and_categories, container, false);
        mSpinner = (Spinner) rootView.findViewById(R.id.spinner);
        return rootView;
    }

    /**
     * Loads the playlists each time the page shows, so changes made in the track menu appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        initSpinner();
        IntentFilter filter = new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE");
        // From Android 13 a receiver registered in code must state whether other apps may reach
        // it; RECEIVER_NOT_EXPORTED limits it to the app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mUpdateReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        // Matches the registration made in onResume, which registers the receiver anew on each
        // resume.
        getActivity().unregisterReceiver(mUpdateReceiver);
        super.onPause();
    }

    private void initSpinner() {
        // ids and names grow in cursor order, so a spinner position indexes both lists. The
        // listener keeps these two lists, and each call builds fresh ones.
        final ArrayList<String> ids = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        Cursor c = getActivity().getContentResolver().query(MyProvider.PLAYLIST_URI, null, null, null, null);
        while (c.moveToNext()) {
            ids.add(c.getString(c.getColumnIndex("_id")));
            names.add(c.getString(c.getColumnIndex("playlist_name")));
        }
        c.close();

        mAdapter = new SpinnerAdapter(getActivity(), names.toArray(new String[0]), SpinnerAdapter.PageType.FAVORITE);
        mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                changeSubPage(Favorite.createInstance(ids.get(position), names.get(position)));
                // The position is saved on every selection, including the one made below, so it is
                // still there after leaving the page.
                MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_FAVORITE, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A saved position past the end falls back to the first playlist: a saved 3 with two
        // playlists selects 0.
        int selectionPos = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_FAVORITE, 0);
        if (selectionPos < mAdapter.getCount()) {
            mSpinner.setSelection(selectionPos);
        } else {
            mSpinner.setSelection(0);
        }
    }
}
