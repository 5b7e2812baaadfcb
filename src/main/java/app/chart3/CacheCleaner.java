/*
 * Deletes files in the app cache's images folder that were last modified more than a day before
 * the run, as a coroutine body. invoke builds a fresh copy through create with the given
 * continuation and runs invokeSuspend at once. The result is the number of deleted entries, -2
 * when the folder cannot be listed, or -3 when any exception occurs.
 */
package app.chart3;

import android.content.Context;

import java.io.File;
import java.util.Date;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CacheCleaner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((CacheCleaner) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Date date;
        // Rethrows a failure passed in as the resume value before any file work starts.
        ResultKt.throwOnFailure(object);
        Context context = this.context;
        int n = 0;
        try {
            File file = new File(context.getCacheDir(), "images");
            // One reference time is taken before the loop, so every file is compared with the same
            // instant.
            Date date2 = new Date();
            File[] arrfile = file.listFiles();
            // listFiles returns null when the folder is missing or is not a directory, which gives
            // -2 rather than a count of 0.
            if (arrfile == null) {
                return Integer.valueOf(-2);
            }
            for (File file2 : arrfile) {
                // Age is measured in milliseconds. A file touched 25 hours ago differs from the
                // reference by 90,000,000, which is above the 86,400,000 (24 h) limit, so it is
                // deleted.
                date = new Date(file2.lastModified());
                // removes cached images older than one day
                if (date2.getTime() - date.getTime() > 86400000) {
                    file2.delete();
                    ++n;
                }
            }
        } catch (Exception exception) {
            return Integer.valueOf(-3);
        }
        return Integer.valueOf(n);
    }

    public CacheCleaner(Context context, Continuation continuation2) {
        super(2, continuation2);
        this.context = context;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        return (Continuation) new CacheCleaner(this.context, continuation2);
    }
}
