/*
 * Checks one pass of SetupService against seeded data: a favorite row, a stale in-memory favorite,
 * 100 last-view rows and one video. The first pass is expected to rebuild the favorites map from
 * the provider, keep all 100 rows, and record the undecodable video as failed. A second pass with
 * 101 rows must empty the table.
 */
package music.video.player.circle.player.service_max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mediastore.Videos;
import music.video.player.circle.App;
import music.video.player.circle.player.database_max.MyProvider;
import music.video.player.circle.player.utils_max.MyImageUtil;

@RunWith(RobolectricTestRunner.class)
public class SetupServiceTest {

    /**
     * Counts every row, since no selection is passed.
     */
    private int count(ContentResolver cr) {
        Cursor c = cr.query(MyProvider.LAST_VIEW_URI, null, null, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Track ids run from "0" to rows - 1.
     */
    private void addLastViews(ContentResolver cr, int rows) {
        for (int i = 0; i < rows; i++) {
            ContentValues values = new ContentValues();
            values.put("track_id", String.valueOf(i));
            cr.insert(MyProvider.LAST_VIEW_URI, values);
        }
    }

    @Test
    public void passReloadsFavoritesTrimsLastViewAndRecordsThumbnails() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ContentResolver cr = ctx.getContentResolver();
        Videos.register();
        Videos.add("Camera", "beach", 1000, 100, 10);
        // The failed-image key is derived from this path, built from bucket "Camera" and title
        // "beach".
        String path = ctx.getCacheDir() + "/Camera/beach.mp4";
        ContentValues favorite = new ContentValues();
        favorite.put("track_id", "42");
        favorite.put("type", "media");
        cr.insert(MyProvider.FAVORITE_URI, favorite);
        // This entry has no provider row, so its absence afterwards shows the map is rebuilt, not
        // merged.
        App.getInstance().addToFavoriteMap("stale", "media");
        addLastViews(cr, 100);

        // create then handleIntent runs the work synchronously, so the assertions see its result.
        Robolectric.buildIntentService(SetupService.class, new Intent()).create().handleIntent();

        assertTrue(App.getInstance().isFavoriteChannel("42"));
        assertFalse(App.getInstance().isFavoriteChannel("stale"));
        // 100 rows are kept, so 100 does not trigger the trim.
        assertEquals(100, count(cr));
        // No decoder here gives a frame, so the video's name is recorded as failed.
        assertTrue(App.getInstance().getMyImageUtil().getmFaildedImage()
                .containsKey(MyImageUtil.getVideoFilename(path)));

        // With 101 rows the next pass clears the whole table to 0 rather than cutting it back to
        // 100.
        addLastViews(cr, 1);
        Robolectric.buildIntentService(SetupService.class, new Intent()).create().handleIntent();
        assertEquals(0, count(cr));
    }
}
