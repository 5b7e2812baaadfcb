/*
 * Runs a message callback with a stored email once a Play services task completes, whatever the
 * task's outcome. The task is only checked for null and never inspected. The kind value sets how
 * strictly the email is checked.
 */
package app.auth;

import app.growth.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;

public final class MessageCompleteListener implements OnCompleteListener {
    public final int kind;
    public final String email;
    public final Function1 showMessage;

    public MessageCompleteListener(Function1 function1, String str, int i) {
        kind = i;
        showMessage = function1;
        email = str;
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            // Kind 0 skips the email check, so a null email reaches showMessage as null.
            case 0:
                Function1 function1 = showMessage;
                AppUtils.checkParameterNotNull(function1, "$showMessage");
                String str = email;
                AppUtils.checkParameterNotNull(task, "it");
                function1.invoke(str);
                return;
            // Every other kind also checks the email for null before showMessage runs.
            default:
                Function1 function12 = showMessage;
                AppUtils.checkParameterNotNull(function12, "$showMessage");
                String str2 = email;
                AppUtils.checkParameterNotNull(str2, "$email");
                AppUtils.checkParameterNotNull(task, "it");
                function12.invoke(str2);
        }
    }
}
