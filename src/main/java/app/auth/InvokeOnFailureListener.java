/*
 * Turns a Play services task failure into one call of a stored no-argument function. The kind
 * value does not change the outcome: both switch branches check the function and the exception,
 * then invoke onError once. The exception's details never reach the function.
 */
package app.auth;

import app.growth.AppUtils;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function0;

public final class InvokeOnFailureListener implements OnFailureListener {
    public final int kind;
    public final Function0 onError;

    public InvokeOnFailureListener(Function0 function0, int i) {
        kind = i;
        onError = function0;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (kind) {
            case 0:
                Function0 function0 = onError;
                AppUtils.checkParameterNotNull(function0, "$onError");
                AppUtils.checkParameterNotNull(exception, "it");
                function0.invoke();
                return;
            default:
                Function0 function02 = onError;
                AppUtils.checkParameterNotNull(function02, "$onError");
                AppUtils.checkParameterNotNull(exception, "it");
                function02.invoke();
        }
    }
}
