/*
 * Exercises the static MySql calls straight against the provider's tables and the media store,
 * with no activity running. Each test writes rows through MySql and reads them back with column,
 * which queries a table by URI with an optional selection and returns one column in _id order;
 * favorites narrows that to the favorite table. Most calls answer with a boolean that is checked
 * next to the rows, and Videos.add supplies a media store row whose _data names a file on disk.
 */
package music.video.player.circle.player.database_max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mediastore.Videos;
import music.video.player.circle.App;
import music.video.player.circle.R;
import music.video.player.circle.player.adapter_max.DragListAdapter;
import music.video.player.circle.player.model_max.Track;

@RunWith(RobolectricTestRunner.class)
public class MySqlTest {

    /**
     * The Robolectric application, used as the context for each MySql call and query.
     */
    private Application ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        Videos.register();
    }

    /**
     * Id, title and path become the favorite row's track_id, track_name and stream.
     */
    private static Track track(String id, String title, String path) {
        Track track = new Track();
        track.setId(id);
        track.setTitle(title);
        track.setPath(path);
        track.setType("media");
        track.setDuration("01:05");
        return track;
    }

    private List<String> column(Uri uri, String column, String where, String... args) {
        ArrayList<String> values = new ArrayList<>();
        // An empty args array becomes null, so a query without placeholders passes no arguments.
        Cursor c = ctx.getContentResolver().query(uri, null, where, args.length == 0 ? null : args, "_id");
        while (c.moveToNext()) {
            values.add(c.getString(c.getColumnIndex(column)));
        }
        c.close();
        return values;
    }

    private List<String> favorites(String column) {
        return column(MyProvider.FAVORITE_URI, column, null);
    }

    @Test
    public void addToPlaylistWritesTheRowUpdatesTheMapAndBroadcasts() {
        assertTrue(MySql.createPlaylist(ctx, "Trips"));
        assertTrue(MySql.addToPlaylist(ctx, track("7", "Beach", "/v/beach.mp4"), "Trips"));

        assertEquals(List.of("Trips"), column(MyProvider.PLAYLIST_URI, "playlist_name", null));
        assertEquals(List.of("Beach"), favorites("track_name"));
        assertEquals(List.of("/v/beach.mp4"), favorites("stream"));
        assertEquals(List.of("Trips"), favorites("playlist_name"));
        // Adding also marks id 7 in the application's favorite lookup.
        assertTrue(App.getInstance().isFavoriteChannel("7"));
        List<Intent> sent = shadowOf(ctx).getBroadcastIntents();
        // Only the last broadcast sent is checked.
        assertEquals("ACTION_UPDATE_MAIN_FAVORITE", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void removeFavoriteByPlaylistKeepsTheOtherPlaylistsAndByIdRemovesAll() {
        Track track = track("7", "Beach", "/v/beach.mp4");
        MySql.addToPlaylist(ctx, track, "Trips");
        MySql.addToPlaylist(ctx, track, "Summer");
        MySql.addToPlaylist(ctx, track("8", "Hill", "/v/hill.mp4"), "Trips");

        // Only the Trips row of track 7 goes; the rows left in _id order are track 7 in Summer and
        // track 8 in Trips.
        assertTrue(MySql.removeFavorite(ctx, track, "Trips"));
        assertEquals(List.of("Summer", "Trips"), favorites("playlist_name"));
        assertFalse(App.getInstance().isFavoriteChannel("7"));
        // With no row left to match, a second removal returns false.
        assertFalse(MySql.removeFavorite(ctx, track, "Trips"));

        // By id alone every row of track 8 goes, whatever its playlist.
        assertTrue(MySql.removeFavorite(ctx, "8"));
        assertEquals(List.of("7"), favorites("track_id"));
        // An empty playlist name removes the track's remaining row, here the one in Summer.
        assertTrue(MySql.removeFavorite(ctx, track, ""));
        assertEquals(List.of(), favorites("track_id"));
    }

    @Test
    public void renameFavoriteRenamesTheRowAndTheMediaStoreTitle() throws Exception {
        // The favorite gets a real media store id so the title rename can find its row.
        String id = Videos.add("Camera", "beach", 1000, 100, 10);
        Track track = track(id, "beach", "/v/beach.mp4");
        MySql.addToPlaylist(ctx, track, "Trips");

        assertTrue(MySql.renameFavorite(ctx, track, "Trips", "Sea"));
        assertEquals(List.of("Sea"), favorites("track_name"));
        assertEquals(List.of("Sea"), column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title", null));
        // An empty new name returns false and leaves the earlier rename in place.
        assertFalse(MySql.renameFavorite(ctx, track, "Trips", ""));
        assertEquals(List.of("Sea"), favorites("track_name"));
    }

    @Test
    public void playlistsMoveRenameAndDelete() {
        MySql.createPlaylist(ctx, "Trips");
        MySql.createPlaylist(ctx, "Empty");
        Track beach = track("7", "Beach", "/v/beach.mp4");
        MySql.addToPlaylist(ctx, beach, "Trips");

        // Summer has no playlist row; the move only rewrites the favorite's playlist_name.
        assertTrue(MySql.moveToPlaylist(ctx, beach, "Summer"));
        assertEquals(List.of("Summer"), favorites("playlist_name"));
        // Moved back so the rename and deletes below find the track under Trips.
        MySql.moveToPlaylist(ctx, beach, "Trips");

        assertFalse(MySql.renamePlaylist(ctx, "Trips", ""));
        // The playlist row is renamed in place, keeping its spot before Empty in _id order, and
        // the favorite row follows it.
        assertTrue(MySql.renamePlaylist(ctx, "Trips", "Travel"));
        assertEquals(List.of("Travel", "Empty"), column(MyProvider.PLAYLIST_URI, "playlist_name", null));
        assertEquals(List.of("Travel"), favorites("playlist_name"));

        // A playlist with no tracks goes, but the result follows the favorite delete.
        assertFalse(MySql.deletePlaylist(ctx, "Empty"));
        // Deleting a playlist that holds a track removes both the playlist row and its favorites.
        assertTrue(MySql.deletePlaylist(ctx, "Travel"));
        assertEquals(List.of(), column(MyProvider.PLAYLIST_URI, "playlist_name", null));
        assertEquals(List.of(), favorites("track_id"));

        MySql.createPlaylist(ctx, "Again");
        MySql.addToPlaylist(ctx, beach, "Again");
        // removePlaylist likewise takes the playlist's tracks with it.
        assertTrue(MySql.removePlaylist(ctx, "Again"));
        assertEquals(List.of(), favorites("track_id"));
    }

    @Test
    public void removePlaylistWithoutElementsKeepsTheTracks() {
        MySql.createPlaylist(ctx, "Trips");
        MySql.addToPlaylist(ctx, track("7", "Beach", "/v/beach.mp4"), "Trips");

        // Unlike removePlaylist, the favorite row stays, with playlist_name set to an empty
        // string.
        assertTrue(MySql.removePlaylistWithoutElements(ctx, "Trips"));
        assertEquals(List.of(), column(MyProvider.PLAYLIST_URI, "playlist_name", null));
        assertEquals(List.of("7"), favorites("track_id"));
        assertEquals(List.of(""), favorites("playlist_name"));
        // An empty name is answered with false.
        assertFalse(MySql.removePlaylistWithoutElements(ctx, ""));
    }

    @Test
    public void addToLastViewStampsTheRow() {
        // Only a lower bound is checked: the stamp is no earlier than the time taken before the
        // call.
        long before = System.currentTimeMillis();
        assertTrue(MySql.addToLastView(ctx, track("7", "Beach", "/v/beach.mp4")));

        assertEquals(List.of("7"), column(MyProvider.LAST_VIEW_URI, "track_id", null));
        long added = Long.parseLong(column(MyProvider.LAST_VIEW_URI, "date_added", null).get(0));
        assertTrue(added >= before);
    }

    @Test
    public void removeMediaDeletesFileRowAndFavoritesButNotAMissingFile() throws Exception {
        String id = Videos.add("Camera", "beach", 1000, 100, 10);
        String other = Videos.add("Camera", "hill", 1000, 100, 10);
        // The file path comes from the _data column of the first video's media store row.
        File file = new File(column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data", "_id = ?", id).get(0));
        MySql.addToPlaylist(ctx, track(id, "beach", file.getPath()), "Trips");

        // The file, its media store row and its favorite row all go, while the other video stays.
        assertTrue(MySql.removeMedia(ctx, id, file.getPath()));
        assertFalse(file.exists());
        assertEquals(List.of(other), column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id", null));
        assertEquals(List.of(), favorites("track_id"));

        // A path with no file returns false and the media store row of that id is kept.
        assertFalse(MySql.removeMedia(ctx, other, "/no/such/file.mp4"));
        assertEquals(List.of(other), column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id", null));
    }

    @Test
    public void setNewPositionWritesTheDroppedOrderInTheColumnThatTheNameSelects() {
        for (String title : new String[]{"a", "b", "c"}) {
            // Ids equal titles, so rows a, b and c are inserted in that _id order.
            MySql.addToPlaylist(ctx, track(title, title, "/v/" + title + ".mp4"), "Trips");
        }
        Cursor c = ctx.getContentResolver().query(MyProvider.FAVORITE_URI, null, null, null, "_id");
        // The cursor is in _id order, so the adapter's model starts as a, b, c.
        DragListAdapter adapter = new DragListAdapter(ctx, R.layout.row_video, c,
                new String[]{"track_name"}, new int[]{R.id.title}, 0);
        // Dropping row 0 at slot 2 gives the order b, c, a, so a gets position 2, b gets 0 and c
        // gets 1, the values read back in _id order.
        adapter.drop(0, 2);

        // A playlist name sends the order to position_playlist.
        MySql.setNewPosition(ctx, adapter.getDragModel(), "Trips");
        assertEquals(List.of("2", "0", "1"), favorites("position_playlist"));

        // "---art---" selects position_video and null selects position; the same order lands in
        // each.
        MySql.setNewPosition(ctx, adapter.getDragModel(), "---art---");
        assertEquals(List.of("2", "0", "1"), favorites("position_video"));
        MySql.setNewPosition(ctx, adapter.getDragModel(), null);
        assertEquals(List.of("2", "0", "1"), favorites("position"));
    }
}
