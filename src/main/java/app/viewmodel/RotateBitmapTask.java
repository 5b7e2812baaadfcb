/*
 * Rotates the ChildDetailViewModel's current photo by a fixed number of degrees in a coroutine and
 * publishes it again. The rotated copy replaces the stored Bitmap, a configured PhotoDrawable is
 * posted to photoLiveData, and the photo is flagged for saving. With no photo, nothing happens.
 */
package app.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.chart3.BitmapDecoder;
import kotlin.coroutines.Continuation;
import app.drawable.compat.PhotoDrawable;
import app.growth.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RotateBitmapTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $degree;
    public final ChildDetailViewModel this$0;

    public RotateBitmapTask(ChildDetailViewModel childDetailViewModel, int i, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = childDetailViewModel;
        this.$degree = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RotateBitmapTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Each run uses a fresh copy from create that holds the same view model and degree.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new RotateBitmapTask(this.this$0, this.$degree, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int i = this.$degree;
        ChildDetailViewModel childDetailViewModel = this.this$0;
        BitmapDecoder bitmapDecoder = childDetailViewModel.calculator;
        Context applicationContext = childDetailViewModel.getApplication().getApplicationContext();
        Bitmap bitmap = childDetailViewModel.photo;
        if (bitmap != null) {
            try {
                bitmapDecoder.getClass();
                Matrix matrix = new Matrix();
                matrix.setRotate(i);
                // The whole bitmap is mapped through the rotation with filtering on, and the
                // output takes the rotated bounds, so 90 degrees turns a 400×300 photo into
                // 300×400.
                Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                AppUtils.checkNotNullWithSuffix(createBitmap, "createBitmap(raw, x, y, w, h, mtx, filter)");
                // The unrotated bitmap is replaced here, before the drawable is built.
                childDetailViewModel.photo = createBitmap;
                Resources resources = applicationContext.getResources();
                AppUtils.checkNotNullWithSuffix(resources, "c.resources");
                PhotoDrawable createDrawable = BitmapDecoder.createDrawable(resources, createBitmap);
                createDrawable.configure();
                childDetailViewModel.photoLiveData.postValue(createDrawable);
                childDetailViewModel.shouldSavePhoto = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
