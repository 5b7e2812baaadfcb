/*
 * Shows a long toast with the stored message on the stored activity, as a coroutine body. invoke
 * creates a fresh copy with the given continuation, runs it at once and returns Unit.
 * ShareHelper.showMessage is what launches it.
 */
package app.chart3;

import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ToastShower extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final String message;

    @Override
    public final Object invoke(Object object, Object object2) {
        Unit u = Unit.INSTANCE;
        ((ToastShower) create(object, (Continuation) object2)).invokeSuspend(u);
        return u;
    }

    public ToastShower(androidx.appcompat.app.AppCompatActivity activity, String string, Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
        this.message = string;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        return new ToastShower(this.activity, this.message, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows a failure passed in as the resume value before touching the UI.
        ResultKt.throwOnFailure(object);
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity, this.message, 1).show();
        return Unit.INSTANCE;
    }
}
