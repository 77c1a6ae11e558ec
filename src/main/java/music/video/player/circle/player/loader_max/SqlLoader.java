/*
 * Collects, on a loader thread, the set of folder names that hold media-store videos.
 */
package music.video.player.circle.player.loader_max;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

/**
 * Loaders that read the media store off the main thread.
 */
public class SqlLoader {

    /**
     * The folder (bucket) names of all media-store videos.
     */
    public static Loader<HashSet<String>> initVideosAlbums(Context ctx) {
        return new AsyncTaskLoader<HashSet<String>>(ctx) {
            @Override
            public HashSet<String> loadInBackground() {
                // A set drops repeats: videos in Camera, Camera and Movies give two names, in no
                // fixed order.
                HashSet<String> albums = new HashSet<>();
                Cursor cursor = getContext().getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null, null);
                // A null cursor from the resolver yields an empty set.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        albums.add(cursor.getString(0));
                    }
                    cursor.close();
                }
                return albums;
            }
        };
    }
}
