/*
 * Spinner adapter over a fixed array of strings that uses one layout for the closed spinner and
 * another for its drop-down list. getView and getDropDownView both pass their layout to
 * getCustomView. getCustomView inflates a row and writes the item at that position into its view
 * with id text.
 */
package music.video.player.circle.player.adapter_max;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import music.video.player.circle.R;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private static int sLayout = R.layout.simple_spinner_item;
    private static int sLayouDropdown = R.layout.simple_spinner_dropdown_item;

    private LayoutInflater inflater;

    private PageType mPageType;

    private Context activity;

    public enum PageType {
        FAVORITE, FOLDERS, VIDEOS
    }

    public SpinnerAdapter(Context context, String fileNames[], PageType pageType) {
        // The closed-spinner layout passed here is the same one getView inflates.
        super(context, sLayout, fileNames);
        activity = context;
        mPageType = pageType;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(sLayouDropdown, position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(sLayout, pos, cnvtView, prnt);
    }

    public View getCustomView(int resource, int position, View convertView, ViewGroup parent) {
        // Inflates a new row on each call, ignoring convertView. The chosen layout must contain a
        // TextView with id text, or the setText call fails.
        View row = inflater.inflate(resource, parent, false);
        TextView text = (TextView) row.findViewById(R.id.text);
        String item = getItem(position);

        text.setText(item);

        return row;
    }

}
