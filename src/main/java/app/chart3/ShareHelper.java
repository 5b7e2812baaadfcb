/*
 * Lets background work reach an activity without holding it strongly. It can dismiss a progress
 * dialog, open a share chooser for a URI, and show a toast through a coroutine job. The two
 * activity actions first read the weak reference and silently do nothing once the activity has
 * been collected.
 */
package app.chart3;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;

import app.growth.AppUtils;

public final class ShareHelper {
    public final WeakReference<androidx.appcompat.app.AppCompatActivity> activityRef;
    public final String chooserTitle;
    /**
     * Assigned from outside this class; dismissDialog accepts null here and also skips a dialog
     * that is not showing.
     */
    public ProgressDialog progressDialog;

    public ShareHelper(androidx.appcompat.app.AppCompatActivity activity, String string) {
        AppUtils.checkParameterNotNull(activity, "c");
        this.activityRef = new WeakReference<>(activity);
        this.chooserTitle = string;
    }

    public final void dismissDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public final void shareFile(Uri uri, String string) {
        androidx.appcompat.app.AppCompatActivity inner = (androidx.appcompat.app.AppCompatActivity) this.activityRef.get();
        if (inner == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the shared
        // content URI.
        intent.addFlags(1);
        intent.setType(string);
        intent.putExtra("android.intent.extra.STREAM", uri);
        // The chooser shows chooserTitle and lists the apps that accept this MIME type.
        Intent intent2 = Intent.createChooser(intent, this.chooserTitle);
        inner.startActivity(intent2);
    }

    public final void showMessage(String string) {
        AppUtils.checkParameterNotNull(string, "message");
        androidx.appcompat.app.AppCompatActivity inner = (androidx.appcompat.app.AppCompatActivity) this.activityRef.get();
        if (inner == null) {
            return;
        }
        // The toast is not shown directly; a ToastShower job is launched on a scope from
        // createMainScope.
        AppUtils.launchJob(AppUtils.createMainScope(), null, new ToastShower(inner, string, null), 3);
    }
}
