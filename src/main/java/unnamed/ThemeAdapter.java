package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calverio.classickeybord.american.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * List adapter over the themes of a folder or theme package; marks either the selected theme or,
 * with selectAll, every theme. Images are read from the assets of themePackage, and a static
 * theme is drawn over its background.
 */
public class ThemeAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<ThemeItem> items;
	String selectedPath;
	boolean selectAll;
	boolean isStatic;
	/**
	 * This stays null when themePackage is not installed. The constructor only logs that, and the
	 * adapter is still built.
	 */
	AssetManager assets;

	public static class ViewHolder {
		ImageView image;
		View mask;
	}

	public ThemeAdapter(Activity activity, ArrayList<ThemeItem> items, String selectedPath,
			boolean selectAll, String themePackage, boolean isStatic) {
		this.activity = activity;
		this.items = items;
		this.selectedPath = selectedPath;
		this.selectAll = selectAll;
		this.isStatic = isStatic;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			// Assets are read from themePackage's resources, not from this app's, so the list can
			// show another installed package's images.
			assets = activity.getPackageManager().getResourcesForApplication(themePackage).getAssets();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThemeItem item = items.get(position);
		ViewHolder holder;
		// A row view is inflated only once, and its views are kept in the tag. A reused row reads
		// them back instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sub_theme_raw_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.mask = convertView.findViewById(R.id.rl_black_mask);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The check mark and the mask share one visibility. In select-all both show on every row;
		// otherwise they show only on the row whose path equals selectedPath. A null selectedPath
		// marks no row.
		int marked = selectAll || item.path.equals(selectedPath) ? View.VISIBLE : View.GONE;
		convertView.findViewById(R.id.iv_checkbox).setVisibility(marked);
		holder.mask.setVisibility(marked);

		holder.image.setImageBitmap(loadBitmap(item.path));
		if (isStatic) {
			// A static row has two layers: the theme image in front and its background bitmap
			// behind it.
			holder.image.setBackground(new BitmapDrawable(activity.getResources(), loadBitmap(item.backgroundPath)));
		}
		return convertView;
	}

	/**
	 * Reads an asset of the theme package, or a file when the path is absolute (the user's photo).
	 */
	private Bitmap loadBitmap(String path) {
		// A path starting with "/" is read from the file system. Any other path is an asset of
		// themePackage.
		if (path.startsWith("/")) {
			return BitmapFactory.decodeFile(path);
		}
		try {
			InputStream in = assets.open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// The stream is closed even when decoding throws. A failed open or read returns
				// null, so the row shows no image.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Turns select-all on or off, marking every theme while it is on.
	 */
	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
		notifyDataSetChanged();
	}

	/**
	 * Choosing one theme always clears the select-all state.
	 */
	public void setSelectedPath(String selectedPath) {
		this.selectedPath = selectedPath;
		selectAll = false;
		notifyDataSetChanged();
	}
}
