/*
 * Names and locates cached cover images in the app-private "covers" directory, the same directory
 * that SetupService fills. Cover names come from an audio album id or from the hash of a video
 * path. loadImageLocal skips any name in the shared failed-name map, and hands an existing
 * readable file to Picasso.
 */
package music.video.player.circle.player.utils_max;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import music.video.player.circle.R;

public class MyImageUtil {

	private ConcurrentHashMap<String, Object> mFaildedImage;
	private Context mContext;
	private Bitmap mDefaultBitmap;
	private File mCacheDir;
	
	public static BitmapFactory.Options sBitmapOptionsCache = new BitmapFactory.Options();

	/**
	 * The static decode options are rewritten by each new instance, and SetupService.retrieveData
	 * reads the same object.
	 */
	public MyImageUtil(Context ctx) {
		sBitmapOptionsCache.inPreferredConfig = Bitmap.Config.ARGB_8888;
		sBitmapOptionsCache.inDither = false;

		mFaildedImage = new ConcurrentHashMap<String, Object>();
		
		mContext = ctx;
		
		mDefaultBitmap = BitmapFactory.decodeResource(ctx.getResources(),
				R.drawable.drop_shadow_image,
				MyImageUtil.sBitmapOptionsCache);
		
		mCacheDir = ctx.getDir("covers", Context.MODE_PRIVATE);
	}
	
	public ConcurrentHashMap<String, Object> getmFaildedImage() {
		return mFaildedImage;
	}

	public void loadImageLocalVideo(String videoPath, ImageView image){
		String name = getVideoFilename(videoPath);
		loadImageLocal(name, image);
	}
	
	/**
	 * Does nothing when the name has failed before or no readable file exists, so the ImageView
	 * keeps whatever it already shows.
	 */
	public void loadImageLocal(String name, ImageView image) {
		if (mFaildedImage.containsKey(name)) {
			return;
		}

		File file = getFileCovers(name);

		if (file.exists() && file.canRead()) {
			Picasso.with(mContext).load("file:///" + file.getAbsolutePath())
					.into(image);
		}
	}
	
	public static String getAudioFilename(long albumId) {
		return getAudioFilename(String.valueOf(albumId));
	}

	/**
	 * For example, album id 42 gives "audio_42.png".
	 */
	public static String getAudioFilename(String albumId) {
		return "audio_" + albumId + ".png";
	}

	/**
	 * A video path whose hash code is negative yields a name such as "video_-123.png"; the same
	 * path always maps to the same name.
	 */
	public static String getVideoFilename(String videoPath) {
		return "video_" + videoPath.hashCode() + ".png";
	}

	public File getFileCovers(String name) {
		return new File(mCacheDir, name);
	}
}
