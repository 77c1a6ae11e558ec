/*
 * Builds thumbnail images for device videos and refreshes app-wide state in one background pass,
 * and runs that pass only when no pass is already marked running. For each video path from the
 * media store, onHandleIntent writes a PNG thumbnail into the app-private "covers" directory,
 * unless the file already exists or the name is already recorded as failed. It then reloads the
 * application's favorite map from the provider, and clears the last-view table if it holds more
 * than the row limit. The failed-name map is the same instance that MyImageUtil holds, so a
 * thumbnail that fails here is also skipped when the UI loads covers.
 */
package music.video.player.circle.player.service_max;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import music.video.player.circle.App;
import music.video.player.circle.player.database_max.MyProvider;
import music.video.player.circle.player.utils_max.MyImageUtil;

public class SetupService extends IntentService {
	private static final String TAG = "SetupService";
	/**
	 * Set to this service in onCreate; initThumbsVideo uses it to reach the content resolver.
	 */
	SetupService ctx;

	/**
	 * Keys are cache file names; only whether a key is present matters, never its value.
	 */
	private ConcurrentHashMap<String, Object> mFaildedImage;
	/**
	 * Shared placeholder value for every entry added to the failed-name map.
	 */
	private Object mObject;
	private File mCacheDir;
	
	/**
	 * Over this many rows the whole last-view table is deleted, not trimmed: 101 rows clears
	 * everything, while 100 rows are kept.
	 */
	public static final int sViewewVideoMaxItems = 100;
	
	/**
	 * Static, so the flag outlives a single service instance; it is reset at the end of a pass and
	 * in onDestroy.
	 */
	private static AtomicBoolean sIsRunning = new AtomicBoolean();
	private MyImageUtil mMyImageUtil;
	
	public SetupService() {
		super(TAG);
		mObject = new Object();
	}

	public SetupService(String name) {
		super(TAG);
		mObject = new Object();
	}
	
	@Override
	public void onDestroy() {
		sIsRunning.set(false);
		super.onDestroy();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		ctx = this;
		mMyImageUtil = App.getInstance().getMyImageUtil();
		mFaildedImage  = mMyImageUtil.getmFaildedImage();
		mCacheDir = getDir("covers", Context.MODE_PRIVATE);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// An intent that arrives while the flag is set is dropped, not queued for another pass.
		if (!sIsRunning.get()) {
			sIsRunning.set(true);

			// Each stage has its own try block, so a failure in thumbnails, favorites or last-view
			// cleanup does not stop the stages after it.
			try {
				initThumbsVideo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				ContentResolver cr = getContentResolver();
				Cursor c = cr.query(MyProvider.FAVORITE_URI, new String[] {
						"track_id", "type" }, null,
						null, null);
	
				App app = App.getInstance();
				// The map is cleared only after the query returns, so if the query throws, the old
				// favorites stay; a null cursor leaves the map empty.
				app.clearFavoriteMap();
	
				if (c != null && c.moveToFirst()) {
					do {
						String id = c.getString(c.getColumnIndex("track_id"));
						String type = c.getString(c.getColumnIndex("type"));
	
						app.addToFavoriteMap(id, type);
	
					} while (c.moveToNext());
				}
				if (c != null) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				ContentResolver cr = getContentResolver();
				Cursor c = cr.query(MyProvider.LAST_VIEW_URI, new String[] {"_id"}, null, null, null);
				
				if(c != null) {
					// The cursor fetches only _id, since nothing but the row count is used.
					if(c.getCount() > sViewewVideoMaxItems){
						cr.delete(MyProvider.LAST_VIEW_URI, null, null);
					}
					c.close();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			sIsRunning.set(false);
		}
	}

	/**
	 * Asks the media store for the file path of every external video and passes each path to
	 * initThumbVideo. A null or empty cursor returns at once; a failure on one row is caught, so
	 * the loop moves on to the next path.
	 */
	private void initThumbsVideo() {
		String[] proj = { MediaStore.Video.Media.DATA };

		Cursor cursor = ctx.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null,
				null);

		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}

		do {
			try {
				String videoPath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Video.Media.DATA));
				initThumbVideo(videoPath);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		} while (cursor.moveToNext());

		cursor.close();
	}
	
	/**
	 * Skips names already marked failed, and files that already exist. When the platform returns
	 * no thumbnail, the name is marked failed so later passes that use the same map do not try
	 * again.
	 */
	private void initThumbVideo(String videoPath){
		
		String name = MyImageUtil.getVideoFilename(videoPath);
		
		if (mFaildedImage.containsKey(name)) {
			Log.i("initThumb()", "fail");
			return;
		}

		File file = new File(mCacheDir, name);

		if (!file.exists()) {
			Bitmap bmpThumb = ThumbnailUtils.createVideoThumbnail(videoPath,
					MediaStore.Images.Thumbnails.MINI_KIND);

			if (bmpThumb == null) {
				mFaildedImage.put(name, mObject);
				return;
			}

			Log.i("initThumb()", "cahce data\n" + file.getAbsolutePath());
			cacheData(bmpThumb, file);
			
			return;
		}
		
		Log.i("initThumb()", "exist");

	}

	/**
	 * Compresses the bitmap to PNG in memory, then writes the bytes to the file. Write errors are
	 * printed, not thrown; the stream is flushed and closed in finally whenever it was opened.
	 */
	public static void cacheData(Bitmap bmp, File file) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
		byte[] bitmapdata = bos.toByteArray();

		FileOutputStream f = null;
		try {
			f = new FileOutputStream(file);
			f.write(bitmapdata);	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(f != null){
				try {
					f.flush();
					f.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Resolves the name under the app's internal files directory, which is not the covers
	 * directory that cacheData writes to.
	 */
	public File getFileInternal(String name) {
		return getBaseContext().getFileStreamPath(name);
	}

	/**
	 * Returns null when the file is missing; otherwise it decodes the file with the static options
	 * that MyImageUtil configures.
	 */
	public static Bitmap retrieveData(File file) {
		if (!file.exists()) {
			return null;
		}

		Bitmap rs = BitmapFactory.decodeFile(file.getAbsolutePath(),
				MyImageUtil.sBitmapOptionsCache);

		return rs;

	}
	
	public static boolean isRunning(){
		return sIsRunning.get();
	}
}
