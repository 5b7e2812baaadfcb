/*
 * Loads a child's photo in a coroutine and gives it to the ChildDetailViewModel as both a Bitmap
 * and a display drawable. The source is the given uri or, without one, the view model's pending
 * photoFile. Glide decodes it center-cropped to a square whose side depends on whether the user is
 * a pro user. On success the drawable is posted, the pending file is cleared and the photo is
 * flagged for saving.
 */
package app.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import app.chart3.BitmapDecoder;
import kotlin.coroutines.Continuation;
import app.drawable.compat.PhotoDrawable;
import app.growth.AppUtils;
import app.growth.PhotoCacheManager;
import app.growth.PhotoDatabaseCompanion;
import kotlin.ResultKt;
import java.io.File;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadThumbnailTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChildDetailViewModel this$0;
    public final Uri uri;

    public LoadThumbnailTask(ChildDetailViewModel childDetailViewModel, Uri uri, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = childDetailViewModel;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadThumbnailTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new LoadThumbnailTask(this.this$0, this.uri, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ChildDetailViewModel childDetailViewModel = this.this$0;
        Context applicationContext = childDetailViewModel.getApplication().getApplicationContext();
        File file = childDetailViewModel.photoFile;
        Uri uri = this.uri;
        BitmapDecoder bitmapDecoder = childDetailViewModel.calculator;
        // With no uri and no pending file there is nothing to load, and the photo is left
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
        boolean isEnabled = childDetailViewModel.repository.isProUser();
        photoDatabaseCompanion.getClass();
        // Square side in pixels: 3 × 480 = 1440 for pro users, 480 otherwise.
        int i = (isEnabled ? 3 : 1) * 480;
        AppUtils.checkNotNullWithSuffix(applicationContext, "c");
        bitmapDecoder.getClass();
        Bitmap bitmap = null;
        try {
            // get() blocks the calling thread until Glide finishes; any Exception is caught and
            // leaves bitmap null.
            bitmap = Glide.with(applicationContext).asBitmap().load(uri)
                    .apply(new RequestOptions().centerCrop()).submit(i, i).get();
        } catch (Exception e) {
            // a failed decode leaves the photo unset
        }
        // Assigned before the null check, so a failed load clears any earlier photo while
        // photoFile stays in place.
        childDetailViewModel.photo = bitmap;
        if (bitmap != null) {
            Resources resources = applicationContext.getResources();
            AppUtils.checkNotNullWithSuffix(resources, "c.resources");
            PhotoDrawable createDrawable = BitmapDecoder.createDrawable(resources, bitmap);
            createDrawable.configure();
            // postValue delivers the drawable on the main thread whatever thread this runs on.
            childDetailViewModel.photoLiveData.postValue(createDrawable);
            childDetailViewModel.photoFile = null;
            childDetailViewModel.shouldSavePhoto = true;
        }
        return Unit.INSTANCE;
    }
}
