/*
 * Static helpers for formatting sizes, durations and dates, for reading and writing preferences,
 * for the soft keyboard, for network state and for playing video. The preference helpers come in
 * two scopes: the Activity-private preferences of the given activity, and the default shared
 * preferences. playVideo can first record the track in the last-view list on a background thread.
 * It then opens either the built-in VideoPlayerActivity or an external viewer through opeVideo,
 * which checks that the file exists and is readable and that some activity can handle the view
 * intent.
 */
package music.video.player.circle.player.utils_max;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import music.video.player.circle.R;
import music.video.player.circle.player.AMobile_ActivityBase;
import music.video.player.circle.player.database_max.MySql;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.player_video_max.VideoPlayerActivity;

public class MyUtils {

	/**
	 * The exponent picks the unit letter: 1536 gives exp 1 and "1.5 KB", and 1572864 gives exp 2
	 * and "1.5 MB". Sizes under 1024 are shown in plain bytes.
	 */
	public static String getFileSizeString(long size) {
		long kb = 1024;
		String rs;

		if (size < kb) {
			rs = size + " B";
		} else {
			int exp = (int) (Math.log(size) / Math.log(kb));
			String prefix = ("" + "KMGTPE".charAt(exp - 1));

			rs = String.format("%.1f %sB", size / Math.pow(kb, exp), prefix);
		}

		return rs;
	}

