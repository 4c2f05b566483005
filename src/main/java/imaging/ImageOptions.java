package imaging;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options for the prize pictures; stands in for the app's own options class.
 */
public class ImageOptions extends RequestOptions {
    public ImageOptions() {
    }
}
