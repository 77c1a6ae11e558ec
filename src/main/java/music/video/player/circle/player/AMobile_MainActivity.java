/*
 * Hosts the main screen: onCreate starts SetupService, wires the four page buttons and the search
 * box, and shows the videos page on a fresh start. Every page change goes through changePage,
 * which swaps the fragment in R.id.container, whether it comes from a button, a picked suggestion
 * or the search key. mSearch is shared by the search box setup and search(), whose text becomes
 * the query handed to SearchMedia.
 */
package music.video.player.circle.player;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.TextView;

import music.video.player.circle.R;
import music.video.player.circle.player.adapter_max.SearchCursorAdapter;
import music.video.player.circle.player.fragment_max.MainCategories;
import music.video.player.circle.player.fragment_max.MainFavorite;
import music.video.player.circle.player.fragment_max.MainLastView;
import music.video.player.circle.player.fragment_max.MainVideos;
import music.video.player.circle.player.fragment_max.SearchMedia;
import music.video.player.circle.player.service_max.SetupService;
import music.video.player.circle.player.utils_max.MyUtils;

/**
 * The launcher: a search box, a button per page, and the page itself in R.id.container.
 */
public class AMobile_MainActivity extends AMobile_ActivityBase implements View.OnClickListener {

    /**
     * Set in initSearch, and the listeners that call search() are attached to this same view, so
     * it is never read before being set.
     */
    private AutoCompleteTextView mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every creation of the activity, including after a rotation; a repeated
        // startService reaches the already running service again rather than starting a second
        // one.
        startService(new Intent(this, SetupService.class));

        findViewById(R.id.buttonVideos).setOnClickListener(this);
        findViewById(R.id.buttonFolders).setOnClickListener(this);
        findViewById(R.id.buttonLastView).setOnClickListener(this);
        findViewById(R.id.buttonFavorites).setOnClickListener(this);
        initSearch();

        // After a recreation the fragment manager restores the page that was shown, so a page is
        // added only on a first start; replacing here would throw away a search or favorites page
        // the user had open.
        if (savedInstanceState == null) {
            changePage(new MainVideos());
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new fragment, so going back to a page reloads it instead of keeping
        // its earlier state.
        switch (v.getId()) {
            case R.id.buttonVideos:
                changePage(new MainVideos());
                break;
            case R.id.buttonFolders:
                changePage(new MainCategories());
                break;
            case R.id.buttonLastView:
                changePage(new MainLastView());
                break;
            case R.id.buttonFavorites:
                changePage(new MainFavorite());
                break;
        }
    }

    private void changePage(Fragment fragment) {
        // replace drops whatever page is in the container, and with no back stack entry the Back
        // key leaves the activity rather than returning to the previous page. commit schedules the
        // change rather than applying it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Suggests media-store titles that contain the typed text; the search key or a picked
     * suggestion shows the search results.
     */
    private void initSearch() {
        mSearch = (AutoCompleteTextView) findViewById(R.id.search);
        SearchCursorAdapter adapter = new SearchCursorAdapter(this, null,
                new String[]{MediaStore.Video.Media.TITLE}, new int[]{R.id.title});
        // Column 1 of the query below is TITLE, so choosing a suggestion puts its title, not its
        // _id, into the box.
        adapter.setStringConversionColumn(1);
        adapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // The typed text is wrapped as a LIKE argument: typing cat gives %cat%, which
                // matches any title containing cat anywhere, and results come sorted by title.
                // Passing it as a selection argument keeps quotes in the text from breaking the
                // SQL.
                return getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                                MediaStore.Video.Media.DATA},
                        MediaStore.Video.Media.TITLE + " like ?", new String[]{"%" + constraint + "%"},
                        MediaStore.Video.Media.TITLE);
            }
        });
        mSearch.setAdapter(adapter);
        mSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The box already holds the chosen title when this runs, so the results page
                // searches for that title.
                search();
            }
        });
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action lets the view handle it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // The keyboard is hidden first so it does not cover the results page that replaces the
        // current one.
        MyUtils.hideQwuerty(this, mSearch);
        changePage(SearchMedia.newInstance(mSearch.getText().toString()));
    }
}
