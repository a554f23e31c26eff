package unnamed;

import com.squareup.picasso.Callback;

/**
 * Told when {@link ImageFetcher} has loaded an image into its view, or failed to.
 */
public interface ImageCallback extends Callback {

}
