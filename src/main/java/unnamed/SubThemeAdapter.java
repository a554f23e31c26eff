/*
 * Feeds theme image URLs to an AdapterView, loads each cell's picture with Picasso, and shows a
 * checkbox and a dark mask on marked cells. Marking depends on two pieces of state, which the
 * setters change before asking for a redraw: the selected URL, and the allChecked flag that
 * overrides it. setSelected always clears allChecked, so picking one entry ends the all-marked
 * mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calverio.classickeybord.american.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid adapter over theme image URLs; marks either the one selected entry or, with allChecked,
 * every entry.
 */
public class SubThemeAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Static, so each new adapter replaces the inflater used by every instance with one from its
	 * own Activity.
	 */
	private static LayoutInflater inflater = null;
	private ArrayList<String> themeUrls;
	String selected;
	PackageManager packageManager;
	int subthemeHeight;

	boolean allChecked;

	public static class ViewHolder {
		ImageView image;
		View mask;
	}

	public SubThemeAdapter(Activity activity, ArrayList<String> themeUrls,
			String selected, boolean allChecked) {
		this.activity = activity;
		this.themeUrls = themeUrls;
		this.selected = selected;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		packageManager = activity.getPackageManager();
		subthemeHeight = (int) this.activity.getResources().getDimension(
				R.dimen.subtheme_height);
		this.allChecked = allChecked;
	}

	@Override
	public int getCount() {
		return themeUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return themeUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String themeUrl = themeUrls.get(position);
		ViewHolder holder;
		// A recycled row carries its holder in its tag, because the tag is set at the end of every
		// bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sub_theme_raw_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.mask = convertView.findViewById(R.id.rl_black_mask);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both visibility branches run on every bind because a recycled row may still show the
		// previous row's marks. A null selected marks nothing, since equals(null) is false.
		if (!allChecked) {

			if (themeUrl.equals(selected)) {
				convertView.findViewById(R.id.iv_checkbox)
						.setVisibility(View.VISIBLE);
				holder.mask.setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.iv_checkbox)
						.setVisibility(View.GONE);
				holder.mask.setVisibility(View.GONE);
			}
		} else {
			convertView.findViewById(R.id.iv_checkbox)
					.setVisibility(View.VISIBLE);
			holder.mask.setVisibility(View.VISIBLE);
		}
		// fit() makes Picasso size the decoded image to the ImageView's measured bounds.
		Picasso.with(activity).load(themeUrl)
				.fit().into(holder.image);
		convertView.setTag(holder);
		return convertView;
	}

	public void setSelected(String selected) {
		this.selected = selected;
		allChecked = false;
		notifyDataSetChanged();
	}

	public void setAllChecked(boolean allChecked) {
		this.allChecked = allChecked;
		notifyDataSetChanged();
	}

}
