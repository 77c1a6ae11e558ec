/*
 * Static helpers that change the app's playlist data through the ContentResolver, using
 * MyProvider's PLAYLIST_URI, FAVORITE_URI and LAST_VIEW_URI and, for videos, MediaStore. A
 * playlist is a PLAYLIST_URI row keyed by playlist_name, and each of its entries is a FAVORITE_URI
 * row that holds the track's metadata plus that same playlist_name. Because of this, creating,
 * renaming or deleting a playlist touches PLAYLIST_URI first and FAVORITE_URI only when that first
 * step changed rows. Successful entry inserts and deletes also update App's favorite map and send
 * the ACTION_UPDATE_MAIN_FAVORITE broadcast with update_adapter=true. initTrack reads back the
 * columns that addToPlaylist writes, and many methods turn provider exceptions into a false
 * result.
 */
package music.video.player.circle.player.database_max;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import music.video.player.circle.App;
import music.video.player.circle.player.model_max.Track;

public class MySql {

    /**
     * Returns true only when path is non-empty, the file exists and File.delete succeeds. A null
     * or empty path, or a missing file, gives false without touching the filesystem.
     */
    private static boolean deleteFile(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                result = file.delete();
            }
        }
        return result;
    }

    /**
     * Runs three steps, each only if the one before it succeeded: delete the file at data, then
     * the MediaStore video row whose _ID is trackId, then the FAVORITE_URI rows for that id. If
     * the file cannot be deleted, no row is touched. The return value reflects the MediaStore
     * delete, and removeFavorite's result is ignored.
     */
    public static boolean removeMedia(Context ctx, String trackId, String data) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String idStr = MediaStore.Audio.Media._ID;
        boolean result = deleteFile(data);
        if (result) {
            // trackId is placed in the selection text as written rather than as a bound argument.
            // Any positive row count counts as success.
            result = ctx.getContentResolver().delete(uri, idStr + "=" + trackId, null) > 0;
            if (result) {
                MySql.removeFavorite(ctx, trackId);
            }
        }
        return result;
    }


    /**
     * Moves every FAVORITE_URI row with this track_id to playlistName, so a track that sits in
     * several playlists has all of its rows moved. Returns true when at least one row changed and
     * false on any exception.
     */
    public static boolean moveToPlaylist(Context ctx, Track track, String playlistName) {
        ContentResolver cr = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlistName);

        String where = "track_id" + " = ?";
        String[] arg = {track.getId()};

        try {
            int res = cr.update(MyProvider.FAVORITE_URI, values, where, arg);
            return res > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Inserts one PLAYLIST_URI row that holds only the name. Success means insert returned a
     * non-null row Uri, and any exception gives false.
     */
    public static boolean createPlaylist(Context ctx, String name) {
        ContentResolver cr = ctx.getContentResolver();
        ContentValues values = new ContentValues(1);
        values.put("playlist_name", name);
        try {
            Uri uri = cr.insert(MyProvider.PLAYLIST_URI, values);
            return uri != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies ten Track fields into a new FAVORITE_URI row tagged with playlistName. These are the
     * same column names that initTrack and Favorite.initTracks read back.
     */
    public static boolean addToPlaylist(Context ctx, Track track, String playlistName) {
        boolean result = false;
        ContentResolver cr = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlistName);
        values.put("track_id", track.getId());
        values.put("track_name", track.getName());
        values.put("stream", track.getPath());
        values.put("artwork", track.getThumbnailURL());
        values.put("channel_id", track.getChannelId());
        values.put("channel_title", track.getChannelTitle());
        String videoType = track.getType();
        values.put("type", videoType);
        values.put("publishedAt", track.getPublisgedAt());
        values.put("track_duration", track.getDuration());
        try {
            Uri uri = cr.insert(MyProvider.FAVORITE_URI, values);
            result = uri != null;
            if (result) {
                // The map update and broadcast run only after insert returns a Uri, so a failed or
                // throwing insert leaves both untouched.
                App.getInstance().addToFavoriteMap(track);
                ctx.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores only the track_id under LAST_VIEW_URI. Returns true when insert yields a Uri, and
     * false on null or an exception.
     */
    public static boolean addToLastView(Context ctx, Track track) {
        boolean result = false;
        ContentResolver cr = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("track_id", track.getId());

        try {
            Uri uri = cr.insert(MyProvider.LAST_VIEW_URI, values);
            result = uri != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes the playlist rows named name, then, only if any were deleted, every entry row with
     * that playlist_name. The result is the entry delete's count, so a playlist with no entries
     * reports false even though its row was removed. A null or empty name returns false without
     * any query.
     */
    public static boolean deletePlaylist(Context ctx, String name) {
        boolean result = false;
        if (!TextUtils.isEmpty(name)) {
            ContentResolver cr = ctx.getContentResolver();
            String where = "playlist_name" + " = ?";
            String[] selArg = {name};
            int res = cr.delete(MyProvider.PLAYLIST_URI, where, selArg);
            if (res > 0) {
                res = cr.delete(MyProvider.FAVORITE_URI, where, selArg);
            }
            result = res > 0;
        }
        return result;
    }

    /**
     * Writes the new name to playlist rows matching oldName, then, only if any matched, to the
     * entries with that name. An empty playlist is renamed but reports false, and an empty or null
     * new name does nothing. oldName is not checked.
     */
    public static boolean renamePlaylist(Context ctx, String oldName,
                                         String name) {
        boolean result = false;
        if (name != null && name.length() > 0) {
            Uri uri = MyProvider.PLAYLIST_URI;
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues values = new ContentValues(1);
            values.put("playlist_name", name);
            String where = "playlist_name" + " = ?";
            String[] selArg = {oldName};

            int res = resolver.update(uri, values, where, selArg);

            if (res > 0) {
                res = resolver.update(MyProvider.FAVORITE_URI, values, where, selArg);
            }

            result = res > 0;
        }
        return result;
    }

    /**
     * With an empty name, the track's rows are deleted from every playlist; otherwise only from
     * the named one. Example: id "42" and name "Road" give the selection "track_id = ? AND
     * playlist_name = ?" with the arguments {"42", "Road"}.
     */
    public static boolean removeFavorite(Context ctx, Track track, String name) {
        boolean res = false;
        try {
            Log.i("removeFavorite", track.getId());
            String where = "track_id" + " = ?";
            String[] selArg = {track.getId()};

            if (!TextUtils.isEmpty(name)) {
                where += " AND " + "playlist_name" + " = ?";
                selArg = new String[]{track.getId(), name};
            }

            ContentResolver cr = ctx.getContentResolver();
            res = cr.delete(MyProvider.FAVORITE_URI, where, selArg) > 0;
            if (res) {
                App.getInstance().removeFromFavoriteMap(track);
                ctx.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Deletes every entry row for id, whatever its playlist. The id + "" concatenation turns a
     * null id into the text "null" instead of throwing. removeMedia calls this after a successful
     * media delete.
     */
    public static boolean removeFavorite(Context ctx, String id) {
        boolean res = false;
        try {
            Log.i("removeFavorite", id + "");
            String where = "track_id" + " = ?";
            String[] selArg = {id + ""};

            ContentResolver cr = ctx.getContentResolver();
            res = cr.delete(MyProvider.FAVORITE_URI, where, selArg) > 0;
            if (res) {
                App.getInstance().removeFromFavoriteMap(id);
                ctx.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Sets track_name on every entry row with the track's id and broadcasts if any row changed,
     * then sets TITLE on the MediaStore video row with the same id value.
     */
    public static boolean renameFavorite(Context ctx, Track track, String playlistName, String newTitle) {
        boolean result = false;
        Log.i("editFavorite", track.getId());
        try {
            if (!TextUtils.isEmpty(newTitle)) {

                String[] selArg = {track.getId()};
                ContentValues values = new ContentValues();
                values.put("track_name", newTitle);
                ContentResolver resolver = ctx.getContentResolver();
                int res = resolver.update(
                        MyProvider.FAVORITE_URI, values,
                        "track_id" + " = ?",
                        selArg);
                if (res > 0) {
                    ctx.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE").putExtra("update_adapter", true));
                }


                ContentValues valuesMedia = new ContentValues();
                valuesMedia.put(MediaStore.Video.Media.TITLE, newTitle);
                // This runs even when the entry update matched nothing, and its row count is
                // ignored. If it throws, result stays false although the entry rows and broadcast
                // may already be done.
                resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, valuesMedia, MediaStore.Video.Media._ID + " = ?", selArg);

                result = res > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the cursor's current row without moving it. The cursor must carry all nine columns
     * that addToPlaylist writes, because a missing column gives index -1 from getColumnIndex.
     */
    public static Track initTrack(Cursor cursor) {
        Track track = new Track();
        String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
        String id = cursor.getString(cursor.getColumnIndex("track_id"));
        String trackName = cursor.getString(cursor.getColumnIndex("track_name"));
        String trackPath = cursor.getString(cursor.getColumnIndex("stream"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
        String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
        String channel_id = cursor.getString(cursor.getColumnIndex("channel_id"));
        String channel_title = cursor.getString(cursor.getColumnIndex("channel_title"));
        track.setId(id);
        // Every Track built here is flagged as video, which Favorite's click handler checks before
        // playing.
        track.setVideo(true);
        track.setDuration(duration);
        track.setPath(trackPath);
        track.setType(type);
        track.setThumbnailURL(artwork);
        track.setTitle(trackName);
        track.setChannelId(channel_id);
        track.setChannelTitle(channel_title);
        track.setPublisgedAt(publishedAt);
        return track;
    }

    /**
     * Builds one update per id in dragModels, writing the list index as the new position, and
     * applies them all in one batch. Example: ids ["7", "3"] with name "Road" give _id 7
     * position_playlist "0" and _id 3 "1". The selection matches the provider's _id, not track_id.
     * Batch failures are only logged.
     */
    public static void setNewPosition(Context ctx, LinkedList<String> dragModels, String playlistName) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (int i = 0; i < dragModels.size(); i++) {
            String id = dragModels.get(i);
            // Each list kind keeps its own ordering column
            String column = "position";
            // A null or empty name uses "position", "---art---" uses "position_video", and any
            // other name uses "position_playlist". The choice depends only on playlistName, so
            // every row in one call gets the same column.
            if (!TextUtils.isEmpty(playlistName)) {
                if (playlistName.equals("---art---")) {
                    column = "position_video";
                } else {
                    column = "position_playlist";
                }
            }

            ops.add(ContentProviderOperation.newUpdate(MyProvider.FAVORITE_URI)
                    .withValue(column, String.valueOf(i))
                    .withSelection("_id" + " = " + id, null)
                    .build());
        }
        try {
            ContentProviderResult[] res = ctx.getContentResolver().applyBatch(MyProvider.AUTHORITY, ops);
            for (ContentProviderResult contentProviderResult : res) {
                Log.i("setNewPosition()", contentProviderResult.count + "");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same two deletes as deletePlaylist, with the same result rules; the trailing space
     * in the selection does not change the match.
     */
    public static boolean removePlaylist(Context ctx, String name) {
        boolean result = false;
        if (!TextUtils.isEmpty(name)) {
            ContentResolver cr = ctx.getContentResolver();
            String where = "playlist_name" + " = ? ";
            String[] selArg = {name};
            int res = cr.delete(MyProvider.PLAYLIST_URI, where, selArg);
            if (res > 0) {
                res = cr.delete(MyProvider.FAVORITE_URI, where, selArg);
            }
            result = res > 0;
        }
        return result;
    }

    /**
     * Clears playlist_name on the favorite rows instead of deleting them, so the tracks remain.
     * The playlist rows are read before the delete, and the loop runs once for each of them.
     * result ends as the last update's outcome.
     */
    public static boolean removePlaylistWithoutElements(Context ctx, String name) {
        boolean result = false;
        if (!TextUtils.isEmpty(name)) {
            ContentResolver cr = ctx.getContentResolver();
            String where = "playlist_name" + " = ? ";
            String[] selArg = {name};
            Cursor c = cr.query(MyProvider.PLAYLIST_URI, null, where, selArg, null);
            // If the cursor is null or empty, no entry update runs, and result is just whether the
            // playlist delete removed rows.
            boolean found = c != null && c.moveToFirst();
            result = cr.delete(MyProvider.PLAYLIST_URI, where, selArg) > 0;


            if (found) {
                try {
                    do {
                        ContentValues values = new ContentValues();
                        // Entries keep their row and track data but get an empty playlist_name, so
                        // they no longer match the old name.
                        values.put("playlist_name", "");
                        // The update filters by the old name through the same where and selArg,
                        // not by the cursor's current row.
                        int res = cr.update(MyProvider.FAVORITE_URI, values, where, selArg);
                        result = res > 0;
                    } while (c.moveToNext());
                } catch (Exception ignored) {

                }
            }
            // The cursor is closed whether or not it had rows.
            if (c != null) {
                c.close();
            }
        }


        return result;
    }
}
