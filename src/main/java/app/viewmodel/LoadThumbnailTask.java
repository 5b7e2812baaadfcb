package app.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import app.chart3.BitmapDecoder;
import app.coroutines.Continuation2;
import app.drawable.compat.PhotoDrawable;
import app.growth.AppUtils;
import app.growth.PhotoCacheManager;
import app.growth.PhotoDatabaseCompanion;
import h4.MathUtils;
import java.io.File;
import k3.CropTransformation;
import k3.ScaleStrategy;
import q3.FutureBitmapTarget;
import q3.LoadOptions;
import q4.Unit;
import u4.CoroutineImpl;
import y4.SuspendLambda;

/**
 * Loads a square thumbnail into ChildDetailViewModel from a uri, or from its photoFile when the
 * uri is null.
 */
public final class LoadThumbnailTask extends CoroutineImpl implements SuspendLambda {
    public final ChildDetailViewModel this$0;
    public final Uri uri;

    public LoadThumbnailTask(ChildDetailViewModel childDetailViewModel, Uri uri, Continuation2 continuation2) {
        super(2, continuation2);
        this.this$0 = childDetailViewModel;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every call runs on a fresh copy from create, so separate runs never share continuation
        // state.
        return ((LoadThumbnailTask) create(obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new LoadThumbnailTask(this.this$0, this.uri, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MathUtils.throwOnFailure(obj);
        ChildDetailViewModel childDetailViewModel = this.this$0;
        Context applicationContext = childDetailViewModel.getApplication().getApplicationContext();
        File file = childDetailViewModel.photoFile;
        Uri uri = this.uri;
        BitmapDecoder bitmapDecoder = childDetailViewModel.calculator;
        // With neither a uri nor a photoFile there is nothing to load, and the model is left
        // untouched.
        if (uri == null) {
            if (file == null) {
                return Unit.INSTANCE;
            }
            bitmapDecoder.getClass();
            uri = Uri.fromFile(file);
            AppUtils.checkNotNullWithSuffix(uri, "fromFile(file)");
        }
        PhotoDatabaseCompanion photoDatabaseCompanion = PhotoCacheManager.Companion;
        boolean isEnabled = childDetailViewModel.repository.isEnabled();
        photoDatabaseCompanion.getClass();
        // Target edge in pixels: 1440 when isEnabled is true, otherwise 480.
        int i = (isEnabled ? 3 : 1) * 480;
        AppUtils.checkNotNullWithSuffix(applicationContext, "c");
        bitmapDecoder.getClass();
        Bitmap bitmap = null;
        try {
            // Glide scales centre-outside, then crops to the i by i target.
            com.bumptech.glide.n_2 request = com.bumptech.glide.b_2.d(applicationContext).h().z(uri)
                    .v(new LoadOptions().withTransform(ScaleStrategy.CENTER_OUTSIDE, new CropTransformation()));
            request.getClass();
            FutureBitmapTarget target = new FutureBitmapTarget(i, i);
            request.y(target, target, request, com.bumptech.glide.c_2.m);
            bitmap = (Bitmap) target.get();
        } catch (Exception e) {
            // a failed decode leaves the photo unset
        }
        // Assigned even on failure, so a failed load clears the previous photo but leaves
        // photoLiveData and photoFile unchanged.
        childDetailViewModel.photo = bitmap;
        if (bitmap != null) {
            Resources resources = applicationContext.getResources();
            AppUtils.checkNotNullWithSuffix(resources, "c.resources");
            PhotoDrawable createDrawable = BitmapDecoder.createDrawable(resources, bitmap);
            createDrawable.configure();
            childDetailViewModel.photoLiveData.k(createDrawable);
            // Clearing photoFile means a later run with a null uri returns immediately.
            childDetailViewModel.photoFile = null;
            childDetailViewModel.shouldSavePhoto = true;
        }
        return Unit.INSTANCE;
    }
}
