/*
 * Produces a Bitmap for file inside a coroutine, using a Glide request built from short-named
 * helpers and read back through a target sized size by size. invoke creates a copy bound to the
 * given scope and continuation and runs invokeSuspend at once. Either the bitmap or any thrown
 * error is wrapped in a ResultHolder, so failures come back as a value instead of propagating.
 */
package app.chart3;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import app.coroutines.Continuation2;
import app.coroutines.SuspendLambdaBase;
import app.functions.TwoArgFunction;
import app.result.ResultHolder;
import app.support.coerceActive;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ImageLoadTask extends SuspendLambdaBase implements TwoArgFunction {
    public final File file;
    public final int size;
    public final String path;
    public final Context context;
    /**
     * Set only by create to the receiver passed in, and not read in this class.
     */
    public Object scope;

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ImageLoadTask) create((CoroutineScope) object, (Continuation2) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        coerceActive.throwOnFailure(object);
        try {
            com.bumptech.glide.n_2 builder = com.bumptech.glide.b_2.d(this.context).h().A(this.file)
                    .v(((q3.g_2) new q3.g_2().s(k3.o_2.c, new k3.h_2())).n(new t3.d_2(this.path)));
            q3.e_2 target = new q3.e_2(this.size, this.size);
            builder.y(target, target, builder, com.bumptech.glide.c_2.m);
            // The cast means a non-Bitmap result raises ClassCastException, and the catch turns
            // that into a failure value as well.
            object = (Bitmap) target.get();
        } catch (Throwable throwable2) {
            // Catching Throwable covers errors too, so nothing thrown while loading escapes
            // invokeSuspend.
            object = coerceActive.createFailure(throwable2);
        }
        return new ResultHolder(object);
    }

    /**
     * n is used as both the width and the height of the target.
     */
    public ImageLoadTask(int n,
                         Context context,
                         File file,
                         String string,
                         Continuation2 continuation2) {
        super(2, continuation2);
        this.context = context;
        this.file = file;
        this.path = string;
        this.size = n;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 continuation2) {
        // Each invocation gets its own instance with the same inputs, plus the scope it was
        // created for.
        ImageLoadTask imageLoadTask = new ImageLoadTask(this.size, this.context, this.file, this.path, continuation2);
        imageLoadTask.scope = object;
        return (Continuation2) imageLoadTask;
    }
}
