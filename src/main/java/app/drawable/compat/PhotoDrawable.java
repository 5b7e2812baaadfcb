package app.drawable.compat;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A child's photo as shown on the AddChild screen.
 */
public final class PhotoDrawable extends BitmapDrawable {
    public PhotoDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    /** Smooths the photo when it is scaled into its view. */
    public final void configure() {
        setAntiAlias(true);
        setFilterBitmap(true);
    }
}
