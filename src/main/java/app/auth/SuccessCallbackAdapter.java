/*
 * Adapts a Kotlin one-argument function to a Play services success listener: onSuccess checks that
 * callback is non-null and invokes it with the task result. Every branch of the switch does the
 * same thing, kinds 0 to 4 and the default for any other value, so kind never changes the outcome.
 * UploadCompleteListener, for example, uses kind 5, which falls to the default.
 */
package app.auth;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import app.growth.AppUtils;

public final class SuccessCallbackAdapter implements OnSuccessListener {
    public final int kind;
    public final Function1 callback;

    public SuccessCallbackAdapter(Function1 function1, int i) {
        this.kind = i;
        this.callback = function1;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                AppUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(obj);
                return;
            case 1:
                AppUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(obj);
                return;
            case 2:
                AppUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(obj);
                return;
            case 3:
                AppUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(obj);
                return;
            case 4:
                AppUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(obj);
                return;
            default:
                AppUtils.checkParameterNotNull(this.callback, "$tmp0");
                this.callback.invoke(obj);
                return;
        }
    }
}
