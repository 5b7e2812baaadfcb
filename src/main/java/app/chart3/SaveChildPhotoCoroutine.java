package app.chart3;

import android.content.Context;
import android.graphics.Bitmap;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import app.billing2.CoroutineUtils;
import app.continuations.CoroutineLambda;
import app.coroutines.Continuation2;
import app.growth.AppUtils;
import app.imagerequest.ImageFuture;
import app.imagerequest.ImageOptions;
import app.imagetransform.CropTransformation;
import app.imagetransform.ScaleMode;
import app.lambdas.SuspendLambda;
import app.maths.MathUtils;
import app.results.Unit;
import app.scopes.CoroutineScope;
import app.scopes.Dispatchers;
import growth.chart.ChildPhotos;

import java.io.FileOutputStream;

import kotlin.jvm.functions.Function0;

/**
 * Loads imageUrl through the crop transformation into a size by size bitmap and saves it as the
 * child's photo file. It then launches onSaved in a new main scope.
 */
public final class SaveChildPhotoCoroutine extends CoroutineLambda implements SuspendLambda {
    public final String imageUrl;
    public final int size;
    public final String childId;
    public final Function0 onSaved;
    public final PhotoStorage storage;


    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveChildPhotoCoroutine coroutine = (SaveChildPhotoCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        MathUtils.throwOnFailure(o);
        String str = this.imageUrl;
        int i = this.size;
        PhotoStorage photoStorage = this.storage;
        photoStorage.getClass();
        Context c = photoStorage.context;
        Bitmap bitmap = null;
        // Any loading failure is swallowed and leaves bitmap null. In that case no file is written
        // and onSaved never runs.
        try {
            com.bumptech.glide.n_2 request = com.bumptech.glide.b_2.d(c).h().A(str).v(new ImageOptions().transform(ScaleMode.CROP, new CropTransformation()));
            request.getClass();
            ImageFuture future = new ImageFuture(i, i);
            request.y(future, future, request, com.bumptech.glide.c_2.m);
            bitmap = (Bitmap) future.get();
        } catch (Exception unused) {
        }
        if (bitmap != null) {
            AppUtils.checkParameterNotNull(c, "c");
            String childId = this.childId;
            AppUtils.checkParameterNotNull(childId, "child_id");
            Child.Companion.getClass();
            String photoFileName = ChildPhotos.photoFileName(childId);
            try {
                // Mode 0 is Context.MODE_PRIVATE, so the file goes in the app's private files
                // directory and replaces any earlier photo for this child.
                FileOutputStream openFileOutput = c.openFileOutput(photoFileName, 0);
                try {
                    // Saved as JPEG at quality 90. On any throwable the stream is closed and the
                    // throwable rethrown; throwables that are not Exceptions escape the outer
                    // catch.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, openFileOutput);
                } catch (Throwable t) {
                    CoroutineUtils.closeFinally(openFileOutput, t);
                    throw t;
                }
                CoroutineUtils.closeFinally(openFileOutput, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            kotlinx.coroutines.internal.c_2 mainScope = AppUtils.createMainScope();
            kotlinx.coroutines.scheduling.d_2 defaultScheduler = Dispatchers.defaultScheduler;
            // onSaved is wrapped in its own coroutine so it is launched in the new scope,
            // independent of this coroutine.
            AppUtils.launchJob(mainScope, kotlinx.coroutines.internal.n_2.a, new InvokeBlockCoroutine(this.onSaved, null), 2);
        }
        return Unit.INSTANCE;
    }

    public SaveChildPhotoCoroutine(PhotoStorage photoStorage, String str, int i, String str2, Function0 function0, Continuation2 completionVar) {
        super(2, completionVar);
        this.storage = photoStorage;
        this.imageUrl = str;
        this.size = i;
        this.childId = str2;
        this.onSaved = function0;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completionVar) {
        return new SaveChildPhotoCoroutine(this.storage, this.imageUrl, this.size, this.childId, this.onSaved, completionVar);
    }
}
