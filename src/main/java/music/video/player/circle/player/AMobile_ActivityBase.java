package music.video.player.circle.player;

import android.support.v4.app.FragmentActivity;

/**
 * The app's base activity. App.initState fills the statics from the preferences at startup.
 */
public class AMobile_ActivityBase extends FragmentActivity {

    public static boolean isBUiltInVideoViewer;
    public static boolean isSwitchNextVideo;
    public static boolean isPortraitMode;
    public static boolean isSleepMode;
    public static int sSortOrder;
    public static int sLayout;
}
