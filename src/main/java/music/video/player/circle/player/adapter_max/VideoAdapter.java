/*
 * Lists videos from a media store cursor in list or grid cells, showing the title, duration, date
 * added and a thumbnail. Each row's menu button is tagged with its cursor position. When the
 * button is tapped, onClick moves the adapter's cursor back to that row, copies its media store
 * columns into a new Track and opens the track menu activity with the Track. The Track is marked
 * as not a favorite.
 */
package music.video.player.circle.player.adapter_max;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import music.video.player.circle.App;
import music.video.player.circle.R;
import music.video.player.circle.player.AMobile_ActivityBase;
import music.video.player.circle.player.AMobile_MenuActivitymain;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.utils_max.MyImageUtil;
import music.video.player.circle.player.utils_max.MyUtils;

public class VideoAdapter extends SimpleCursorAdapter implements View.OnClickListener{

    private boolean isGrid;

    private int row;

    protected LayoutInflater mInflater;
    private MyImageUtil mMyImageUtil;

    private FragmentActivity ctx;

    public VideoAdapter(FragmentActivity context, int row, Cursor c, String[] from, int[] to) {
        super(context, row, c, from, to, 0);
        this.row = row;
        // Any nonzero value of the shared layout setting swaps in the grid row layout. The setting
        // is read only at construction.
        isGrid = AMobile_ActivityBase.sLayout == 0 ? false : true;
        if (isGrid) {
            this.row = R.layout.row_video_grid;
        }

        ctx = context;
        mInflater = LayoutInflater.from(context);

        mMyImageUtil = App.getInstance().getMyImageUtil();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with no parent, so the layout_ attributes on the row's root are not applied.
        View row = mInflater.inflate(this.row, null);
        return row;
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);

        final ImageView menuToggleButton = (ImageView) row.findViewById(R.id.menuButton);
        final TextView title = (TextView) row.findViewById(R.id.title);
        final TextView channelTitle = (TextView) row.findViewById(R.id.titlePublishedAt);
        final TextView timeText = (TextView) row.findViewById(R.id.time);

        final String trackName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
        final String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
        // The media store stores DURATION in milliseconds; it is divided by 1000 below to get
        // seconds.
        final Long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
        // The media store stores DATE_ADDED in seconds since the epoch, and the value is passed
        // unchanged to convertDateToString.
        final long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));

        title.setText(trackName);
        // The position tag lets onClick find this row again after views have been recycled.
        menuToggleButton.setTag(cursor.getPosition());
        menuToggleButton.setOnClickListener(this);
        // Integer division drops the remainder, so 95999 ms becomes 95 seconds before formatting.
        timeText.setText("Duratation: " + MyUtils.secondsToString(duration / 1000));
        // The date is shown only when the current layout has this view.
        if (channelTitle != null)
            channelTitle.setText("Date: " +
                    MyUtils.convertDateToString(date));

        ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
        mMyImageUtil.loadImageLocalVideo(trackPath, image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menuButton:
                Integer position = (Integer) v.getTag();
                Cursor cursor = getCursor();
                // Moves the shared cursor to the tapped row so all of the reads below come from
                // it.
                cursor.moveToPosition(position);

                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                String trackName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                // Every track built from this list gets the type "media".
                String type = "media";
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));

                // The bucket columns identify the folder that holds the video, and they are stored
                // as the track's channel id and channel title.
                String catId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                String catTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));

                // Duration and date are stored as formatted text, so the menu screen receives
                // display strings rather than raw numbers.
                Track track = new Track();
                track.setId(id);
                track.setChannelTitle(catTitle);
                track.setChannelId(catId);
                track.setDuration(MyUtils.secondsToString(duration / 1000));
                track.setPath(trackPath);
                track.setType(type);
                track.setPublisgedAt(MyUtils.convertDateToString(date));
                track.setTitle(trackName);

                // Sends the track with the favorite flag false; no playlist name is passed.
                ctx.startActivity(new Intent(ctx, AMobile_MenuActivitymain.class)
                        .putExtra("EXTRA_TRACK", track)
                        .putExtra("EXTRA_IS_FAVORITE", false));
                break;
        }
    }
}
