/*
 * Writes the held bitmap as a JPEG at quality 90 to an output stream, as a one-argument function
 * returning Unit. Every mode branch in both methods does the same thing, so mode tells instances
 * apart but does not change the output.
 */
package app.chart3;

import android.graphics.Bitmap;

import java.io.OutputStream;

import app.growth.AppUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JpegWriter extends Lambda<Unit> implements Function1<OutputStream, Unit> {
    public final Bitmap bitmap;
    public final int mode;

    /**
     * Rejects a null stream before compressing, but the bitmap itself is used as given.
     */
    public final void writeJpeg(OutputStream outputStream) {
        int i = this.mode;
        Bitmap bitmap = this.bitmap;
        switch (i) {
            case 0:
                AppUtils.checkParameterNotNull(outputStream, "outputStream");
                // Quality 90 is on the 0 to 100 JPEG scale. The stream is neither flushed nor
                // closed here, so the caller keeps ownership of it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                return;
            case 1:
                AppUtils.checkParameterNotNull(outputStream, "outputStream");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                return;
            default:
                AppUtils.checkParameterNotNull(outputStream, "outputStream");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                return;
        }
    }

    @Override
    public final Unit invoke(OutputStream object) {
        int i = this.mode;
        OutputStream outputStream = (OutputStream) object;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                writeJpeg(outputStream);
                return unit;
            case 1:
                writeJpeg(outputStream);
                return unit;
            default:
                writeJpeg(outputStream);
                return unit;
        }
    }

    /**
     * super(1) declares an arity of one, matching Function1.
     */
    public JpegWriter(Bitmap bitmap, int i) {
        super(1);
        this.mode = i;
        this.bitmap = bitmap;
    }
}
