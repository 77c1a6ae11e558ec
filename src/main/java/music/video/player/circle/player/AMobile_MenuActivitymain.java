/*
 * Shows a plain list of actions for one track and runs the chosen one. mActions holds string
 * resource ids in display order, so a list position maps straight to an action, and the same ids
 * label the rows and the text dialog. Actions that need a name go through askText and then onText
 * before reaching MySql. Every MySql result ends in showResult, which closes the menu.
 */
package music.video.player.circle.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import music.video.player.circle.R;
import music.video.player.circle.player.database_max.MyProvider;
import music.video.player.circle.player.database_max.MySql;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.utils_max.MyUtils;

/**
 * The actions for the track in EXTRA_TRACK. Remove from playlist is offered only when the track
 * comes from a playlist (EXTRA_IS_FAVORITE).
 */
public class AMobile_MenuActivitymain extends AMobile_ActivityBase implements AdapterView.OnItemClickListener {

    private Track mTrack;
    private String mPlaylistName;
    /**
     * Order matters because onItemClick reads the action by list position. With EXTRA_IS_FAVORITE
     * the rows are play, add, remove, rename and delete; without it, rename moves from position 3
     * to 2.
     */
    private ArrayList<Integer> mActions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EXTRA_TRACK must be present, since its name is read at once for the title.
        mTrack = getIntent().getParcelableExtra("EXTRA_TRACK");
        // Null when the caller sends no playlist name; remove and rename pass it on as it is.
        mPlaylistName = getIntent().getStringExtra("EXTRA_PLAYLIST_NAME");
        setTitle(mTrack.getName());

        mActions.add(R.string.action_play);
        mActions.add(R.string.action_add_to_playlist);
        if (getIntent().getBooleanExtra("EXTRA_IS_FAVORITE", false)) {
            mActions.add(R.string.action_remove_from_playlist);
        }
        mActions.add(R.string.action_rename);
        mActions.add(R.string.action_delete);

        ArrayList<String> words = new ArrayList<>();
        for (int action : mActions) {
            words.add(getString(action));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, words));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int action = mActions.get(position);
        if (action == R.string.action_play) {
            // Playing opens another screen, so the menu closes without a result toast.
            MyUtils.playVideo(this, mTrack, true);
            finish();
        } else if (action == R.string.action_add_to_playlist) {
            askText(action, "");
        } else if (action == R.string.action_remove_from_playlist) {
            showResult(MySql.removeFavorite(this, mTrack, mPlaylistName));
        } else if (action == R.string.action_rename) {
            askText(action, mTrack.getName());
        } else {
            // The last branch takes the only action left, delete, which removes the media by its
            // id and path.
            showResult(MySql.removeMedia(this, mTrack.getId(), mTrack.getPath()));
        }
    }

    /**
     * Asks for a playlist name or a new title, then runs the action with it.
     */
    private void askText(final int action, String text) {
        final EditText input = new EditText(this);
        // Prefilled with the current name for rename, and empty when asking for a playlist name.
        input.setText(text);
        // The action's string id doubles as the dialog title. Cancel only closes the dialog and
        // leaves the menu open for another choice.
        new AlertDialog.Builder(this)
                .setTitle(action)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming turns "  Mix " into "Mix", and input made only of spaces
                        // becomes empty.
                        onText(action, input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onText(int action, String text) {
        // An empty name stops here with a message, and the menu stays open because finish is not
        // reached.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.msg_empty_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (action == R.string.action_add_to_playlist) {
            // The playlist is looked up by its exact name: a new name is created first and an
            // existing one is reused, so adding to Mix twice does not make a second Mix playlist
            // row.
            Cursor c = getContentResolver().query(MyProvider.PLAYLIST_URI, null,
                    "playlist_name = ?", new String[]{text}, null);
            if (c.getCount() == 0) {
                MySql.createPlaylist(this, text);
            }
            c.close();
            showResult(MySql.addToPlaylist(this, mTrack, text));
        } else {
            showResult(MySql.renameFavorite(this, mTrack, mPlaylistName, text));
        }
    }

    /**
     * Tells whether the call worked and closes the menu.
     */
    private void showResult(boolean result) {
        // Called for success and failure alike, so the menu always closes after a database action.
        Toast.makeText(this, result ? R.string.msg_done : R.string.msg_failed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
