/*
 * Binds rows from a database cursor of tracks into list or grid cells and opens a track menu when
 * a row's menu button is tapped. bindView fills in the duration, the publish date and a thumbnail,
 * and tags the menu button with the row's cursor position. onClick reads that position back, moves
 * the adapter's cursor to it and builds a Track with MySql.initTrack. It then starts the menu
 * activity flagged as not a favorite and as coming from this last-view list.
 */
package music.video.player.circle.player.adapter_max;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import music.video.player.circle.App;
import music.video.player.circle.R;
import music.video.player.circle.player.AMobile_ActivityBase;
import music.video.player.circle.player.AMobile_MenuActivitymain;
import music.video.player.circle.player.database_max.MySql;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.utils_max.MyImageUtil;

public class LastViewAdapter extends SimpleCursorAdapter implements View.OnClickListener {

    private boolean isGrid;

    private int row;

    private LayoutInflater mInflater;
    private MyImageUtil mMyImageUtil;

    private Context ctx;

    public LastViewAdapter(FragmentActivity context, int row, Cursor c, String[] from, int[] to) {
        super(context, row, c, from, to, 0);
        this.row = row;
        ctx = context;
        mInflater = LayoutInflater.from(context);

        mMyImageUtil = App.getInstance().getMyImageUtil();
        // Any nonzero value of the shared layout setting replaces the given row layout with the
        // grid layout. It is read once, so changing the setting needs a new adapter.
        isGrid = AMobile_ActivityBase.sLayout == 0 ? false : true;
        if (isGrid) {
            this.row = R.layout.row_video_grid;
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent, so the layout_ attributes on the row's root are ignored.
        View row = mInflater.inflate(this.row, null);
        return row;
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);
        // The row layout must hold an ImageButton with this id; any other view type would make
        // this cast throw ClassCastException.
        final ImageButton menuToggleButton = (ImageButton) row.findViewById(R.id.menuButton);
        final TextView publishedAt = (TextView) row.findViewById(R.id.titlePublishedAt);
        final TextView time = (TextView) row.findViewById(R.id.time);

        final String publisgedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));

        final String trackPath = cursor.getString(cursor.getColumnIndex("stream"));

        cursor.getString(cursor.getColumnIndex("type"));

        cursor.getString(cursor.getColumnIndex("artwork"));

        boolean isVideo = true;

        final String duration = cursor.getString(cursor.getColumnIndex("track_duration"));

        // The cursor position is stored on the button so that onClick can find the same row after
        // views have been recycled.
        menuToggleButton.setTag(cursor.getPosition());

        menuToggleButton.setOnClickListener(this);

        if (isVideo) {
            menuToggleButton.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            time.setText(duration);
        } else {
            menuToggleButton.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        }

        ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
        // Clears the old bitmap first so a reused cell does not show the previous thumbnail while
        // the new one loads.
        image.setImageBitmap(null);

        mMyImageUtil.loadImageLocalVideo(trackPath, image);

        // The date is set only when the current layout contains this view.
        if (publishedAt != null)
            publishedAt.setText(publisgedAt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuButton:
                Integer position = (Integer) v.getTag();
                Cursor cursor = getCursor();
                // Repositions the adapter's cursor to the tapped row before initTrack reads its
                // columns.
                cursor.moveToPosition(position);

                Track track = MySql.initTrack(cursor);

                // Sends the track with the favorite flag false and the last-view flag true; no
                // playlist name is passed.
                ctx.startActivity(new Intent(ctx, AMobile_MenuActivitymain.class)
                        .putExtra("EXTRA_TRACK", track)
                        .putExtra("EXTRA_IS_FAVORITE", false)
                        .putExtra("EXTRA_FROM_LAST_VIEW", true));
                break;
        }
    }

}
