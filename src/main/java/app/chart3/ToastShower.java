package app.chart3;

import android.widget.Toast;

import app.coroutines.Continuation2;
import app.coroutines.SuspendLambdaBase;
import app.functions.TwoArgFunction;
import app.support.coerceActive;
import kotlin.Unit;

/**
 * Coroutine body that shows message on activity as a toast. ShareHelper.showMessage launches it.
 */
public final class ToastShower extends SuspendLambdaBase implements TwoArgFunction {
    public final androidx.appcompat.app.x_2 activity;
    public final String message;

    @Override
    public final Object invoke(Object object, Object object2) {
        Unit u = Unit.INSTANCE;
        ((ToastShower) create(object, (Continuation2) object2)).invokeSuspend(u);
        return u;
    }

    public ToastShower(androidx.appcompat.app.x_2 activity, String string, Continuation2 continuation2) {
        super(2, continuation2);
        this.activity = activity;
        this.message = string;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 continuation2) {
        return new ToastShower(this.activity, this.message, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        coerceActive.throwOnFailure(object);
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity, this.message, 1).show();
        return Unit.INSTANCE;
    }
}
