/*
 * Drives the launcher activity under Robolectric against the three videos that setUp registers,
 * covering the videos page, the search box and the favorites page. Each test starts the activity
 * with Pages.start, acts on a view, runs the queued main-thread work with Pages.idle and reads the
 * page back as row titles through Pages.titles. Playlist rows are written straight through MySql,
 * before or after the start, to check that the shown page picks them up.
 */
package music.video.player.circle.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.Filterable;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mediastore.Videos;
import music.video.player.circle.R;
import music.video.player.circle.player.database_max.MySql;
import music.video.player.circle.player.fragment_max.MainVideos;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.service_max.SetupService;

@RunWith(RobolectricTestRunner.class)
public class AMobile_MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Videos.register();
        Videos.add("Camera", "beach", 2000, 300, 10);
        Videos.add("Camera", "city", 1000, 200, 30);
        Videos.add("Camera", "alps", 3000, 100, 20);
    }

    /**
     * Only the id, title, path and type are set; the path is made up from the title.
     */
    private static Track track(String id, String title) {
        Track track = new Track();
        track.setId(id);
        track.setTitle(title);
        track.setPath("/v/" + title + ".mp4");
        track.setType("media");
        return track;
    }

    @Test
    public void launcherShowsTheVideosAndStartsTheSetupPass() {
        AMobile_MainActivity activity = Pages.start();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainVideos);
        assertEquals(List.of("beach", "city", "alps"), Pages.titles(activity));
        // Besides the first page, the launch starts SetupService, read from the service starts
        // Robolectric recorded.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(SetupService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void searchSuggestsTitlesAndShowsTheMatchingOnesAndAnEmptyOneShowsAll() throws Exception {
        AMobile_MainActivity activity = Pages.start();
        AutoCompleteTextView search = (AutoCompleteTextView) activity.findViewById(R.id.search);

        ((Filterable) search.getAdapter()).getFilter().filter("IT");
        // Filtering runs off the main thread, so this polls up to 100 times, 50 ms apart and
        // idling each pass, until one suggestion is left; "IT" matches only city, so case is
        // ignored.
        for (int i = 0; i < 100 && search.getAdapter().getCount() != 1; i++) {
            Thread.sleep(50);
            Pages.idle();
        }
        assertEquals(1, search.getAdapter().getCount());
        // A pick puts the suggestion's text in the box, then tells the item listener.
        CursorAdapter suggestions = (CursorAdapter) search.getAdapter();
        search.setText(suggestions.convertToString((Cursor) suggestions.getItem(0)));
        // A null view and id 0 are passed; only position 0 matters, and the page then shows just
        // the picked title.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Pages.idle();
        assertEquals(List.of("city"), Pages.titles(activity));

        // "a" is inside beach and at the start of alps but absent from city, so a typed search is
        // not limited to title starts.
        search.setText("a");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Pages.idle();
        assertEquals(List.of("beach", "alps"), Pages.titles(activity));

        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Pages.idle();
        assertEquals(List.of("beach", "city", "alps"), Pages.titles(activity));
    }

    @Test
    public void favoritesPageListsAPlaylistAndUpdatesAfterAnotherAdd() {
        // The playlist and its track exist before the start, so the first load of the favorites
        // page must show them.
        MySql.createPlaylist(RuntimeEnvironment.getApplication(), "Trips");
        MySql.addToPlaylist(RuntimeEnvironment.getApplication(), track("1", "beach"), "Trips");
        AMobile_MainActivity activity = Pages.start();
        activity.findViewById(R.id.buttonFavorites).performClick();
        Pages.idle();

        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        assertEquals(1, spinner.getCount());
        assertEquals("Trips", spinner.getItemAtPosition(0));
        assertEquals(List.of("beach"), Pages.titles(activity));

        // These writes happen while the page is shown and no button is pressed; idling alone must
        // bring the new spinner entry and the second track.
        MySql.createPlaylist(activity, "Hills");
        MySql.addToPlaylist(activity, track("3", "alps"), "Trips");
        Pages.idle();
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinner)).getCount());
        assertEquals(List.of("beach", "alps"), Pages.titles(activity));

        activity.findViewById(R.id.buttonFavorites).performClick();
        Pages.idle();
        // Showing favorites twice must leave one loader with Favorite callbacks, counted in the
        // loader manager's dump, not one per visit.
        assertEquals(1, Pages.loaders(activity, "Favorite"));
    }
}
