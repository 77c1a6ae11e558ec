/*
 * Base fragment for the list and grid pages, shared by the page fragments below. It swaps
 * fragments into the activity's containers and picks a list or grid layout from the static
 * AMobile_ActivityBase.sLayout value. It also turns a cursor of videos into Track objects and
 * starts playback. playVideos reads MediaStore column names and playVideosDB reads the app's own
 * table columns. When AMobile_ActivityBase.isBUiltInVideoViewer is set, each builds a Track for
 * every cursor row and opens VideoPlayerActivity at the tapped index; otherwise it builds one
 * Track from the current row and hands its path to MyUtils.opeVideo.
 */
package music.video.player.circle.player.fragment_max;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import music.video.player.circle.R;
import music.video.player.circle.player.AMobile_ActivityBase;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.player_video_max.VideoPlayerActivity;
import music.video.player.circle.player.utils_max.MyUtils;

public class ListFragment extends Fragment {
    /**
     * Simple name of the runtime subclass, so each page gets its own tag.
     */
    protected final String TAG = getClass().getSimpleName();


    /**
     * Replaces whatever is in R.id.mainLayout and ignores null. No back-stack entry is added, so
     * Back does not return to the previous sub-page.
     */
    protected void changeSubPage(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.mainLayout, fragment).commit();
        }
    }


    /**
     * The cursor is expected to sit on the tapped row, as it does when it comes from
     * parent.getItemAtPosition. pos is the index of that row in the cursor. isAddToLastView
     * decides whether the played Track is passed to MyUtils.addToLastView.
     */
    protected void playVideos(Context ctx, Cursor cursor, int pos, boolean isAddToLastView) {

        // Read while the cursor still sits on the tapped row, because the loop below moves it to
        // the end; only the external-player branch uses this path.
        String link = cursor.getString(cursor.getColumnIndex("_data"));

        if (AMobile_ActivityBase.isBUiltInVideoViewer) {
            ArrayList<Track> list = new ArrayList<Track>();
            // Walks every row from the first, so list index i matches cursor row i, and that is
            // why pos can be sent unchanged as the start position.
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    String albumId = cursor.getString(cursor.getColumnIndex("_id"));

                    String currentName = cursor.getString(cursor.getColumnIndex("title"));

                    String channelId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    String channelTitle = cursor.getString(cursor.getColumnIndex("bucket_display_name"));

                    long dur = cursor.getLong(cursor.getColumnIndex("duration"));

                    long publishedAt = cursor.getLong(cursor.getColumnIndex("date_added"));

                    Track track = new Track();

                    // Width and height are read only on API 16 and later and are packed into
                    // albumId as "width_height". For example, 1920 and 1080 give "1920_1080"; on
                    // older devices albumId is left unset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        int widthVideo = cursor.getInt(cursor.getColumnIndex("width"));
                        int heightVideo = cursor.getInt(cursor.getColumnIndex("height"));
                        track.setAlbumId(widthVideo + "_" + heightVideo);
                    }

                    // The duration column holds milliseconds. For example, 95000 becomes 95
                    // seconds before MyUtils.secondsToString formats it.
                    track.setDuration(MyUtils.secondsToString(dur / 1000));
                    track.setPublisgedAt(MyUtils.convertDateToString(publishedAt));
                    track.setId(albumId);
                    track.setTitle(currentName);
                    track.setChannelTitle(channelTitle);
                    track.setChannelId(channelId);
                    track.setPath(path);

                    track.setType("media");

                    list.add(track);
                } while (cursor.moveToNext());
            }

            // The player gets the whole list plus the tapped index, so it can move to neighbouring
            // videos.
            Intent video = new Intent(ctx, VideoPlayerActivity.class)
                    .putParcelableArrayListExtra("EXTRA_VIDEOS", list)
                    .putExtra("EXTRA_POSITION", pos);
            startActivity(video);

            // list.get(pos) throws when pos is outside the list, for example on an empty cursor.
            // The catch keeps that from undoing the launch already made; only the last-view entry
            // is skipped.
            try {
                Track track = list.get(pos);
                if(isAddToLastView) {
                    MyUtils.addToLastView(ctx, track);
                }
            } catch (Exception e) { e.printStackTrace(); }


        } else {

            // External-player branch: only the current row is turned into a Track, used just for
            // the last-view record.
            String channelId = cursor.getString(cursor.getColumnIndex("bucket_id"));
            String channelTitle = cursor.getString(cursor.getColumnIndex("bucket_display_name"));

            String path = cursor.getString(cursor.getColumnIndex("_data"));
            String albumId = cursor.getString(cursor.getColumnIndex("_id"));

            String currentName = cursor.getString(cursor.getColumnIndex("title"));

            long dur = cursor.getLong(cursor.getColumnIndex("duration"));

            long publishedAt = cursor.getLong(cursor.getColumnIndex("date_added"));

            Track track = new Track();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int widthVideo = cursor.getInt(cursor.getColumnIndex("width"));
                int heightVideo = cursor.getInt(cursor.getColumnIndex("height"));
                track.setAlbumId(widthVideo + "_" + heightVideo);
            }

            track.setDuration(MyUtils.secondsToString(dur / 1000));
            track.setPublisgedAt(MyUtils.convertDateToString(publishedAt));
            track.setId(albumId);
            track.setTitle(currentName);
            track.setChannelTitle(channelTitle);
            track.setChannelId(channelId);
            track.setPath(path);

            track.setType("media");

            if(isAddToLastView) {
                try {
                    MyUtils.addToLastView(ctx, track);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Opens the path read at the top of the method, from the tapped row.
            MyUtils.opeVideo(getActivity(), link);
        }

    }


    /**
     * Same two paths as playVideos, but for rows from the app's own table. Duration and
     * publishedAt are stored there as strings and are copied without conversion. The playable
     * location comes from the "stream" column.
     */
    protected void playVideosDB(Context ctx, Cursor cursor, int pos, boolean isAddToLastView) {

        if (AMobile_ActivityBase.isBUiltInVideoViewer) {
            ArrayList<Track> list = new ArrayList<Track>();
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
                    String id = cursor.getString(cursor.getColumnIndex("track_id"));
                    String currentName = cursor.getString(cursor.getColumnIndex("track_name"));
                    String path = cursor.getString(cursor.getColumnIndex("stream"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    String thumbnail = cursor.getString(cursor.getColumnIndex("artwork"));
                    String duration = cursor.getString(cursor.getColumnIndex("track_duration"));

                    String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
                    String channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));

                    Track track = new Track();

                    // Overwritten further down by the row's "type" column, so the Track keeps the
                    // stored type.
                    track.setType("media");

                    track.setId(id);
                    track.setVideo(true);
                    track.setDuration(duration);
                    track.setPath(path);
                    track.setType(type);
                    track.setThumbnailURL(thumbnail);
                    track.setTitle(currentName);

                    track.setChannelId(channelId);
                    track.setChannelTitle(channelTitle);
                    track.setPublisgedAt(publishedAt);

                    list.add(track);
                } while (cursor.moveToNext());
            }

            Intent video = new Intent(ctx, VideoPlayerActivity.class)
                    .putParcelableArrayListExtra("EXTRA_VIDEOS", list)
                    .putExtra("EXTRA_POSITION", pos);
            startActivity(video);

            // Same guard as in playVideos: a pos past the end of the list only skips the last-view
            // record.
            try {
                Track track = list.get(pos);
                if(isAddToLastView) {
                    MyUtils.addToLastView(ctx, track);
                }
            } catch (Exception e) { e.printStackTrace(); }


        } else {

            String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
            String id = cursor.getString(cursor.getColumnIndex("track_id"));
            String currentName = cursor.getString(cursor.getColumnIndex("track_name"));
            String path = cursor.getString(cursor.getColumnIndex("stream"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String thumbnail = cursor.getString(cursor.getColumnIndex("artwork"));
            String duration = cursor.getString(cursor.getColumnIndex("track_duration"));

            String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
            String channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));

            Track track = new Track();

            track.setType("media");

            track.setId(id);
            track.setVideo(true);
            track.setDuration(duration);
            track.setPath(path);
            track.setType(type);
            track.setThumbnailURL(thumbnail);
            track.setTitle(currentName);

            track.setChannelId(channelId);
            track.setChannelTitle(channelTitle);
            track.setPublisgedAt(publishedAt);

            if(isAddToLastView) {
                try {
                    MyUtils.addToLastView(ctx, track);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Here the stream value of the current row is what gets opened.
            MyUtils.opeVideo(getActivity(), path);
        }

    }


    /**
     * A null track is ignored. Otherwise playback is delegated to MyUtils.playVideo with true as
     * its third argument.
     */
    protected void playVideo(Track track) {
        if (track != null) {
            MyUtils.playVideo(getActivity(), track, true);
        }
    }

    /**
     * Maps sLayout 0 to 3 to fragment_list, fragment_grid_2, fragment_grid_3 and fragment_grid_4.
     * Any other value, for example -1 or 7, falls back to fragment_list.
     */
    protected int getLayout() {
        int res;
        switch (AMobile_ActivityBase.sLayout) {
            case 0:
                res = R.layout.fragment_list;
                break;
            case 1:
                res = R.layout.fragment_grid_2;
                break;
            case 2:
                res = R.layout.fragment_grid_3;
                break;
            case 3:
                res = R.layout.fragment_grid_4;
                break;
            default:
                res = R.layout.fragment_list;
                break;
        }
        return res;
    }

    /**
     * Like changeSubPage, but it targets R.id.container; no back-stack entry is added.
     */
    protected void changePage(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    /**
     * Adds the fragment on top in R.id.main instead of replacing, and records the transaction on
     * the back stack, so Back removes it again.
     */
    protected void addPage(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction().addToBackStack(null).add(R.id.main, fragment).commit();
        }
    }

}
