/*
 * Covers VideoPlayerActivity, both when opened from a row of the videos page and when built
 * directly from an intent holding a track list and a start position. play builds that intent from
 * paths alone, and video returns the ShadowVideoView exposing the path, listeners and playing
 * state the activity set. Static settings on AMobile_ActivityBase change the player: moving to the
 * next video, orientation, keeping the screen on and whether rows open in this player at all.
 * lastViewed polls the last-view table, since that record is written off the main thread.
 */
package music.video.player.circle.player.player_video_max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;

import mediastore.Videos;
import music.video.player.circle.App;
import music.video.player.circle.R;
import music.video.player.circle.player.AMobile_ActivityBase;
import music.video.player.circle.player.AMobile_MainActivity;
import music.video.player.circle.player.Pages;
import music.video.player.circle.player.database_max.MyProvider;
import music.video.player.circle.player.model_max.Track;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Media store id of alps, third in the default order and so row 2 of the videos page.
     */
    private String mAlps;

    @Before
    public void setUp() throws Exception {
        Videos.register();
        Videos.add("Camera", "beach", 2000, 300, 10);
        Videos.add("Camera", "city", 1000, 200, 30);
        mAlps = Videos.add("Camera", "alps", 3000, 100, 20);
    }

    /**
     * Only the path is set, the one field the player tests below read back.
     */
    private static Track track(String path) {
        Track track = new Track();
        track.setPath(path);
        return track;
    }

    private static VideoPlayerActivity play(int position, String... paths) {
        ArrayList<Track> list = new ArrayList<>();
        for (String path : paths) {
            list.add(track(path));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putParcelableArrayListExtra("EXTRA_VIDEOS", list)
                .putExtra("EXTRA_POSITION", position);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    private static ShadowVideoView video(VideoPlayerActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.videoView));
    }

    /**
     * Returns the first last-view row's track_id, polling up to 100 times, 50 ms apart, or null
     * when none appears.
     */
    private String lastViewed() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(MyProvider.LAST_VIEW_URI, null, null, null, null);
            String id = c.moveToFirst() ? c.getString(c.getColumnIndex("track_id")) : null;
            c.close();
            if (id != null) {
                return id;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void rowClickOpensThePlayerOnTheClickedVideoAndRecordsIt() throws Exception {
        AMobile_MainActivity activity = Pages.start();
        AbsListView grid = Pages.grid(activity);
        // Row 2 is alps; the view passed is null and the id 0.
        grid.performItemClick(null, 2, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<Track> videos = started.getParcelableArrayListExtra("EXTRA_VIDEOS");
        // The whole list goes to the player with the clicked index, not only the clicked video.
        assertEquals(3, videos.size());
        assertEquals(2, started.getIntExtra("EXTRA_POSITION", -1));
        assertEquals(mAlps, videos.get(2).getId());
        assertEquals(mAlps, lastViewed());

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started)
                .setup().get();
        // The player gets the media store row's file path, under its Camera folder.
        assertTrue(video(player).getVideoPath().endsWith("/Camera/alps.mp4"));
    }

    @Test
    public void completionPlaysTheNextVideoAndFinishesAtTheLast() {
        VideoPlayerActivity activity = play(0, "/v/a.mp4", "/v/b.mp4");
        assertEquals("/v/a.mp4", video(activity).getVideoPath());
        assertTrue(((VideoView) activity.findViewById(R.id.videoView)).isPlaying());

        // Completion is fired through the listener the activity set, with a null player.
        video(activity).getOnCompletionListener().onCompletion(null);
        assertEquals("/v/b.mp4", video(activity).getVideoPath());
        assertFalse(activity.isFinishing());

        video(activity).getOnCompletionListener().onCompletion(null);
        // Completing the last video finishes the activity instead of wrapping to the first.
        assertTrue(activity.isFinishing());

        // With switching turned off, the first completion finishes without changing the path.
        AMobile_ActivityBase.isSwitchNextVideo = false;
        activity = play(0, "/v/a.mp4", "/v/b.mp4");
        video(activity).getOnCompletionListener().onCompletion(null);
        assertEquals("/v/a.mp4", video(activity).getVideoPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerAppliesVolumeOrientationAndScreenOn() {
        App.getInstance().setPlayerVolumVideo(40);
        VideoPlayerActivity activity = play(0, "/v/a.mp4");
        // A fresh MediaPlayer is handed to the prepared listener so its shadow records the volumes
        // set.
        MediaPlayer mp = new MediaPlayer();
        video(activity).getOnPreparedListener().onPrepared(mp);
        // A stored volume of 40 becomes 0.4 on both channels, the setting divided by 100.
        assertEquals(0.4f, shadowOf(mp).getLeftVolume(), 0.001f);
        assertEquals(0.4f, shadowOf(mp).getRightVolume(), 0.001f);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // Portrait mode fixes the orientation, and sleep mode leaves FLAG_KEEP_SCREEN_ON clear.
        AMobile_ActivityBase.isPortraitMode = true;
        AMobile_ActivityBase.isSleepMode = true;
        activity = play(0, "/v/a.mp4");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void withoutTheBuiltInViewerARowOpensInAnotherAppOrSaysNotFound() throws Exception {
        AMobile_MainActivity activity = Pages.start();
        AMobile_ActivityBase.isBUiltInVideoViewer = false;
        // The row's view intent carries this file URI and type, as the asserts below show.
        File alps = new File(activity.getCacheDir(), "Camera/alps.mp4");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(alps), "video/mp4");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "other.player";
        viewer.activityInfo.name = "other.player.Main";
        // An activity is registered for the view intent, so the row has another app to send it to.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, viewer);

        Pages.grid(activity).performItemClick(null, 2, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("video/mp4", started.getType());
        assertEquals(Uri.fromFile(alps), started.getData());
        // Opening in another app still records the last view.
        assertEquals(mAlps, lastViewed());

        // With the file gone, the same row starts nothing and toasts msg_file_not_found.
        assertTrue(alps.delete());
        Pages.grid(activity).performItemClick(null, 2, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.msg_file_not_found), ShadowToast.getTextOfLatestToast());
    }
}
