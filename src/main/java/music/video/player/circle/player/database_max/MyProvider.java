/*
 * Stores playlists, playlist entries and viewed videos in a private SQLite file that DbHelper
 * creates on first open. Each call maps its uri to a table with getTable and runs the plain SQLite
 * operation on it. Any change notifies that uri, and query registers every cursor on the same uri,
 * which is how loaders watching a table learn of writes. The playlist table holds only names, and
 * favorite rows link tracks to a playlist through playlist_name, not through an id.
 */
package music.video.player.circle.player.database_max;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's own SQLite store of playlists, favorites and last-viewed videos. Each table is
 * reached through its own uri, and every change notifies that uri so open loaders reload.
 */
public class MyProvider extends ContentProvider {

    public static final String AUTHORITY = "photovideo.art.videoplayer3d.authorities_my_provider";

    private static final String TABLE_FAVORITE = "favorite";
    private static final String TABLE_PLAYLIST = "playlist";
    private static final String TABLE_LAST_VIEW = "last_view";

    public static final Uri FAVORITE_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITE);
    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_PLAYLIST);
    public static final Uri LAST_VIEW_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_LAST_VIEW);

    /**
     * Created in onCreate; each call fetches its readable or writable database from it.
     */
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new DbHelper(getContext());
        return true;
    }

    /**
     * The uri's last segment names the table; any other uri is refused.
     */
    private static String getTable(Uri uri) {
        String table = uri.getLastPathSegment();
        if (TABLE_FAVORITE.equals(table) || TABLE_PLAYLIST.equals(table) || TABLE_LAST_VIEW.equals(table)) {
            return table;
        }
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(getTable(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
        // Without this, notifyChange on the table uri would not reach open cursors, and their
        // loaders would keep showing the old rows.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * A last-view row without date_added gets the current time, which MainLastView sorts by.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = getTable(uri);
        // Copied so that adding date_added does not alter the caller's ContentValues.
        ContentValues row = new ContentValues(values);
        if (TABLE_LAST_VIEW.equals(table) && !row.containsKey("date_added")) {
            // The current time in milliseconds.
            row.put("date_added", System.currentTimeMillis());
        }
        long id = mHelper.getWritableDatabase().insert(table, null, row);
        // SQLite reports a failed insert as -1; in that case nothing is notified and the caller
        // gets null.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
        // A delete or update that matches no rows sends no notification, so watchers do not reload
        // for nothing.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // At version 1, onCreate runs once, when the database file does not exist yet.
            super(context, "my_provider.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Favorite rows copy the track's fields, so a playlist can be shown from this table
            // alone; the position columns are integers and the other columns are text.
            db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " playlist_name TEXT, track_id TEXT, track_name TEXT, stream TEXT, artwork TEXT,"
                    + " channel_id TEXT, channel_title TEXT, type TEXT, publishedAt TEXT,"
                    + " track_duration TEXT, position INTEGER, position_video INTEGER,"
                    + " position_playlist INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_PLAYLIST + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " playlist_name TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_LAST_VIEW + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " track_id TEXT, date_added INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
