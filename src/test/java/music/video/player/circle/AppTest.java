/*
 * Checks that App.onCreate copies the default shared preferences into AMobile_ActivityBase's
 * statics and sets up its helpers. The test writes the preferences first and then calls onCreate
 * again, so that onCreate reads the new values.
 */
package music.video.player.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import music.video.player.circle.player.AMobile_ActivityBase;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateCopiesThePreferencesIntoTheStatics() {
        App app = (App) RuntimeEnvironment.getApplication();
        // layout is stored as the text 2 and is expected back as the int 2. commit writes
        // synchronously, so onCreate sees both values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("layout", "2")
                .putBoolean("main_video_viewer", false)
                .commit();

        app.onCreate();

        assertEquals(2, AMobile_ActivityBase.sLayout);
        assertFalse(AMobile_ActivityBase.isBUiltInVideoViewer);
        // This preference is never written, so true is the expected default, and 100 is likewise
        // the expected default volume.
        assertTrue(AMobile_ActivityBase.isSwitchNextVideo);
        assertNotNull(app.getMyImageUtil());
        assertEquals(100, app.getPlayerVolumVideo());
    }
}