	/**
	 * Relaunches this app's own launch intent with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public static void restartApplication(Activity ctx) {
		Intent mStartActivity = ctx.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(ctx.getBaseContext().getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(mStartActivity);
	}

	/**
	 * Returns true as soon as any network reports the CONNECTED state; it returns false when the
	 * service or the network list is null.
	 */
	public static boolean isConnectingToInternet(Context ctx) {
		ConnectivityManager connectivity = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

	/**
	 * These four helpers use preferences private to the given activity, so values set from one
	 * activity are not seen from another.
	 */
	public static void putPrefString(Activity ctx, String key, String value) {
		ctx.getPreferences(Context.MODE_PRIVATE).edit().putString(key, value)
				.commit();
	}

	public static void putPrefInt(Activity ctx, String key, int value) {
		ctx.getPreferences(Context.MODE_PRIVATE).edit().putInt(key, value)
				.commit();
	}

	public static String getPrefString(Activity ctx, String key,
			String defaultValue) {
		return ctx.getPreferences(Context.MODE_PRIVATE).getString(key,
				defaultValue);
	}

	public static int getPrefInt(Activity ctx, String key, int defaultValue) {
		return ctx.getPreferences(Context.MODE_PRIVATE).getInt(key,
				defaultValue);
	}

	/**
	 * These helpers use the app-wide default preferences; the last argument of each getter is the
	 * default value.
	 */
	public static void putGlobalPrefString(Context ctx, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.putString(key, value).commit();
	}

	public static String getGlobalPrefString(Context ctx, String key, String value) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key,
				value);
	}

	public static void putGlobalPrefInt(Context ctx, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.putInt(key, value).commit();
	}

	public static int getGlobalPrefInt(Context ctx, String key, int value) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(key,
				value);
	}

	public static void putGlobalPrefBoolean(Context ctx, String key,
			boolean value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit()
				.putBoolean(key, value).commit();
	}

	public static boolean getGlobalPrefBoolean(Context ctx, String key, boolean value) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
				key, value);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void setShadows(int color, TextView txt) {
		txt.setLayerType(TextView.LAYER_TYPE_SOFTWARE, null);
		txt.setShadowLayer(1.0f, 1.0f, 1.0f, color);

	}

	/**
	 * The input is split into hours, minutes and seconds: 3725 gives "1:02:05", and 125 gives
	 * "02:05" with no hour part.
	 */
	public static String secondsToString(long time) {
		StringBuilder rs = new StringBuilder();

		int val = (int) time;
		int h = val / 3600;
		val -= h * 3600;
		int m = val / 60;
		val -= m * 60;
		int s = val;

		if (h > 0) {
			rs.append(String.valueOf(h)).append(":");
		}

		rs.append(m < 10 ? "0" + m : "" + m).append(":");
		rs.append(s < 10 ? "0" + s : "" + s);

		return rs.toString();
	}

	// sec to millisecond
	public static String convertDateToString(long sec) {
		Date d = new Date(sec * 1000);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// Formatting in UTC keeps the calendar day independent of the device time zone.
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df.format(d);
	}

	/**
	 * True only if at least one activity resolves the intent.
	 */
	public static boolean isCanLaunchIntent(Context ctx, Intent intent) {
		boolean rs = true;

		PackageManager manager = ctx.getPackageManager();
		List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
		if (infos.size() > 0) {
			rs = true;
		} else {
			rs = false;
		}

		return rs;
	}

	public static void hideQwuerty(Context ctx, EditText autocomplete) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(
				Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(autocomplete.getWindowToken(), 0);
	}

	public static void showQwuerty(Context ctx, EditText autocomplete) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(
				Context.INPUT_METHOD_SERVICE);

		imm.showSoftInput(autocomplete, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * An empty path or a missing file shows the not-found toast, an unreadable file shows the
	 * cannot-open toast, and a file that no app can handle shows the no-app toast.
	 */
	public static void opeVideo(Context ctx, String path) {
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(ctx, R.string.msg_file_not_found, Toast.LENGTH_SHORT)
					.show();
		} else {
			File videoFile = new File(path);
			if (!videoFile.exists()) {
				Toast.makeText(ctx, R.string.msg_file_not_found,
						Toast.LENGTH_SHORT).show();
			} else if (!videoFile.canRead()) {
				Toast.makeText(ctx, R.string.msg_cannot_open_file,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = getVideoIntent(ctx, videoFile);

				if (isCanLaunchIntent(ctx, intent)) {
					ctx.startActivity(intent);
				} else {
					Toast.makeText(ctx, R.string.msg_no_app_to_launch_file,
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	private static Intent getVideoIntent(Context ctx, File videoFile) {
		Uri fileUri = Uri.fromFile(videoFile);
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// The MIME type is guessed from the file name's extension.
		intent.setDataAndType(fileUri, URLConnection
				.guessContentTypeFromName(fileUri.toString()));

		return intent;
	}
	
	/**
	 * In the built-in viewer the track is sent as a one-item list starting at position 0. Either
	 * way the track is recorded in the last-view list when isAddToLastView is set.
	 */
	public static void playVideo(Activity ctx, Track track, boolean isAddToLastView){
		if(isAddToLastView){
			addToLastView(ctx, track);
		}
		if(AMobile_ActivityBase.isBUiltInVideoViewer){
			ArrayList<Track> list = new ArrayList<Track>();
			
			// The track passed in is changed in place before it is sent to the player.
			track.setAlbumId("600_300");
			list.add(track);
			ctx.startActivity(new Intent(ctx, VideoPlayerActivity.class)
								.putParcelableArrayListExtra("EXTRA_VIDEOS", list)
								.putExtra("EXTRA_POSITION", 0)
								.putExtra("EXTRA_FROM_LAST_VIEW", !isAddToLastView));
			
		} else {
			opeVideo(ctx, track.getPath());
		}
	}
	
	/**
	 * Ignores a null track; the database write runs on a new thread, and its exceptions are
	 * printed, not passed to the caller.
	 */
	public static void addToLastView(final Context ctx, final Track track){
		if(track == null){
			return;
		}
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					MySql.addToLastView(ctx, track);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	
	/**
	 * Wraps the resource string in HTML bold tags.
	 */
	public static String getBoldString(Context ctx, int strId){
		return "<b>" + ctx.getString(strId) + "</b>";
	}
}
