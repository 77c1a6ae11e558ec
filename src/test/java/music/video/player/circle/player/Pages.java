package music.video.player.circle.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import music.video.player.circle.R;

/**
 * Starts the launcher activity with the loaders run on the main thread, and reads what a page
 * shows.
 */
public class Pages {

    public static AMobile_MainActivity start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AMobile_MainActivity activity = Robolectric.buildActivity(AMobile_MainActivity.class, launch)
                .setup().get();
        idle();
        return activity;
    }

    /**
     * Runs what the main thread has queued: layouts, fragment transactions, loader results.
     */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * How many loaders the activity's loader manager keeps for callbacks of this class.
     */
    public static int loaders(Activity activity, String callbacks) {
        StringWriter out = new StringWriter();
        activity.getLoaderManager().dump("", null, new PrintWriter(out), null);
        return out.toString().split("mCallbacks=" + callbacks + "\\{", -1).length - 1;
    }

    public static AbsListView grid(Activity activity) {
        return (AbsListView) activity.findViewById(R.id.grid);
    }

    /**
     * The title of each row of the page's list or grid.
     */
    public static List<String> titles(Activity activity) {
        AbsListView grid = grid(activity);
        ListAdapter adapter = grid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = (TextView) adapter.getView(i, null, grid).findViewById(R.id.title);
            titles.add(title.getText().toString());
        }
        return titles;
    }
}
