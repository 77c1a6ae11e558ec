/*
 * Base for array adapters of Track objects. Both constructors store the context as the app's base
 * activity, along with a layout inflater and the app-wide image loader, for subclasses to use. The
 * context must be an AMobile_ActivityBase, or the cast throws ClassCastException.
 */
package music.video.player.circle.player.adapter_max;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import music.video.player.circle.App;
import music.video.player.circle.player.AMobile_ActivityBase;
import music.video.player.circle.player.model_max.Track;
import music.video.player.circle.player.utils_max.MyImageUtil;

public class MyBaseAdapter extends ArrayAdapter<Track> {
	protected static final String TAG = "MyBaseAdapter";

	protected AMobile_ActivityBase ctx;
	protected LayoutInflater mInflater;
	protected App app;
	protected MyImageUtil mImageUtil;

	public MyBaseAdapter(Context context) {
		// Passing 0 as the row layout gives the base class no usable layout to inflate, so
		// subclasses must create their own row views.
		super(context, 0);
		ctx = (AMobile_ActivityBase) context;
		mInflater = LayoutInflater.from(context);
		app = App.getInstance();
		mImageUtil = app.getMyImageUtil();
	}

	public MyBaseAdapter(Context context, ArrayList<Track> list) {
		super(context, 0, list);
		ctx = (AMobile_ActivityBase) context;
		mInflater = LayoutInflater.from(context);
		app = App.getInstance();
		mImageUtil = app.getMyImageUtil();
	}

}
