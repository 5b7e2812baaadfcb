/*
 * Coroutine body that empties, then removes, a list of SharedPreferences files owned by the
 * application. invoke builds a fresh instance through create with the given continuation and runs
 * invokeSuspend on it at once, returning Unit without suspending. invokeSuspend clears every
 * listed file that still holds entries, and on API 24 and later also deletes the files.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Build;

import com.syterel.childgrowthtracker.GrowthTrackerApplication;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class OldPrefsCleaner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<String> prefNames;
    public final GrowthTrackerApplication application;

    @Override
    public final Object invoke(Object scope, Object cont) {
        OldPrefsCleaner coroutine = (OldPrefsCleaner) create((CoroutineScope) scope, (Continuation) cont);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public OldPrefsCleaner(List<String> prefNames, GrowthTrackerApplication application, Continuation cont) {
        super(2, cont);
        this.prefNames = prefNames;
        this.application = application;
    }

    @Override
    public final Continuation create(Object value, Continuation cont) {
        return new OldPrefsCleaner(prefNames, application, cont);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result, before any preferences are
        // touched.
        ResultKt.throwOnFailure(result);
        for (String prefName : prefNames) {
            SharedPreferences oldPrefs =
                    application.getApplicationContext().getSharedPreferences(prefName, 0);
            // Files that are already empty skip the edit, so no write is queued for them.
            if (!oldPrefs.getAll().isEmpty()) {
                oldPrefs.edit().clear().apply();
            }
        }
        // deleteSharedPreferences exists only from API 24, so older devices keep the cleared,
        // empty files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (String prefName : prefNames) {
                application.getApplicationContext().deleteSharedPreferences(prefName);
            }
        }
        return Unit.INSTANCE;
    }
}
