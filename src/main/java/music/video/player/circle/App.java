/*
 * Application subclass that, once created, publishes itself as a process-wide singleton and loads
 * saved viewer, sort and layout settings into static fields of AMobile_ActivityBase. It also owns
 * an image helper and an in-memory favorites map, keyed by track or channel id with the type as
 * value. Static callers such as hasNetwork reach the object through the instance field, so they
 * need onCreate to have run first. The video volume lives only in default shared preferences, not
 * in a field.
 */
package music.video.player.circle;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import java.util.concurrent.ConcurrentHashMap;

import music.video.player.circle.player.AMobile_ActivityBase;
import music.video.player.circle.player.model_max.Constant;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.utils_max.MyImageUtil;
import music.video.player.circle.player.utils_max.MyUtils;

import timber.log.Timber;

public class App extends Application {

    @Override
    @SuppressLint("TimberArgCount")
    public void onCreate() {
        super.onCreate();

        // Assigned before initState so that static lookups work during setup; initState assigns it
        // again.
        instance = this;
        initState();

        Timber.i("Creating our Application");
    }

    private static App instance;
    /**
     * Maps id to type; ConcurrentHashMap rejects null keys and values, so adding a track with a
     * null id or type throws NullPointerException.
     */
    private ConcurrentHashMap<String, String> mFavoriteMap = new ConcurrentHashMap<>();

    public App() {

    }

    public static App getInstance() {
        return instance;
    }

    public static boolean hasNetwork() {
        // Throws NullPointerException if called before onCreate has assigned instance.
        return instance.checkIfHasNetwork();
    }

    public boolean checkIfHasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which yields false
        // rather than a crash.
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }


    private MyImageUtil mMyImageUtil;

    public MyImageUtil getMyImageUtil() {
        return mMyImageUtil;
    }

    private void initState() {
        instance = this;
        mMyImageUtil = new MyImageUtil(this);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        AMobile_ActivityBase.isBUiltInVideoViewer = pref.getBoolean("main_video_viewer", true);
        AMobile_ActivityBase.isSwitchNextVideo = pref.getBoolean("switch_to_next_video", true);
        AMobile_ActivityBase.isPortraitMode = pref.getBoolean("portrait_mode_off", false);
        AMobile_ActivityBase.isSleepMode = pref.getBoolean("sleep_mode_off", false);
        // Sort order comes from the global preference helper and falls back to 0 when unset.
        AMobile_ActivityBase.sSortOrder = MyUtils.getGlobalPrefInt(this, Constant.PREF_SEARCH_ORDERS, 0);
        // The layout is stored as a string, for example "1" gives 1; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException during startup.
        AMobile_ActivityBase.sLayout = Integer.valueOf(pref.getString("layout", "0"));
    }

    public ConcurrentHashMap<String, String> getFavoriteMap() {
        return mFavoriteMap;
    }

    public void addToFavoriteMap(Track track) {
        // putIfAbsent keeps the first type stored for an id; adding the same id again with a
        // different type leaves the original value.
        mFavoriteMap.putIfAbsent(track.getId(), track.getType());
    }

    public void removeFromFavoriteMap(Track track) {
        mFavoriteMap.remove(track.getId());
    }

    public void removeFromFavoriteMap(String track) {
        // Concatenation turns a null argument into the key "null", so remove never receives a null
        // key, which ConcurrentHashMap would reject.
        mFavoriteMap.remove("" + track);
    }

    public boolean isFavorite(Track track) {
        return mFavoriteMap.containsKey(track.getId());
    }

    public boolean isFavoriteChannel(String id) {
        return mFavoriteMap.containsKey(id);
    }

    public void clearFavoriteMap() {
        mFavoriteMap.clear();
    }

    public void addToFavoriteMap(String id, String type) {
        mFavoriteMap.putIfAbsent(id, type);
    }

    public int getPlayerVolumVideo() {
        // Returns 100 when no volume has been saved yet.
        return getPref(this).getInt("player_volum_video", 100);
    }

    private SharedPreferences getPref(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public void setPlayerVolumVideo(int progress) {
        // commit writes synchronously on the calling thread, so the value is on disk by the time
        // this returns.
        getPref(this).edit().putInt("player_volum_video", progress).commit();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
