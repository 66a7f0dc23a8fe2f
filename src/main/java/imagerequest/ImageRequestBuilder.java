package imagerequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a bitmap blurred behind a page's header: with(context).from(bitmap).into(view). The blur
 * is a shrink to an eighth and back, which smooths the picture out.
 */
public class ImageRequestBuilder {

    private static final int SCALE = 8;

    private Bitmap source;

    private ImageRequestBuilder() {
    }

    public static ImageRequestBuilder with(Context context) {
        return new ImageRequestBuilder();
    }

    public ImageRequestBuilder from(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }

    public void into(ImageView view) {
        if (source == null) {
            return;
        }
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        view.setImageBitmap(Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true));
    }
}
