/*
 * Checks the lists on the videos, folders and last-viewed pages of the launcher activity against
 * three registered videos in two folders. Tests switch pages with the page buttons and pick
 * entries in the shared spinner through select, then read the row titles with Pages.titles. The
 * last test reads single rows to check their text and how the layout setting changes the view.
 */
package music.video.player.circle.player.fragment_max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

import mediastore.Videos;
import music.video.player.circle.R;
import music.video.player.circle.player.AMobile_ActivityBase;
import music.video.player.circle.player.AMobile_MainActivity;
import music.video.player.circle.player.Pages;
import music.video.player.circle.player.database_max.MySql;
import music.video.player.circle.player.model_max.Track;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    /**
     * Media store ids of beach and city, used to record them as last viewed.
     */
    private String mBeach;
    private String mCity;

    @Before
    public void setUp() throws Exception {
        Videos.register();
        // Each order differs: newest, title, duration and size.
        mBeach = Videos.add("Camera", "beach", 2000, 300, 10);
        mCity = Videos.add("Downloads", "city", 1000, 200, 30);
        Videos.add("Camera", "alps", 3000, 100, 20);
    }

    private static void select(AMobile_MainActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
        // Idling after the pick lets the page reload for the new order or folder.
        Pages.idle();
    }

    @Test
    public void videosPageListsInTheChosenOrderAndKeepsIt() {
        AMobile_MainActivity activity = Pages.start();
        assertEquals(List.of("beach", "city", "alps"), Pages.titles(activity));
        // Traced on the numbers given to add: position 0 gives falling second numbers (300, 200,
        // 100), 1 gives titles in order, 2 gives rising first numbers (1000, 2000, 3000) and 3
        // gives rising third numbers (10, 20, 30).
        select(activity, 1);
        assertEquals(List.of("alps", "beach", "city"), Pages.titles(activity));
        select(activity, 2);
        assertEquals(List.of("city", "beach", "alps"), Pages.titles(activity));
        select(activity, 3);
        assertEquals(List.of("beach", "alps", "city"), Pages.titles(activity));

        // A second start finds position 3 still chosen, so the pick outlives the activity.
        AMobile_MainActivity again = Pages.start();
        assertEquals(3, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(List.of("beach", "alps", "city"), Pages.titles(again));
    }

    @Test
    public void foldersPageListsAllAndEachFolder() {
        AMobile_MainActivity activity = Pages.start();
        activity.findViewById(R.id.buttonFolders).performClick();
        Pages.idle();

        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        // The spinner holds an entry for all videos first, then one per folder; folder order isn't
        // fixed, hence the set compare.
        assertEquals(3, spinner.getCount());
        assertEquals(activity.getString(R.string.all), spinner.getItemAtPosition(0));
        assertEquals(new HashSet<>(List.of("Camera", "Downloads")),
                new HashSet<>(List.of(spinner.getItemAtPosition(1), spinner.getItemAtPosition(2))));
        assertEquals(3, Pages.titles(activity).size());

        // Finds the slot holding Downloads; 3 minus it is the other folder's slot, since 1 and 2
        // swap.
        int downloads = "Downloads".equals(spinner.getItemAtPosition(1)) ? 1 : 2;
        select(activity, downloads);
        assertEquals(List.of("city"), Pages.titles(activity));
        select(activity, 3 - downloads);
        assertEquals(new HashSet<>(List.of("beach", "alps")), new HashSet<>(Pages.titles(activity)));

        // A folder list that is still on its way when the page is left reaches no page.
        activity.findViewById(R.id.buttonFolders).performClick();
        // Pending transactions run without idling the looper, so the folder list is still loading
        // when the page switches back to videos.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.buttonVideos).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        Pages.idle();
        assertEquals(3, Pages.titles(activity).size());
    }

    @Test
    public void lastViewedPageListsTheRecordedVideos() {
        // Only ids are set, so the titles shown come from the media store rows.
        Track beach = new Track();
        beach.setId(mBeach);
        Track city = new Track();
        city.setId(mCity);
        MySql.addToLastView(RuntimeEnvironment.getApplication(), beach);
        MySql.addToLastView(RuntimeEnvironment.getApplication(), city);

        AMobile_MainActivity activity = Pages.start();
        activity.findViewById(R.id.buttonLastView).performClick();
        Pages.idle();

        assertEquals(new HashSet<>(List.of("beach", "city")), new HashSet<>(Pages.titles(activity)));
        // Shown again, the page replaces its loader instead of adding one.
        activity.findViewById(R.id.buttonLastView).performClick();
        Pages.idle();
        assertEquals(1, Pages.loaders(activity, "MainLastView"));
    }

    @Test
    public void rowsShowDurationAndDateAndTheLayoutPreferencePicksTheGrid() {
        AMobile_MainActivity activity = Pages.start();
        View row = Pages.grid(activity).getAdapter().getView(0, null, Pages.grid(activity));
        // beach is the first row, and its time and date fields carry these exact texts.
        assertEquals("Duratation: 00:02", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("Date: 1970-01-01",
                ((TextView) row.findViewById(R.id.titlePublishedAt)).getText().toString());

        // Layout setting 2 makes the page a three-column grid whose rows have no date view.
        AMobile_ActivityBase.sLayout = 2;
        activity = Pages.start();
        GridView grid = (GridView) Pages.grid(activity);
        assertEquals(3, grid.getNumColumns());
        row = grid.getAdapter().getView(0, null, grid);
        assertNull(row.findViewById(R.id.titlePublishedAt));
        assertTrue(Pages.titles(activity).contains("beach"));
    }
}
