package mediastore;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * Registers the media store stand-in with Robolectric and puts video files into it.
 */
public class Videos {

    public static void register() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * One row for the file: title from its name, its folder as the bucket, its size. Returns the
     * row's _id.
     */
    public static String add(File file, long durationMs, long dateAdded) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File folder = file.getAbsoluteFile().getParentFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.TITLE, dot > 0 ? name.substring(0, dot) : name);
        values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(folder.getAbsolutePath().hashCode()));
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder.getName());
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return uri.getLastPathSegment();
    }

    /**
     * Creates folder/title.mp4 of the given size under the app's cache and adds it.
     */
    public static String add(String folder, String title, long durationMs, long dateAdded, int size)
            throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder);
        dir.mkdirs();
        File file = new File(dir, title + ".mp4");
        java.nio.file.Files.write(file.toPath(), new byte[size]);
        return add(file, durationMs, dateAdded);
    }
}
