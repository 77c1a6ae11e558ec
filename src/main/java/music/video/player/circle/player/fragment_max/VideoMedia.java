/*
 * Builds the list or grid of a video page: it inflates the subclass's layout, binds each row's
 * title from the media-store cursor, starts the page's loader and plays the tapped video.
 */
package music.video.player.circle.player.fragment_max;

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

/**
 * A list or grid of media-store videos; subclasses give the loader that selects and orders them.
 */
public abstract class VideoMedia extends BaseMedia {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);
        grid = (AbsListView) rootView.findViewById(R.id.grid);

        initList();

        return rootView;
    }

    protected void initList() {
        String[] uiBindFrom = {MediaStore.Video.VideoColumns.TITLE};
        int[] uiBindTo = {R.id.title};

        // The adapter starts with no cursor, and the loader's result is handed to it later.
        adapter = new VideoAdapter(getActivity(), R.layout.row_video, null,
                uiBindFrom, uiBindTo);
        grid.setAdapter(adapter);
        // restartLoader drops any earlier loader with this id, so a recreated view loads its rows
        // afresh.
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                playVideos(getActivity(), cursor, position, true);
            }
        });
    }
}
