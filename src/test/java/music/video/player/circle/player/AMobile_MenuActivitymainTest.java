/*
 * Checks the per-video action menu, AMobile_MenuActivitymain, by running its actions against the
 * content provider and the media store. setUp opens the videos page on one registered video,
 * presses the first row's menu button and keeps the Track that the started menu intent carries;
 * menu then builds fresh menu activities around that track, with or without a playlist name.
 * choose picks an action by its label and fills in the name dialog when one asks, and column reads
 * a table back in _id order to check what the action wrote.
 */
package music.video.player.circle.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mediastore.Videos;
import music.video.player.circle.R;
import music.video.player.circle.player.database_max.MyProvider;
import music.video.player.circle.player.database_max.MySql;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.player_video_max.VideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class AMobile_MenuActivitymainTest {

    /**
     * The track from the menu intent, shared by every test and carried by each menu built here.
     */
    private Track mTrack;

    @Before
    public void setUp() throws Exception {
        Videos.register();
        Videos.add("Camera", "city", 1000, 200, 30);
        // The track as the videos page's menu button hands it on.
        AMobile_MainActivity activity = Pages.start();
        // The row is built straight from the adapter and its menu button clicked; the menu start
        // is then read from the recorded activity starts.
        Pages.grid(activity).getAdapter().getView(0, null, Pages.grid(activity))
                .findViewById(R.id.menuButton).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(AMobile_MenuActivitymain.class.getName(), menu.getComponent().getClassName());
        mTrack = menu.getParcelableExtra("EXTRA_TRACK");
    }

    private static List<String> column(Uri uri, String column) {
        ArrayList<String> values = new ArrayList<>();
        // No selection and sorted by _id, so values come back in insertion order; the column is
        // looked up by name on each row.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, "_id");
        while (c.moveToNext()) {
            values.add(c.getString(c.getColumnIndex(column)));
        }
        c.close();
        return values;
    }

    /**
     * EXTRA_IS_FAVORITE is true exactly when a playlist name is given, so menu(null) opens the
     * plain video menu and menu("Trips") the one for a playlist row.
     */
    private AMobile_MenuActivitymain menu(String playlistName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AMobile_MenuActivitymain.class)
                .putExtra("EXTRA_TRACK", mTrack)
                .putExtra("EXTRA_IS_FAVORITE", playlistName != null)
                .putExtra("EXTRA_PLAYLIST_NAME", playlistName);
        return Robolectric.buildActivity(AMobile_MenuActivitymain.class, intent).setup().get();
    }

    private static ListView actions(AMobile_MenuActivitymain menu) {
        // The action list is read as the first child of the activity's content view.
        return (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Picks the action with this word, and types the text where it asks for one.
     */
    private static void choose(AMobile_MenuActivitymain menu, int word, String text) {
        ListView list = actions(menu);
        // Every row whose text equals the label is clicked, so a label listed twice would run
        // twice and an unlisted one clicks nothing.
        for (int i = 0; i < list.getCount(); i++) {
            if (menu.getString(word).equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        if (text != null) {
            // The name dialog is taken as the latest one shown, with its EditText as the first
            // child of the custom frame; the positive button confirms.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(text);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Idling afterwards lets work the action posted to the main thread run before the asserts.
        Pages.idle();
    }

    @Test
    public void actionsRunTheirCalls() throws Exception {
        AMobile_MenuActivitymain menu = menu(null);
        assertEquals("city", menu.getTitle().toString());
        choose(menu, R.string.action_play, null);
        Intent player = shadowOf(menu).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The default passed is true, so reading false shows the menu sets the extra to false
        // itself.
        assertFalse(player.getBooleanExtra("EXTRA_FROM_LAST_VIEW", true));
        // The last-view row is written off the main thread, so this polls up to 100 times, 50 ms
        // apart.
        for (int i = 0; i < 100 && column(MyProvider.LAST_VIEW_URI, "track_id").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of(mTrack.getId()), column(MyProvider.LAST_VIEW_URI, "track_id"));

        choose(menu(null), R.string.action_add_to_playlist, "Trips");
        assertEquals(List.of("Trips"), column(MyProvider.PLAYLIST_URI, "playlist_name"));
        assertEquals(List.of(mTrack.getId()), column(MyProvider.FAVORITE_URI, "track_id"));
        // A second add under the same name keeps one playlist row and toasts msg_done; the rename
        // below finds two favorite rows, so the track was written again.
        choose(menu(null), R.string.action_add_to_playlist, "Trips");
        assertEquals(List.of("Trips"), column(MyProvider.PLAYLIST_URI, "playlist_name"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_done),
                ShadowToast.getTextOfLatestToast());

        // Renaming from a playlist menu changes the name in each favorite row of the track and the
        // media store title as well.
        choose(menu("Trips"), R.string.action_rename, "Town");
        assertEquals(List.of("Town", "Town"), column(MyProvider.FAVORITE_URI, "track_name"));
        assertEquals(List.of("Town"), column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title"));

        // Removal from Trips clears both favorite rows of the track.
        choose(menu("Trips"), R.string.action_remove_from_playlist, null);
        assertEquals(List.of(), column(MyProvider.FAVORITE_URI, "track_id"));

        // Delete takes away the video file and its media store row.
        choose(menu(null), R.string.action_delete, null);
        assertFalse(new File(mTrack.getPath()).exists());
        assertEquals(List.of(), column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title"));
    }

    @Test
    public void anEmptyNameChangesNothing() {
        AMobile_MenuActivitymain menu = menu(null);
        // A name of only spaces counts as empty: nothing is written, msg_empty_name is toasted and
        // the menu stays open with its four actions.
        choose(menu, R.string.action_add_to_playlist, "  ");
        assertEquals(List.of(), column(MyProvider.PLAYLIST_URI, "playlist_name"));
        assertEquals(List.of(), column(MyProvider.FAVORITE_URI, "track_id"));
        assertEquals(menu.getString(R.string.msg_empty_name), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        assertEquals(4, actions(menu).getCount());
    }

    @Test
    public void aPlaylistRowMenuCarriesThePlaylistAndOffersRemove() {
        // The track is added before the playlist row is created, and the favorites page still
        // shows it as its first row.
        MySql.addToPlaylist(RuntimeEnvironment.getApplication(), mTrack, "Trips");
        MySql.createPlaylist(RuntimeEnvironment.getApplication(), "Trips");
        AMobile_MainActivity activity = Pages.start();
        activity.findViewById(R.id.buttonFavorites).performClick();
        Pages.idle();
        Pages.grid(activity).getAdapter().getView(0, null, Pages.grid(activity))
                .findViewById(R.id.menuButton).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(mTrack.getId(), ((Track) intent.getParcelableExtra("EXTRA_TRACK")).getId());
        assertEquals("Trips", intent.getStringExtra("EXTRA_PLAYLIST_NAME"));
        AMobile_MenuActivitymain menu = Robolectric.buildActivity(AMobile_MenuActivitymain.class, intent)
                .setup().get();
        // One action more than the four of the plain menu: the remove offered for a playlist row.
        assertEquals(5, actions(menu).getCount());
    }
}
