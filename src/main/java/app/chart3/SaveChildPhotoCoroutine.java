/*
 * Loads an image through Glide as a square, center-cropped bitmap, saves it as a JPEG in the app's
 * private files under the child's photo file name, then runs onSaved on the main dispatcher. Each
 * step can end the chain: a failed load returns quietly, a failed write prints the stack trace and
 * returns, and only a finished write launches the callback. invoke runs the body at once on the
 * calling thread and future.get() blocks until loading ends, so the body belongs off the main
 * thread.
 */
package app.chart3;

import android.content.Context;
import android.graphics.Bitmap;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import app.growth.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import growth.chart.ChildPhotos;

import java.io.FileOutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class SaveChildPhotoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String imageUrl;
    public final int size;
    public final String childId;
    public final Function0 onSaved;
    public final PhotoStorage storage;


    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveChildPhotoCoroutine coroutine = (SaveChildPhotoCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        String str = this.imageUrl;
        int i = this.size;
        PhotoStorage photoStorage = this.storage;
        photoStorage.getClass();
        Context c = photoStorage.context;
        Bitmap bitmap = null;
        try {
            RequestBuilder<Bitmap> request = Glide.with(c).asBitmap().load(str).centerCrop();
            request.getClass();
            // Both sides get the same size, so size 200 yields a 200 by 200 bitmap after
            // centerCrop.
            FutureTarget<Bitmap> future = request.submit(i, i);
            bitmap = future.get();
        } catch (Exception unused) {
        }
        // bitmap stays null when the load throws; then no file is written and onSaved never runs.
        if (bitmap != null) {
            AppUtils.checkParameterNotNull(c, "c");
            String childId = this.childId;
            AppUtils.checkParameterNotNull(childId, "child_id");
            Child.Companion.getClass();
            String photoFileName = ChildPhotos.photoFileName(childId);
            try {
                // Mode 0 is Context.MODE_PRIVATE, so a photo already saved for this child is
                // replaced, not appended to.
                FileOutputStream openFileOutput = c.openFileOutput(photoFileName, 0);
                try {
                    // Quality 90 of 100; closeFinally closes the stream on both paths and is given
                    // the thrown error so a close failure cannot hide it.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, openFileOutput);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(openFileOutput, t);
                    throw t;
                }
                CloseableKt.closeFinally(openFileOutput, null);
            } catch (Exception e) {
                // Open or write failures end the coroutine here, so onSaved is skipped.
                e.printStackTrace();
                return Unit.INSTANCE;
            }
            CoroutineScope mainScope = AppUtils.createMainScope();
            // Launching through InvokeBlockCoroutine on Dispatchers.getMain() makes onSaved run on
            // the main thread, where it can touch views.
            AppUtils.launchJob(mainScope, Dispatchers.getMain(), new InvokeBlockCoroutine(this.onSaved, null), 2);
        }
        return Unit.INSTANCE;
    }

    public SaveChildPhotoCoroutine(PhotoStorage photoStorage, String str, int i, String str2, Function0 function0, Continuation completionVar) {
        super(2, completionVar);
        this.storage = photoStorage;
        this.imageUrl = str;
        this.size = i;
        this.childId = str2;
        this.onSaved = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation completionVar) {
        // Copies all five captured values into a new instance bound to the given continuation.
        return new SaveChildPhotoCoroutine(this.storage, this.imageUrl, this.size, this.childId, this.onSaved, completionVar);
    }
}
