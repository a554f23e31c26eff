package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Loads theme images into views; hands on to Picasso.
 */
public class ImageFetcher {

	public static Picasso with(Context context) {
		return Picasso.with(context);
	}
}
