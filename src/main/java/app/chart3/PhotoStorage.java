/*
 * Holds the Context that SaveChildPhotoCoroutine uses for Glide loading and writing photo files.
 */
package app.chart3;

import android.content.Context;

import app.growth.AppUtils;

public final class PhotoStorage  {
    public final Context context;

    public PhotoStorage(Context context) {
        AppUtils.checkParameterNotNull(context, "context");

        this.context = context;
    }
}
